package com.ly.sdk;

import static org.junit.Assert.*;

import com.dc.sdk.DCSDK;
import com.ly.sdk.base.PluginFactory;
import com.soldetix.supersdk.CSSuperSDKPay;
import com.unity3d.player.GameRunner;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/** Waits up to 5 s for the stats server stand-in to get the point. */
	public static boolean pointSent(String action) throws InterruptedException {
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			for (JSONObject point : GameRunner.server.points()) {
				if (action.equals(point.optJSONObject("data").optString("action"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Android creates LYApplication; LYSDK loads params and meta-data, the proxy hands the app to DCSDK. */
	@Test
	public void appStartLoadsBothSdkLayersAndSendsActivation() throws Exception {
		LYSDK sdk = LYSDK.getInstance();
		assertEquals(1052, sdk.getAppID());
		assertEquals(3127, sdk.getCurrChannel());
		assertTrue(sdk.getIsProtocol());
		assertEquals("com.soldetix.supersdk.CGamexProxyApplication", sdk.getMetaData().getString("LY_APPLICATION_PROXY_NAME"));
		assertSame(RuntimeEnvironment.getApplication(), DCSDK.getInstance().getApplication());
		assertEquals(881024, (int) DCSDK.getInstance().getSDKParams().getInt("JiuYou_gameId"));
		assertTrue(pointSent("EV-Activation"));
	}

	/** The plugin list: a plugin without an (Activity) constructor is made with its plain one; an unlisted type gives none. */
	@Test
	public void pluginListMakesOnlyListedTypes() {
		assertTrue(PluginFactory.getInstance().initPlugin(2) instanceof CSSuperSDKPay);
		assertNull(PluginFactory.getInstance().initPlugin(8));
	}
}
