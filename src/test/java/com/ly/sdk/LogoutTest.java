/*
 * Checks that the game's doLogout is followed by a fresh successful login message, and that an
 * SDK-side logout sends LogoutCallback re 1 and clears the stored token.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.GameRunner;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's logout logs JiuYou in again; an SDK logout tells the game. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void logoutLogsInAgainAndAnSdkLogoutSendsLogoutCallback() {
		GameRunner game = GameRunner.start();
		for (String line : new String[] { "click ly_protocol_ok", "doInit GameRoot", "grant", "doLogin", "doLogout" }) {
			game.play(line);
		}
		// After the five lines Unity must have exactly three messages, the third being the login
		// callback for user 10001.
		assertEquals(3, UnityPlayer.messages.size());
		assertTrue(UnityPlayer.messages.get(2), UnityPlayer.messages.get(2).startsWith("GameRoot LoginCallback {\"re\":1,\"uid\":\"10001\""));

		LYSDK.getInstance().onLogout();
		// Index 3 makes the logout callback the very next message after the relogin.
		assertEquals("GameRoot LogoutCallback {\"re\":1}", UnityPlayer.messages.get(3));
		assertNull(LYSDK.getInstance().getUToken());
	}
}
