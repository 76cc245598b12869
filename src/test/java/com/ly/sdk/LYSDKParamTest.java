/*
 * Runs getParam against the stub server. Each call must report exactly once: with a map of the
 * requested names when the server knows all of them, and with null when a name is unknown or when
 * the server URL switch is set.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ly.sdk.verify.LYProxy;
import com.unity3d.player.GameRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LYSDKParam.getParam asks the LY server's /user/getInitPara. */
@RunWith(RobolectricTestRunner.class)
public class LYSDKParamTest {

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
		// nothing answers at the backup server URL
		System.setProperty("ly.server.url.b", "http://127.0.0.1:1");
	}

	private static Map<String, String> getParam(GameRunner game, String... names) {
		List<Map<String, String>> got = new ArrayList<>();
		// The callback arrives asynchronously, so the game settles before the count is checked; if
		// it is delivered twice or not at all, the size check fails.
		LYSDKParam.getInstance().getParam(names, got::add);
		game.settle(5000);
		assertEquals(1, got.size());
		return got.get(0);
	}

	@Test
	public void getParamGivesTheServersValuesOrNull() {
		GameRunner game = GameRunner.start();
		GameRunner.server.initParam("cdn", "https://cdn.example/v2").initParam("zone", "cn");
		assertEquals(Map.of("cdn", "https://cdn.example/v2", "zone", "cn"), getParam(game, "cdn", "zone"));
		assertNull(getParam(game, "cdn", "missing"));
		// With changeServerUrl set, the request goes unanswered because nothing listens at the
		// backup URL set in serve, and the callback must get null.
		LYProxy.changeServerUrl = true;
		assertNull(getParam(game, "cdn"));
	}
}
