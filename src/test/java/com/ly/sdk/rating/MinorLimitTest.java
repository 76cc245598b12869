package com.ly.sdk.rating;

import static com.ly.sdk.rating.RatingGame.*;
import static org.junit.Assert.assertEquals;

import cn.uc.gamesdk.UCGameSdk;
import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A minor the server knows: the clock limit (reason 3), then the daily limit (reason 2); each logs out. */
@RunWith(RobolectricTestRunner.class)
public class MinorLimitTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void aMinorIsLoggedOutAtTheClockLimitThenAtTheDailyLimit() {
		ReflectionHelpers.setField(UCGameSdk.defaultSdk(), "accountId", "uc100001");
		GameRunner.server.realName("uc100001", "李四", 15).tip("juvenilesClockAddictLimitTip", "时段限制")
				.tip("juvenilesSecondsAddictLimitTip", "时长限制");
		GameRunner game = start("playSecondsLimitFlag", 1, "reportOnlineSeconds", 10, "juvenilesPlaySeconds", 20,
				"juvenilesLimitLoginTime", 1);
		has(play(game, "doLogin"), "GameRoot LoginCallback {\"re\":1");

		// past the clock limit: only a logout button; the time is reported and the config fetched again
		String seen = play(game, "wait 11000");
		has(seen, warnDialog("时段限制", "退出游戏"), "/realName/timeReport userId=10001 curDayDuration=10", "/sdk/init");
		has(play(game, "press 退出游戏"), "GameRoot LogoutCallback {\"re\":1}");

		// logged in again, the day's time reaches juvenilesPlaySeconds, checked before the clock
		seen = play(game, "doLogin");
		has(seen, "GameRoot LoginCallback {\"re\":1");
		assertEquals(1, seen.split("startStaticscicsTask by").length - 1);
		has(play(game, "wait 11000"), warnDialog("时长限制", "退出游戏"), "/realName/timeReport userId=10001 curDayDuration=20");
		// one timer ran each time: every interval reported once
		assertEquals(20, GameRunner.server.users().get("uc100001").totalDuration);
		has(play(game, "press 退出游戏"), "GameRoot LogoutCallback {\"re\":1}");

		// a limited account: no play-time timer
		GameRunner.server.nextAntiAddict(1, "账号受限");
		seen = play(game, "doLogin");
		has(seen, "GameRoot LoginCallback {\"re\":0");
		lacks(seen, "startStaticscicsTask");
	}
}
