/*
 * Fetches the anti-addiction tip texts for the current channel and keeps them in static strings.
 * initSDKText starts an AsyncTask: its background step sends a GET to /sdk/getAntiAddictTipsText
 * with the channelId and its signature, and its completion step parses the reply into the fields
 * on the main thread. Each text stays null until a successful parse sets it.
 */
package com.ly.sdk.rating;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYRatingText {
	private static LYRatingText instance;
	//游客：登录后提示
	public static String touristLoginTip;
	//游客：到达防沉迷时长前提示
	public static String touristPreAddictActiveTip;
	//游客：到达防沉迷时长限制后提示
	public static String touristAddictLimitActiveTip;
	//游客：到达防沉迷时长前提示
	public static String touristPreAddictPassiveTip;
	//游客：到达防沉迷时长限制后提示
	public static String touristAddictLimitPassiveTip;
	//未成年人：时长到达限制提示
	public static String juvenilesSecondsAddictLimitTip;
	//未成年人：到达每日时间点限制提示
	public static String juvenilesClockAddictLimitTip;
	
	private LYRatingText(){}
	
	public static synchronized LYRatingText getInstatnce(){
		if(instance == null){
			instance = new LYRatingText();
		}
		return instance;
	}
	
	/**
	 * doInBackground blocks on the HTTP call off the main thread, and onPostExecute hands its
	 * reply, which may be null or empty, to parseConfig.
	 */
	class SDKTextTask extends AsyncTask<Object, Void, String> {
		protected void onPreExecute() {
		}
		
		@Override
		protected String doInBackground(Object... params) {
			return getAntiAddictTipsText();
		}
		
		@Override
		protected void onPostExecute(String result) {
			parseConfig(result);
		}
	}
	
	private void parseConfig(String data){
		Log.i("LYSDK", "getAntiAddictTipsText = " + data);
		// An empty response, a state other than 1 or a state 1 without the texts' object keeps the
		// previous texts. A missing key becomes "" through optString.
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject obj = new JSONObject(data);
				int state = obj.optInt("state");
				if(state == 1){
					JSONObject dataObj = obj.getJSONObject("data");
					JSONObject config = dataObj.getJSONObject("antiAddictTipsTextParam");
					
					touristLoginTip = config.optString("touristLoginTip");
					touristPreAddictActiveTip = config.optString("touristPreAddictActiveTip");
					touristAddictLimitActiveTip = config.optString("touristAddictLimitActiveTip");
					touristPreAddictPassiveTip = config.optString("touristPreAddictPassiveTip");
					touristAddictLimitPassiveTip = config.optString("touristAddictLimitPassiveTip");
					juvenilesSecondsAddictLimitTip = config.optString("juvenilesSecondsAddictLimitTip");
					juvenilesClockAddictLimitTip = config.optString("juvenilesClockAddictLimitTip");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The texts are logged even after a failed parse, so the log shows the texts still in
			// force.
			Log.i("LYSDK", "touristLoginTip = " + touristLoginTip);
			Log.i("LYSDK", "touristPreAddictActiveTip = " + touristPreAddictActiveTip);
			Log.i("LYSDK", "touristAddictLimitActiveTip = " + touristAddictLimitActiveTip);
			Log.i("LYSDK", "touristPreAddictPassiveTip = " + touristPreAddictPassiveTip);
			Log.i("LYSDK", "touristAddictLimitPassiveTip = " + touristAddictLimitPassiveTip);
			Log.i("LYSDK", "juvenilesSecondsAddictLimitTip = " + juvenilesSecondsAddictLimitTip);
			Log.i("LYSDK", "juvenilesClockAddictLimitTip = " + juvenilesClockAddictLimitTip);
		}
	}
	
	/**
	 * Returns before the texts arrive; readers see null or the previous values until onPostExecute
	 * runs.
	 */
	public void initSDKText(){
		SDKTextTask task = new SDKTextTask();
		task.execute();
	}
	
	
	/**
	 * Signed the same way as the /sdk/init request: lowercase MD5 of "channelId=", the channel
	 * number and the app key with no separator.
	 */
	private String getAntiAddictTipsText(){
		Log.i("LYSDK", "getAntiAddictTipsText");

		Map<String, String> params = new HashMap<>();

		// channelId
		String channelId = LYSDK.getInstance().getCurrChannel() + "";
		params.put("channelId", channelId);

		// sign
		StringBuilder signBuffer = new StringBuilder();
		signBuffer.append("channelId=").append(LYSDK.getInstance().getCurrChannel() + "").append(LYSDK.getInstance().getAppKey());
		Log.i("LYSDK", "getAntiAddictTipsText channelId = " + channelId);
		String sign = EncryptUtils.md5(signBuffer.toString()).toLowerCase();
		params.put("sign", sign);

		String url = LYProxy.getLYServerUrl() + "/sdk/getAntiAddictTipsText";
		return LYHttpUtils.httpGet(url, params);
	}
}
