/*
 * Checks what the game's static helper calls return on the test device once the agreement is
 * accepted, init has run and the permission is granted. Each call is played by name, and the last
 * output line is matched as a regular expression against the value expected for that call.
 */
package com.gardatra.foxpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers the game calls statically, on the start's device (no IMEI, no wlan0 needed). */
@RunWith(RobolectricTestRunner.class)
public class MiddleCSTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void theGamesStaticCallsGiveTheDevicesValues() {
		GameRunner game = GameRunner.start();
		// Brings the game to the state the calls run in: agreement clicked, init on GameRoot,
		// permission granted.
		for (String line : new String[] { "click ly_protocol_ok", "doInit GameRoot", "grant" }) {
			game.play(line);
		}
		String[][] calls = { { "MiddleCS.GetDeveiceId", "error" }, { "MiddleCS.GetSecureID", "a1b2c3d4e5f60718" },
				{ "MiddleCS.GetBrand", Build.BRAND }, { "MiddleCS.GetModel", Build.MODEL },
				{ "MiddleCS.GetAndroidBatteryLevel", "80" }, { "MiddleCS.GetMac", "([0-9A-F]{2}(:[0-9A-F]{2}){5})?" },
				{ "com.ly.sdk.LYSDKExt.openTaptapUpdateWeb", "false" },
				{ "com.ly.sdk.LYSDKExt.toMarket", "activity started: Intent \\{ act=android.intent.action.VIEW dat=https://www.taptap.com/.*" } };
		for (String[] call : calls) {
			// Names that do not start with "com." are relative to this test's package, so
			// "MiddleCS.GetBrand" becomes "com.gardatra.foxpower.MiddleCS.GetBrand".
			game.play((call[0].startsWith("com.") ? "" : "com.gardatra.foxpower.") + call[0]);
			String last = game.out.get(game.out.size() - 1);
			// Patterns that start with "activity" must match the whole line; any other must match
			// "returned: " plus the value, so "80" needs exactly "returned: 80".
			assertTrue(last, last.matches(call[1].startsWith("activity") ? call[1] : "returned: " + call[1]));
		}
	}
}
