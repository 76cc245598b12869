/*
 * Checks that the agreement dialog shows at start and blocks init until ok is clicked. After the
 * click the answer is saved, the SDK is inited and EV-ClickUPAL02 is sent.
 */
package com.ly.sdk.protocol;

import static org.junit.Assert.*;

import android.app.Activity;

import com.ly.sdk.AppStartTest;
import com.ly.sdk.LYSDK;
import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/** Agree: saved, init goes on, EV-ClickUPAL02; with the answer saved the dialog is skipped. */
	@Test
	public void agreeIsSavedAndInitGoesOn() throws Exception {
		GameRunner game = GameRunner.start();
		Activity main = game.current();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(LYSDK.getInstance().isInited());
		game.play("click ly_protocol_ok");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(LYProtocolDialog.getIsProtocol(main));
		assertTrue(LYSDK.getInstance().isInited());
		assertTrue(AppStartTest.pointSent("EV-ClickUPAL02"));

		// The count of shown dialogs must not change, which proves that with the answer saved
		// showDialog runs its callback at once and shows no new dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		boolean[] agreed = { false };
		LYProtocolDialog.showDialog(main, false, () -> agreed[0] = true);
		assertTrue(agreed[0]);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
