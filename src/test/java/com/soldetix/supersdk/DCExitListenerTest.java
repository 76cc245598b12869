/*
 * Calls CSSuperSDKSDK.exit with a built activity as LYSDK's context and records the code each
 * exit-dialog button gives the listener's onExit. The game's own alert dialog is opened twice,
 * each time pressed with one button, and the main looper is drained before the next round.
 */
package com.soldetix.supersdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.ly.sdk.LYSDK;
import com.ly.sdk.base.DefaultLySDKListener;
import com.unity3d.player.GameRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** With no DC user plugin that exits, DCExitListener.onGameExit shows the game's own dialog. */
@RunWith(RobolectricTestRunner.class)
public class DCExitListenerTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void theGamesExitDialogGives37ForStayAnd36ForExit() {
		LYSDK.getInstance().setContext(Robolectric.buildActivity(Activity.class).setup().get());
		final List<Integer> codes = new ArrayList<Integer>();
		LYSDK.getInstance().setSDKListener(new DefaultLySDKListener() {
			@Override
			public void onExit(int code) {
				codes.add(code);
			}
		});
		// Positive first, then neutral, so the expected list reads stay (37) then exit (36) in
		// that order.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL }) {
			CSSuperSDKSDK.getInstance().exit();
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			// Drains queued main-thread work so the click's onExit is recorded before the next
			// exit call.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(37, 36), codes);
	}
}
