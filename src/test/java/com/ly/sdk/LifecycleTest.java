/*
 * Follows lifecycle calls from the game activity and the application down into the DC layer. A
 * proxy listener records the first argument of each DC result. A UC initSdk before the main
 * activity finishes must record one result, 2; a second initSdk after finish must add nothing. The
 * application's configuration change and terminate are then checked in the log under the DCSDK
 * tag.
 */
package com.ly.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import cn.uc.gamesdk.UCGameSdk;
import com.dc.sdk.DCSDK;
import com.dc.sdk.base.IDCSDKListener;
import com.unity3d.player.GameRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/**
	 * MainActivity's destroy goes LYSDK -> CSSuperSDKSDK -> DCSDK -> JiuYou, which drops its
	 * UC receiver; the app's calls go LYApplication -> CGamexProxyApplication -> DCSDK.
	 */
	@Test
	public void lifecycleCallsReachTheDcLayer() throws Exception {
		GameRunner game = GameRunner.start();
		game.play("click ly_protocol_ok");
		List<Object> results = new ArrayList<Object>();
		DCSDK.getInstance().setSDKListener((IDCSDKListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IDCSDKListener.class }, (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : results.add(args[0])));
		Activity main = game.current();
		UCGameSdk.defaultSdk().initSdk(main, null);
		// Idling the main looper runs the posted callbacks before the results are read.
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(2), results);

		main.finish();
		// settle(0) lets the finish and its destroy chain run; results still holding a single
		// entry afterwards shows the UC receiver is gone.
		game.settle(0);
		UCGameSdk.defaultSdk().initSdk(main, null);
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList(2), results);

		Application app = RuntimeEnvironment.getApplication();
		app.onConfigurationChanged(app.getResources().getConfiguration());
		app.onTerminate();
		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DCSDK")) {
			// Everything from the first colon on is cut, so only the message text before its
			// details is compared.
			logs.add(item.msg.replaceAll(":.*", ""));
		}
		assertTrue(logs.containsAll(Arrays.asList("app configuration changed", "app terminate")));
	}
}
