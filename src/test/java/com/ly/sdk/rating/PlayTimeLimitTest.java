package com.ly.sdk.rating;

import static com.ly.sdk.rating.RatingGame.*;

import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Limit type 1 with realNamePageFlag 2: a tourist who declines the page, the tip (reason 4), the limit (reason 1). */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeLimitTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void aTouristGetsTheTipOnceThenTheLimitAndIsLoggedOut() {
		GameRunner.server.tip("touristPreAddictActiveTip", "体验时长即将用完").tip("touristAddictLimitActiveTip", "");
		GameRunner game = start("realNamePageFlag", 2, "playSecondsLimitFlag", 1, "reportOnlineSeconds", 10,
				"preShowRealNameTipSeconds", 20, "touristPlaySeconds", 40);

		// not forced: declining goes on with LRealNameInfo(false, -1) and the timer starts
		has(play(game, "doLogin"), warnDialog(text(game, "ly_warn_content"), "暂不认证", "去实名认证"));
		has(play(game, "press 暂不认证"), "GameRoot LoginCallback {\"re\":1,\"uid\":\"10001\"", "action=EV-ClickRNTP03 ");

		// the tip at 20 s, with the server's text
		String seen = play(game, "wait 21000");
		has(seen, "curDayDuration=20", warnDialog("体验时长即将用完", "继续游戏", "去实名认证"));
		lacks(seen, "/realName/timeReport");

		// closing it resumes the timer, and it comes once
		seen = play(game, "press 继续游戏", "wait 10000");
		has(seen, "curDayDuration=30", "action=EV-ClickRNTP03 ");
		lacks(seen, "dialog:");

		// the limit at 40 s: the server's empty text gives way to the string resource
		has(play(game, "wait 10000"), "/realName/timeReport userId=10001 curDayDuration=40",
				warnDialog(text(game, "ly_warn_exit_game_realname_page"), "退出游戏", "去实名认证"));
		has(play(game, "press 退出游戏"), "GameRoot LogoutCallback {\"re\":1}");

		// logged in again, the page is closed after the server lost the session: the failed query lets the login go on
		has(play(game, "doLogin"), "暂不认证");
		GameRunner.server.users().values().iterator().next().token = null;
		has(play(game, "press 去实名认证"), "/realName/realNameInfo userId=10001 -> state 3", "GameRoot LoginCallback {\"re\":1");
	}
}
