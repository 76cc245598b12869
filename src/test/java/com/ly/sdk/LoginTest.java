/*
 * Drives doLogin through the stub channel and server. A successful login must report the server
 * user's id and token together with the device id and package name. A failed channel login, a
 * refused auth state, the risk dialog of state 26 and an anti-addiction limit must each end in the
 * same re 0 callback.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;
import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

/** doLogin through JiuYou, the DC session check and the LY server's getToken. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private static final String FAILED = "GameRoot LoginCallback {\"re\":0}";
	private GameRunner game;

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void loginGivesTheServersUserAndEveryRefusalReZero() {
		game = GameRunner.start();
		for (String line : new String[] { "click ly_protocol_ok", "doInit GameRoot", "grant" }) {
			game.play(line);
		}
		String ok = game.send("doLogin");
		// Takes the first user the stub server holds as the one this login created.
		GameServer.User user = GameRunner.server.users().values().iterator().next();
		assertTrue(ok, ok.startsWith("GameRoot LoginCallback {\"re\":1,\"uid\":\"" + user.userID + "\",\"token\":\"" + user.token
				+ "\",\"deviceId\":\"a1b2c3d4e5f60718\",\"packageName\":\"com.velrara.bmt\""));

		// The channel login fails only for the next doLogin, then is reset so the following cases
		// reach the server.
		UCGameSdk.defaultSdk().setLoginResult(false);
		assertEquals(FAILED, game.send("doLogin"));
		UCGameSdk.defaultSdk().setLoginResult(true);

		GameRunner.server.nextAuth(2, "refused");
		assertEquals(FAILED, game.send("doLogin"));

		// auth state 26: the server's text in a dialog, the result only after its button
		GameRunner.server.nextAuth(26, "账号存在风险");
		// null means no callback yet: the result waits until the dialog's button is pressed.
		assertEquals(null, game.send("doLogin"));
		assertTrue(game.out.contains("dialog: AlertDialog [提示, 账号存在风险, 确定]"));
		assertEquals(FAILED, game.send("press 确定"));

		// A nonzero anti-addiction type stops the login, and its description appears as a toast.
		GameRunner.server.nextAntiAddict(1, "账号受限，无法登录");
		assertEquals(FAILED, game.send("doLogin"));
		assertTrue(game.out.contains("toast: 账号受限，无法登录"));
	}
}
