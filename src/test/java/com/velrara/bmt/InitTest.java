/*
 * Steps MainActivity through agreement and game init. It checks the IsInit flag, the chosen user
 * plugin, the init request the server logged, the callback Unity receives and the device id stored
 * after each permission answer.
 */
package com.velrara.bmt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.dc.sdk.DCSDK;
import com.dc.sdk.JiuYouUser;
import com.unity3d.player.GameRunner;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/**
	 * Once agreed, init runs through CSSuperSDK, DC, JiuYou and the UC stand-in to
	 * MainActivity's listener. doInit asks the phone permission and answers re 1; the
	 * deviceId is "0" after deny, ANDROID_ID after grant.
	 */
	@Test
	public void sdkInitThenGameInit() {
		GameRunner game = GameRunner.start();
		MainActivity main = (MainActivity) game.current();
		// IsInit stays false until the protocol dialog is agreed, so the click is what starts SDK
		// init.
		assertFalse((Boolean) ReflectionHelpers.getField(main, "IsInit"));
		game.play("click ly_protocol_ok");
		assertTrue((Boolean) ReflectionHelpers.getField(main, "IsInit"));
		assertTrue(DCSDK.getInstance().getUserPlugin() instanceof JiuYouUser);
		// The server's request log is searched as text, so any entry with this channel and state 1
		// matches.
		assertTrue(GameRunner.server.requests().toString().contains("/sdk/init channelId=3127 -> state 1"));

		game.play("doInit GameRoot");
		assertEquals("GameRoot InitCallback {\"re\":1}", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
		assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		game.play("deny");
		assertEquals("0", ReflectionHelpers.getField(main, "deviceId"));
		// A second doInit asks for the permission again, so the grant answers a new request.
		game.play("doInit GameRoot");
		game.play("grant");
		assertEquals("a1b2c3d4e5f60718", ReflectionHelpers.getField(main, "deviceId"));
	}
}
