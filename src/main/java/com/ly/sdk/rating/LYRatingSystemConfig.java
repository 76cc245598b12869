/*
 * Holds the server's anti-addiction settings in static fields and applies them to play-time
 * figures. initSDK signs the channel id and fetches /sdk/init on a background AsyncTask, and
 * parseConfig copies the reply into the fields when the task completes. handleTimeLimmitEevent
 * takes today's duration, the total duration and the current time, and picks the tourist or
 * juvenile rule from the user token's real-name info. When a rule is hit, it stops duration
 * statistics and shows a WarnDialog on the main thread. The static dialog reference blocks any
 * second dialog until RatingWarnCallback clears it.
 */
package com.ly.sdk.rating;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYRatingSystemConfig {
	/**
	 * Created lazily by getInstatnce; every setting is static, so the instance only runs the fetch
	 * task.
	 */
	private static LYRatingSystemConfig instance;

	public static final int ANTIADDICTTYPE_NORMAL = 0;

	// 实名界面开关
	public static int realNamePageFlag = 0;
	public static final int REALNAME_CLOSE = 0;
	public static final int REALNAME_FORCE = 1;

	// 时长限制开关 0关，1开
	public static int playSecondsLimitFlag = 0;
	// 充值限制开关
	public static int chargeLimitFlag = 0;
	// 游客限制时间重置，超过限制可重新登录。0：15天重置，1：每天重置
	public static int touristLimitResetFlag = 0;
	// 未实名玩家累计游戏时长
	public static int touristPlaySeconds = 3600;
	// 未成年人每天游戏时长
	public static int juvenilesPlaySeconds = 3600;
	// 未成年人禁止登陆时间点
	public static long juvenilesLimitLoginTime = -1;
	// 上报间隔时间
	public static int reportOnlineSeconds = 120;
	// 实名认证地址
	public static String realNamePageUrl = "";
	// 防沉迷提示url
	public static String antiAddtictTipsPageUrl = "";
	// 提前通知退出时间
	public static int preShowRealNameTipSeconds = 0;
	
	
	public static boolean notify=false;
	//是否已显示过游客提示
	private static boolean hasShowTip = false;
	/**
	 * Non-null while a dialog from callWarnDialog is pending; RatingWarnCallback.call resets it to
	 * null.
	 */
	static WarnDialog dialog = null;

	private LYRatingSystemConfig() {
	}

	public static synchronized LYRatingSystemConfig getInstatnce() {
		if (instance == null) {
			instance = new LYRatingSystemConfig();
		}
		return instance;
	}

	/**
	 * 服务端开关
	 */
	public boolean isForceRealName() {
		// Only the value 1 counts as forced; 0 and any other value, such as the 2 named in the log
		// below, return false.
		return realNamePageFlag == REALNAME_FORCE;
	}
	
	
	/**
	 * 处理各种时间限制事件： 1，未成年人每天游戏时长限制到 2，未成年人禁止登陆时间到
	 * 3, 游客累计游戏时长到 4. 游客每天游戏时长到
	 * 
	 */
	public static void handleTimeLimmitEevent(long curDayDuration, long totalDuration, long currentTime) {
		// Checks run in order: a missing user token or a zero playSecondsLimitFlag returns without
		// action. Then a null real-name info or the un-realname age type takes the tourist rule,
		// the adult type does nothing, and every other age type takes the juvenile rule.
		Log.i("LYSDK", "sdk实名页面开关0: 关，1: 强制，2: 非强制==========" + realNamePageFlag);
		Log.i("LYSDK", "时长限制开关，0: 关，1: 开。 开启==========" + playSecondsLimitFlag);
		Log.i("LYSDK", "游客限制时间重置，超过限制可重新登录。0：15天重置，1：每天重置==========" + touristLimitResetFlag);
		Log.i("LYSDK", "未实名(游客)玩家累计最大游戏时长，单位：秒 = " + touristPlaySeconds);
		Log.i("LYSDK", "未成年人每天最大游戏时长，单位：秒=" + juvenilesPlaySeconds);
		Log.i("LYSDK", "未成年人禁止登陆时间点，格式：时间戳=" + juvenilesLimitLoginTime);
		Log.i("LYSDK", "上报间隔时间，单位：秒=" + reportOnlineSeconds);
		Log.i("LYSDK", "提前通知退出时间 =" + preShowRealNameTipSeconds);

		Log.i("LYSDK", "curDayDuration=" + curDayDuration + "  totalDuration = " + totalDuration + " currentTime = " + currentTime);

		// 没有登录信息时不做限制
		if (LYSDK.getInstance().getUToken() == null) {
			return;
		}

		// 防沉迷开关关闭
		if (playSecondsLimitFlag == 0) {
			return;
		}

		LRealNameInfo realNameInfo = LYSDK.getInstance().getUToken().getRealNameInfo();

		if (realNameInfo != null) {
			realNameInfo.debugRealNameType();
			if (realNameInfo.getRealNameAgeType() == LRealNameInfo.AGE_TYPE_UN_REALNAME) {
				handleTouristLimitTwoWay(curDayDuration, totalDuration, currentTime);
			} else if (realNameInfo.getRealNameAgeType() == LRealNameInfo.AGE_TYPE_ADULT) {
				// 成年人不做处理
			} else {
				handleJuvenilesPlay(curDayDuration, totalDuration, currentTime);
			}
		} else {
			//没有实名信息的用户走游客流程
			handleTouristLimitTwoWay(curDayDuration, totalDuration, currentTime);
		}

	}


	/**
	 * Logout takes priority: the tip is checked only when the limit is not yet reached, so one
	 * call shows at most one dialog.
	 */
	private static void handleTouristLimitTwoWay(long curDayDuration, long totalDuration, long currentTime) {
		Log.i("LYSDK", "TouristLimit check logout");
		if(handleTouristLimit(curDayDuration, totalDuration, currentTime)){
			callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_TOURIST_TIMEOUT);
		} else if(handleTouristTip(curDayDuration, totalDuration, currentTime)) {
			callTipDialog();
		}
	}

	/**
	 * touristLimitResetFlag 1 compares today's duration, and any other value compares the total;
	 * with touristPlaySeconds 3600 and flag 0, a total of 3600 returns true and 3599 returns
	 * false.
	 */
	private static boolean handleTouristLimit(long curDayDuration, long totalDuration, long currentTime) {
		boolean needLogout = false;
		// 游客
		if (touristLimitResetFlag == 1) {
			// 天重置
			if (curDayDuration >= touristPlaySeconds) {
				// 每天时间超了不允许登录了，但是全部统计时间可能也超了
				Log.d("LYSDK", "游客限制TouristLimit= " + touristPlaySeconds + "  logout by curDayDuration = " + curDayDuration);
				needLogout=true;
			}
		} else {
			// 15天重置
			if (totalDuration >= touristPlaySeconds) {
				Log.d("LYSDK", "游客限制totalDurationLinmit = " + touristPlaySeconds + "  logout by totalDurationLinmit = " + totalDuration);
				needLogout=true;
			}
		}
		return needLogout;
	}
	
	/**
	 * preShowRealNameTipSeconds is an absolute duration, not an offset before the limit: with flag
	 * 0, limit 3600 and tip 3300, a total of 3400 shows the tip and 3600 logs out. A tip value of
	 * 0, or a tip already shown, disables the check.
	 */
	private static boolean handleTouristTip(long curDayDuration, long totalDuration, long currentTime) {
		//游客到了限制后有提示时，需要检测提示时间	
		boolean shouldTip=false;
		if(!hasShowTip && preShowRealNameTipSeconds>0) {
			// 游客
			if (touristLimitResetFlag == 1) {
				// 天重置
				if (curDayDuration >= preShowRealNameTipSeconds) {
					Log.d("LYSDK", "游客提示TouristLimit= " + touristPlaySeconds + "  tip by curDayDuration = " + curDayDuration);
					shouldTip=true;
				}
			} else {
				// 15天重置
				if (totalDuration >= preShowRealNameTipSeconds) {
					Log.d("LYSDK", "游客提示totalDurationLinmit = " + touristPlaySeconds + "  tip by totalDurationLinmit = " + totalDuration);
					shouldTip=true;
				}
			}
		}
		return shouldTip;
	}
	
	/**
	 * Today's duration is checked before the clock, so reaching juvenilesPlaySeconds takes
	 * priority. While juvenilesLimitLoginTime keeps its default of -1, any non-negative
	 * currentTime takes the clock branch.
	 */
	private static void handleJuvenilesPlay(long curDayDuration, long totalDuration, long currentTime) {
		// 未成年人
		if (curDayDuration >= juvenilesPlaySeconds) {
			// 禁止登陆的时间不一定到点，但是累计时间已经到了
			Log.d("LYSDK", "未成年限制 JuvenilesLimmit = " + juvenilesPlaySeconds + "  logout by curDayDuration = " + curDayDuration);
			callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_NOAGE_TIMEOUT);
		} else if (currentTime > juvenilesLimitLoginTime) {
			Log.d("LYSDK", "未成年限制 curDayEndGameTime = " + juvenilesLimitLoginTime + "  logout by currentTime = " + currentTime);
			// The config is fetched again afterwards, asynchronously, so a new
			// juvenilesLimitLoginTime arrives only after this method returns.
			callLogout(curDayDuration, totalDuration, currentTime, WarnDialog.EXIT_GAME_NOAGE_TIME_LIMIT);
			// sdk初始化 获取禁止登陆时间
			getInstatnce().initSDK();
		}
	}

	
	/**
	 * 登出
	 * @param curDayDuration 当天游戏时长
	 * @param totalDuration 游戏总时长
	 * @param currentTime 当前时间
	 * @param reason 弹框类型
	 */
	private static void callLogout(long curDayDuration, long totalDuration, long currentTime, int reason) {
		// 防沉迷时长单位是秒
		DurationStatistics.getInstance().stopStaticscicsTask();
		// Timing is already stopped here, and for limit reasons RatingWarnCallback never restarts
		// it.
		LYRatingSystem.getInstance().reportLogoutTimeToU8(curDayDuration, totalDuration);
		callWarnDialog(reason);
	}
	
	/**
	 * 提示
	 */
	private static void callTipDialog() {
		// Timing pauses while the tip is shown; RatingWarnCallback restarts it if the tip is
		// closed without real-name.
		DurationStatistics.getInstance().stopStaticscicsTask();
		callWarnDialog(WarnDialog.EXIT_GAME_TOURIST_TIME_TIP);
		// Set once the dialog is queued, so handleTouristTip returns false from the next call on.
		hasShowTip=true;
	}

	/**
	 * 弹框提示
	 */
	public static void callWarnDialog(final int reason) {
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LYSDK.getInstance().setDisableAutoLogout(false);
				// A reason that arrives while a dialog is pending is dropped, not queued.
				if (dialog != null) {
					return;
				}
				// The same supportGameLimmitType value also picks the real-name path in
				// RatingWarnCallback.
				if (1 == LYUser.getInstance().supportGameLimmitType()) {
					dialog = WarnDialog.getNewInstance(reason, new RatingWarnCallback(reason));
					dialog.getNewDialog(LYSDK.getInstance().getCurrActivity()).show();
				} else {
					dialog = WarnDialog.getOldInstance(reason, new RatingWarnCallback(reason));
					dialog.getOldDialog(LYSDK.getInstance().getCurrActivity()).show();
				}
			}
		});
	}	

	/**
	 * doInBackground makes the blocking HTTP call off the main thread, and onPostExecute passes
	 * the reply, possibly null, to parseConfig on the main thread.
	 */
	class SDKinitTask extends AsyncTask<Object, Void, String> {
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {
			return sdkInit();
		}

		@Override
		protected void onPostExecute(String result) {
			parseConfig(result);
		}
	}

	private void parseConfig(String data) {
		Log.i("LYSDK", "parseConfig = " + data);
		// A null or empty response leaves every field unchanged, and so does a state other than 1
		// or a state 1 without the config's object.
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject obj = new JSONObject(data);
				int state = obj.optInt("state");
				if (state == 1) {
					JSONObject dataObj = obj.getJSONObject("data");
					JSONObject config = dataObj.getJSONObject("antiAddictParam");

					// Keys are read with opt defaults, so a key absent from antiAddictParam sets
					// its field to 0 or "" instead of keeping the old value. A missing
					// touristPlaySeconds becomes 0, so every tourist duration reaches the limit.
					realNamePageFlag = config.optInt("realNamePageFlag");
					playSecondsLimitFlag = config.optInt("playSecondsLimitFlag");
					chargeLimitFlag = config.optInt("chargeLimitFlag");
					touristPlaySeconds = config.optInt("touristPlaySeconds");
					juvenilesPlaySeconds = config.optInt("juvenilesPlaySeconds");
					juvenilesLimitLoginTime = config.optLong("juvenilesLimitLoginTime");
					reportOnlineSeconds = config.optInt("reportOnlineSeconds");
					realNamePageUrl = config.optString("realNamePageUrl");
					antiAddtictTipsPageUrl = config.optString("antiAddtictTipsPageUrl");
					preShowRealNameTipSeconds = config.optInt("preShowRealNameTipSeconds");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Log.i("LYSDK", "parseConfig=======realNamePageUrl==========" + realNamePageUrl);
		}
	}

	/**
	 * Returns at once; checks made before onPostExecute runs still use the previous or default
	 * values.
	 */
	public void initSDK() {
		SDKinitTask task = new SDKinitTask();
		task.execute();
	}

	/**
	 * The sign is the lowercase MD5 of "channelId=", the channel number and the app key joined
	 * with no separator, e.g. "channelId=12" followed by the key.
	 */
	private String sdkInit() {
		Log.i("LYSDK", "sdkInit");

		Map<String, String> params = new HashMap<>();

		// channelId
		String channelId = LYSDK.getInstance().getCurrChannel() + "";
		params.put("channelId", channelId);

		// sign
		StringBuilder signBuffer = new StringBuilder();
		signBuffer.append("channelId=").append(LYSDK.getInstance().getCurrChannel() + "").append(LYSDK.getInstance().getAppKey());
		Log.i("LYSDK", "sdkInit channelId = " + channelId);
		String sign = EncryptUtils.md5(signBuffer.toString()).toLowerCase();
		params.put("sign", sign);

		String url = LYProxy.getLYServerUrl() + "/sdk/init";
		return LYHttpUtils.httpGet(url, params);
	}
}
