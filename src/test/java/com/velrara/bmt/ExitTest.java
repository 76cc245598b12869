/*
 * Exercises the game's exit from Unity with the default manifest. The first doExit opens a
 * confirmation dialog whose stay button only closes it. A second doExit, answered with the leave
 * button, goes through the channel, finishes MainActivity and records exit status 0.
 */
package com.velrara.bmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** With the manifest's quitdialog false: the confirm dialog, then the channel's exit. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void theConfirmDialogStaysOrExitsThroughTheChannel() {
		GameRunner game = GameRunner.start();
		game.play("click ly_protocol_ok");
		// Kept before doExit so the later finishing check is made on the activity that was current
		// at exit.
		Activity main = game.current();
		game.play("doExit");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(game.out.get(game.out.size() - 1).startsWith("dialog: AlertDialog [退出确认, "));
		game.play("press 好吧");
		assertFalse(dialog.isShowing());
		// Still null: staying recorded no exit.
		assertNull(GameRunner.exitStatus);
		game.play("doExit");
		game.play("press 一会再玩");
		// UC's exit event 15 reaches DCSDK as 36, and LYSDK's onExit(36) ends the app
		assertTrue(ShadowLog.getLogsForTag("DCSDK").stream().anyMatch(log -> log.msg.equals("result code:36;msg:退出成功")));
		assertTrue(main.isFinishing());
		assertEquals(Integer.valueOf(0), GameRunner.exitStatus);
	}
}
