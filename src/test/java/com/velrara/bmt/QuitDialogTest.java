/*
 * Sets quitdialog true in the package's meta-data after start, then checks that doExit shows no
 * new dialog and still exits through the channel with status 0.
 */
package com.velrara.bmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** With the meta-data quitdialog true: doExit goes to the channel's exit at once. */
@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void quitDialogTrueExitsWithoutTheConfirmDialog() {
		GameRunner game = GameRunner.start();
		game.play("click ly_protocol_ok");
		// Changed after start, so the test relies on the flag being read when doExit runs, not at
		// launch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.velrara.bmt")
				.applicationInfo.metaData.putBoolean("quitdialog", true);
		// Counts the dialogs shown so far; an equal count afterwards means doExit opened none.
		int dialogs = ShadowDialog.getShownDialogs().size();
		game.play("doExit");
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertTrue(ShadowLog.getLogsForTag("DCSDK").stream().anyMatch(log -> log.msg.equals("result code:36;msg:退出成功")));
		assertEquals(Integer.valueOf(0), GameRunner.exitStatus);
	}
}
