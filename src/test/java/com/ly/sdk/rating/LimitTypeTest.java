package com.ly.sdk.rating;

import static com.ly.sdk.rating.RatingGame.*;
import static org.junit.Assert.assertEquals;

import com.ly.sdk.IUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.verify.LRealNameInfo;
import com.unity3d.player.GameRunner;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Channels of limit type 0 and 2 (the app's CSSuperSDKUser is 1): no page, and for 2 the channel's real name reported. */
@RunWith(RobolectricTestRunner.class)
public class LimitTypeTest {
	private static int limitType;

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void limitTypesZeroAndTwoSkipThePage() {
		GameRunner game = start("realNamePageFlag", 1, "playSecondsLimitFlag", 1, "reportOnlineSeconds", 10, "touristPlaySeconds", 10);
		// the app's channel, whose limit type is the test's, and whose own real-name query finds a 16-year-old
		final IUser channel = ReflectionHelpers.getField(LYUser.getInstance(), "userPlugin");
		ReflectionHelpers.setField(LYUser.getInstance(), "userPlugin", Proxy.newProxyInstance(IUser.class.getClassLoader(),
				new Class<?>[] { IUser.class }, (proxy, method, args) -> {
					if (method.getName().equals("supportGameLimmitType")) {
						return limitType;
					}
					if (method.getName().equals("queryRealNameInfo")) {
						LYSDK.getInstance().onRealNameResult(new LRealNameInfo(true, 16));
						return null;
					}
					return method.invoke(channel, args);
				}));

		// type 0: a tourist logs in without the page, and the time reports set no limit
		String seen = play(game, "doLogin", "wait 11000");
		has(seen, "GameRoot LoginCallback {\"re\":1", "/action/onlineTime/report resId=10001 intervalTs=10 -> code 200 curDayDuration=10");
		lacks(seen, "WarnDialog");
		lacks(seen, "/realName/");

		// a stop right after a start, before the start's thread has made its timer: no timer runs
		synchronized (DurationStatistics.getInstance()) {
			DurationStatistics.getInstance().startStaticscicsTask();
			DurationStatistics.getInstance().stopStaticscicsTask();
		}
		lacks(play(game, "wait 11000"), "/action/onlineTime/report");

		// type 2: the channel's real name goes to the server, which keeps it
		limitType = 2;
		has(play(game, "doLogin"), "GameRoot LoginCallback {\"re\":1", "/realName/realNameReport userId=10001 channelAgeType=3 channelAge=16");
		assertEquals(16, GameRunner.server.users().values().iterator().next().age);
		assertEquals(3, LYSDK.getInstance().getUToken().getRealNameInfo().getRealNameAgeType());
	}
}
