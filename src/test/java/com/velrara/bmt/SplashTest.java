/*
 * Covers the launcher's splash sequence. A full app start prints both splash images and then
 * MainActivity; each image's three-second stay is measured on the main looper's clock; and a
 * splash destroyed before its delay ends starts nothing. The helpers read which image is shown
 * from the background drawable's resource id.
 */
package com.velrara.bmt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.GameRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/** The launcher shows splash 1, splash 2, then MainActivity, and finishes. */
	@Test
	public void launcherShowsBothSplashesThenMainActivity() {
		GameRunner game = GameRunner.start();
		List<String> seen = new ArrayList<String>();
		for (String line : game.out) {
			// Only splash screens and activity start and finish lines are kept, so other output
			// from start cannot disturb the ordered comparison.
			if (line.matches("screen: Splash.*|activity .*")) {
				seen.add(line);
			}
		}
		assertEquals(Arrays.asList("activity started: SplashActivity", "screen: SplashActivity shows [rocket_thrust1]",
				"screen: SplashActivity shows [rocket_thrust2]", "activity started: MainActivity",
				"activity finished: SplashActivity"), seen);
		assertTrue(game.current() instanceof MainActivity);
	}

	/** Each splash stays 3 s; SplashActivity1 shows splash 2 only. */
	@Test
	public void eachSplashStaysThreeSeconds() {
		showsForThreeSecondsEach(SplashActivity.class, "rocket_thrust1", "rocket_thrust2");
		showsForThreeSecondsEach(SplashActivity1.class, "rocket_thrust2");
	}

	/** Back or a rotation within the delay destroys the splash: it opens nothing afterwards. */
	@Test
	public void aSplashDestroyedEarlyOpensNothing() {
		for (Class<? extends Activity> splash : Arrays.asList(SplashActivity.class, SplashActivity1.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(splash).create().start().resume();
			// One second in, well inside the first three-second delay, the splash is taken down
			// through pause, stop and destroy.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
			controller.pause().stop().destroy();
			// Seven seconds is past both delays, so any timer left running would have started an
			// activity by now.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(7000));
			assertNull(shadowOf(controller.get()).peekNextStartedActivity());
		}
	}

	private static void showsForThreeSecondsEach(Class<? extends Activity> splash, String... images) {
		Activity activity = Robolectric.buildActivity(splash).create().get();
		for (String image : images) {
			assertEquals(image, image(activity));
			// 2999 ms is one below the delay: the unchanged image and empty start queue prove
			// nothing fired early. The next 1 ms reaches 3000 and moves on.
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
			assertEquals(image, image(activity));
			assertNull(shadowOf(activity).peekNextStartedActivity());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		}
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static String image(Activity activity) {
		View view = activity.findViewById(R.id.imageView2);
		// Falls back to imageView1 when the layout has no imageView2.
		view = view != null ? view : activity.findViewById(R.id.imageView1);
		return activity.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
	}
}
