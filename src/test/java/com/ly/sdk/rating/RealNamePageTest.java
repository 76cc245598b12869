package com.ly.sdk.rating;

import static com.ly.sdk.rating.RatingGame.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.base.DefaultLySDKListener;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.RealNameDialog;
import com.ly.sdk.verify.LRealNameInfo;
import com.unity3d.player.GameRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Limit type 1 with realNamePageFlag 1: the forced tourist dialog, the real-name page and its round trips. */
@RunWith(RobolectricTestRunner.class)
public class RealNamePageTest {
	private static final String SETUP = "page given: javascript:setup({\"userId\":10001,\"deviceId\":\"a1b2c3d4e5f60718\",\"channelId\":3127})";

	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void aTouristLogsInThroughTheRealNamePage() throws Exception {
		GameRunner.server.tip("touristAddictLimitActiveTip", "体验时长已用完");
		GameRunner game = start("realNamePageFlag", 1, "realNamePageUrl", PAGE, "playSecondsLimitFlag", 1,
				"reportOnlineSeconds", 10, "touristPlaySeconds", 10);

		// forced: no cancel button, and the login waits for the page
		String seen = play(game, "doLogin");
		has(seen, warnDialog(text(game, "ly_warn_content"), "去实名认证"));
		lacks(seen, "LoginCallback");
		has(play(game, "press 去实名认证"), "activity started: RealNameActivity");
		WebView page = game.current().findViewById(game.current().getResources().getIdentifier("ly_bbs_webview", "id", game.current().getPackageName()));
		assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
		// a link to another site opens in the browser, away from the bridge; the page's own site loads in the view
		followsOnlyItsOwnSite(game, page);
		has(play(game, "js callRealNameEnvironment"), SETUP);
		has(play(game, "js callRealNameBack 1"), "activity finished: RealNameActivity result 1265",
				"/realName/realNameInfo userId=10001", "GameRoot LoginCallback {\"re\":1,\"uid\":\"10001\"");

		// the page as pay opens it answers 1266: the info is fetched again, no second login
		seen = play(game, "com.ly.sdk.rating.realname.RealNameActivity.startRealNameActivity false 10", "js callRealNameBack 1");
		has(seen, "result 1266", "/realName/realNameInfo userId=10001");
		lacks(seen, "LoginCallback");

		// the tourist's time is up: limit dialog with the server's text; its OK opens the login's page again
		has(play(game, "wait 11000"), "/realName/timeReport userId=10001 curDayDuration=10",
				warnDialog("体验时长已用完", "退出游戏", "去实名认证"));
		has(play(game, "press 去实名认证"), "activity started: RealNameActivity");
		GameRunner.server.realName("10001", "张三", 30);
		has(play(game, "js callRealNameBack 1"), "result 1265", "GameRoot LoginCallback {\"re\":1");
		seen = play(game, "wait 11000");
		has(seen, "/action/onlineTime/report resId=10001");
		lacks(seen, "WarnDialog");

		// queryAntiAddiction hands the adult's real name to the listeners
		final List<LRealNameInfo> results = new ArrayList<LRealNameInfo>();
		LYSDK.getInstance().setSDKListener(new DefaultLySDKListener() {
			@Override
			public void onRealNameResult(LRealNameInfo info) {
				results.add(info);
			}
		});
		LYUser.getInstance().queryAntiAddiction();
		assertEquals(LRealNameInfo.AGE_TYPE_ADULT, results.get(0).getRealNameAgeType());

		// RealNameDialog shows assets/jsdemo.html with the same bridge; "1" closes it
		RealNameDialog dialog = new RealNameDialog(game.current(), (status, detail) -> { });
		dialog.show();
		has(play(game, "js callRealNameEnvironment"), SETUP);
		assertEquals(PAGE, shadowOf((WebView) dialog.findViewById(page.getId())).getLastLoadedUrl());
		followsOnlyItsOwnSite(game, (WebView) dialog.findViewById(page.getId()));
		play(game, "js callRealNameBack 1");
		assertFalse(dialog.isShowing());
	}

	private static void followsOnlyItsOwnSite(GameRunner game, WebView page) {
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/x");
		assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
		assertEquals("https://elsewhere.example/x", shadowOf(LYSDK.getInstance().getContext()).getNextStartedActivity().getDataString());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/ly_user_protocol.html");
		assertEquals("file:///android_asset/ly_user_protocol.html", shadowOf(page).getLastLoadedUrl());
	}
}
