/*
 * Checks how result codes travel from each SDK layer to the game's listener. Each test registers a
 * proxy listener that writes every called method name and its first argument into the calls list,
 * then pushes codes into the SDK and compares the list. On the LY side only some codes reach a
 * listener method, and init state follows codes 1 and 2. On the DC side the channel's own init
 * result comes first, once the main looper is idled.
 */
package com.ly.sdk.platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dc.sdk.DCSDK;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.ly.sdk.LYSDK;
import com.ly.sdk.verify.UToken;
import com.unity3d.player.GameRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PlatformCodesTest {
	/**
	 * JUnit makes a new instance for each test method, so calls and the activity start fresh in
	 * each test.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	/** LYSDK's results reach the game's LYInitListener through LYPlatform; unknown codes are dropped. */
	@Test
	public void lySdkResultsReachTheGamesListener() {
		LYPlatform.getInstance().init(activity, listener(LYInitListener.class));
		LYSDK sdk = LYSDK.getInstance();
		sdk.onResult(1, "m");
		assertTrue(sdk.isInited());
		// Code 2 clears isInited, 5 becomes a login result and 10, 11, 33 and 34 become pay
		// results; 3 and 36 leave nothing in the list.
		for (int code : new int[] { 2, 3, 5, 10, 11, 33, 34, 36 }) {
			sdk.onResult(code, "m");
		}
		assertFalse(sdk.isInited());
		// onAuthResult is not public, so it is called by reflection; a failed, empty UToken turns
		// into onLoginResult 5.
		ReflectionHelpers.callInstanceMethod(sdk, "onAuthResult", ClassParameter.from(UToken.class, new UToken()));
		sdk.onLogout();
		sdk.onSwitchAccount();
		// onExit reaches the listener as "onExit 36", while onResult(36) above was dropped.
		sdk.onExit(36);
		assertEquals(Arrays.asList("onInitResult 1", "onInitResult 2", "onLoginResult 5", "onPayResult 10", "onPayResult 11",
				"onPayResult 33", "onPayResult 34", "onLoginResult 5", "onLogout", "onLogout", "onExit 36"), calls);
	}

	/** DCSDK's results (the channel's init first) reach the DCInitListener through DCPlatform. */
	@Test
	public void dcSdkResultsReachTheDcListener() {
		DCPlatform.getInstance().init(activity, listener(DCInitListener.class));
		// The first entry, "onInitResult 1", comes from the channel's init, which runs on the main
		// looper.
		shadowOf(getMainLooper()).idle();
		// On this side 8 becomes onLogout and 36 becomes exitSuc, while 3 is dropped.
		for (int code : new int[] { 2, 3, 5, 8, 10, 11, 33, 34, 36 }) {
			DCSDK.getInstance().onResult(code, "m");
		}
		assertEquals(Arrays.asList("onInitResult 1", "onInitResult 2", "onLoginResult 5", "onLogout", "onPayResult 10",
				"onPayResult 11", "onPayResult 33", "onPayResult 34", "exitSuc"), calls);
	}

	private <T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			// args is null for methods with no parameters, such as onLogout and exitSuc, so those
			// are recorded by name only.
			calls.add(method.getName() + (args == null ? "" : " " + args[0]));
			return null;
		}));
	}
}
