/*
 * Clicks the agreement dialog's cancel button and checks for the exit tip toast and the
 * EV-ClickUPAL01 point. It then advances the main looper clock to show the app exits with status 0
 * at exactly 3000 ms. By then the activity is finishing, the agreement is not saved and the SDK is
 * not inited.
 */
package com.ly.sdk.protocol;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ly.sdk.AppStartTest;
import com.ly.sdk.LYSDK;
import com.unity3d.player.GameRunner;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgreementDisagreeTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/** Disagree: the exit tip, EV-ClickUPAL01, nothing saved, no init, the app ends 3 s later. */
	@Test
	public void disagreeEndsTheAppAfterThreeSeconds() throws Exception {
		GameRunner game = GameRunner.start();
		Activity main = game.current();
		// The cancel button is looked up in the latest dialog by a resource id resolved in the
		// activity's package.
		ShadowDialog.getLatestDialog().findViewById(id(main, "id", "ly_protocol_cancel")).performClick();
		assertEquals(main.getString(id(main, "string", "ly_permission_exit_tip")), ShadowToast.getTextOfLatestToast());
		assertTrue(AppStartTest.pointSent("EV-ClickUPAL01"));
		// At 2999 ms the delayed exit must not have run; one more millisecond reaches 3000 ms and
		// fires it, which pins the delay exactly.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(GameRunner.exitStatus);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(Integer.valueOf(0), GameRunner.exitStatus);
		assertTrue(main.isFinishing());
		assertFalse(LYProtocolDialog.getIsProtocol(main));
		assertFalse(LYSDK.getInstance().isInited());
	}

	/**
	 * Gives 0 for an unknown name, and findViewById(0) then finds nothing.
	 */
	private static int id(Activity activity, String type, String name) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}
}
