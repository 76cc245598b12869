/*
 * Coordinates a player's real-name and age status between the channel, the game server and the
 * game's listener. getRealNameState picks a path from LYUser's supportGameLimmitType: answer at
 * once, show a warning dialog that can open RealNameActivity, or upload the channel's data through
 * RealNameReportTask. When RealNameActivity returns, the activity callback registered in the
 * constructor starts GetRealNameInfoTask, which posts a signed request and passes the reply to
 * parseRealNameInfo. Results go to the RealNameLisenter stored by the latest getRealNameState
 * call, tagged with the flow that produced them, while ReportTimeTask separately posts play
 * durations.
 */
package com.ly.sdk.rating;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKTools;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.ActivityCallbackForRatingSystem;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.MapsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYRatingSystem {
	/**
	 * Created lazily by getInstance; creating it also registers the activity callback, so the
	 * first getInstance call must happen before RealNameActivity can return a result that is
	 * handled.
	 */
	private static LYRatingSystem instance;
	public static final int START_REALNAME_ACTIVITY_BY_PAY = 10;
	/**
	 * Set only by getRealNameState, so results that arrive earlier are dropped by the null checks
	 * in callBackSuccess and callBackFail. A later call replaces it, and pending async results
	 * then reach the newest listener.
	 */
	private RealNameLisenter mListener;
	/**
	 * RealNameActivity's result is matched on this request code. Result code 1265 means a normal
	 * finish and 1266 a finish started from payment, and each triggers a fresh server query.
	 */
	public final static int REALNAME_ACTIVITY_REQUEST_CODE = 1264;
	public final static int REALNAME_ACTIVITY_RESULT_CODE = 1265;
	

	public final static int REALNAME_ACTIVITY_RESULT_CODE_PAY = 1266;
	public final static int FROM_NORMAL = 0;
	public final static int FROM_PAY_REALNAME_PAGE = 1000;
	public final static int FROM_CHANNEL_REALNAME_REPORT = 11;
	/**
	 * Static state shared between the activity callback, which writes it before each query, and
	 * realNameCallBackType, which reads it when the reply is parsed. It holds
	 * START_REALNAME_ACTIVITY_BY_PAY (10), not FROM_PAY_REALNAME_PAGE.
	 */
	public static int realNameFrom = FROM_NORMAL;

	private LYRatingSystem() {
		init();
	}
	private void init(){
		// Registered once, in the private constructor. Other request codes, and result codes other
		// than 1265 and 1266 such as a cancel, are ignored, so the listener then hears nothing.
		LYSDK.getInstance().setActivityCallback(new ActivityCallbackForRatingSystem() {
			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				if (requestCode == REALNAME_ACTIVITY_REQUEST_CODE) {
					if (resultCode == REALNAME_ACTIVITY_RESULT_CODE) {
						realNameFrom = FROM_NORMAL;
						getrealNameInfo();
					}else if (resultCode == REALNAME_ACTIVITY_RESULT_CODE_PAY) {
						realNameFrom = START_REALNAME_ACTIVITY_BY_PAY;
						getrealNameInfo();
					}
				}
			}
		});
	}

	/**
	 * Synchronized so that concurrent first calls build one instance and therefore register one
	 * activity callback.
	 */
	public static synchronized LYRatingSystem getInstance() {
		if (instance == null) {
			instance = new LYRatingSystem();
		}
		return instance;
	}
	/**
	 * Maps the internal flag to the tag sent to the listener: 10 becomes 1000 and anything else
	 * becomes 0. For example, result code 1266 sets realNameFrom to 10, so the parsed reply is
	 * reported with 1000.
	 */
	private int realNameCallBackType(){
		int type = FROM_NORMAL;
		if (realNameFrom==START_REALNAME_ACTIVITY_BY_PAY) {
			type = FROM_PAY_REALNAME_PAGE;
		}
		return type;
	}
	private void callBackSuccess(final LRealNameInfo info, final int callBackType) {
		if (mListener != null) {
			mListener.onRealNameDone(info,callBackType);
		}
	}
	private void callBackFail(final int callBackType) {
		Log.i("LYSDK", "callBackFail  lisenter = "+mListener);
		if (mListener != null) {
			mListener.onRealNameFail(callBackType);
		}
	}
	/**
	 * Every outcome goes to onRealNameDone tagged FROM_CHANNEL_REALNAME_REPORT. Empty content,
	 * state other than 1, malformed JSON and a state 1 without data or realNameInfo all deliver
	 * LRealNameInfo(false, -1); onRealNameFail is never called here.
	 */
	private void parseRealNameReport(String content){
		Log.i("LYSDK", "parserealNameReport content = "+content);
		if (TextUtils.isEmpty(content)) {
			callBackSuccess(new LRealNameInfo(false, -1), FROM_CHANNEL_REALNAME_REPORT);
		}else{
			try {
				JSONObject jsonObject = new JSONObject(content);
				// optInt yields 0 when state is absent, so a missing state takes the
				// not-real-named branch.
				int state = jsonObject.optInt("state");
				if (state == 1) {
					// getJSONObject throws when data or realNameInfo is missing; the catch below
					// turns that into LRealNameInfo(false, -1).
					JSONObject objectData = jsonObject.getJSONObject("data");
					JSONObject objectRealNameInfo = objectData
							.getJSONObject("realNameInfo");
					LRealNameInfo realNameInfo = null;
					JSONObject objectAntiAddictInfo = objectData
							.optJSONObject("antiAddictInfo");
					int antiAddictType = 0;
					String antiAddictDesc = "";
					if (objectAntiAddictInfo != null) {
						antiAddictType = objectAntiAddictInfo
								.optInt("antiAddictType");
						antiAddictDesc = objectAntiAddictInfo
								.optString("antiAddictDesc");
					}
					
					int realNameType = objectRealNameInfo.optInt("realNameType");
					int age = objectRealNameInfo.optInt("age");
					// Only realNameType and age are taken from the reply; the id string is left
					// empty and the antiAddictDesc read above is not passed on.
					realNameInfo = new LRealNameInfo(true, "", realNameType,age);
					// Saved on the user token; reportLogout later posts durations only while this
					// value is 0.
					LYSDK.getInstance().getUToken().setAntiAddictType(antiAddictType);
					callBackSuccess(realNameInfo, FROM_CHANNEL_REALNAME_REPORT);
				} else {
					callBackSuccess(new LRealNameInfo(false, -1), FROM_CHANNEL_REALNAME_REPORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callBackSuccess(new LRealNameInfo(false, -1), FROM_CHANNEL_REALNAME_REPORT);
			}
		}
	}
	/**
	 * Empty content, a state other than 1, a state 1 without data and malformed JSON all report a
	 * failure.
	 */
	private void parseRealNameInfo(String content) {
		Log.i("LYSDK", "parseRealNameInfo content = "+content);
		if (TextUtils.isEmpty(content)) {
			callBackFail(realNameCallBackType());
		}else{
			try {
				JSONObject jsonObject = new JSONObject(content);
				int state = jsonObject.optInt("state");
				if (state == 1) {
					JSONObject objectData = jsonObject.getJSONObject("data");
					JSONObject objectRealNameInfo = objectData
							.optJSONObject("realNameInfo");
					LRealNameInfo realNameInfo = null;
					JSONObject objectAntiAddictInfo = objectData
							.optJSONObject("antiAddictInfo");
					int antiAddictType = 0;
					String antiAddictDesc = "";
					if (objectAntiAddictInfo != null) {
						antiAddictType = objectAntiAddictInfo
								.optInt("antiAddictType");
						antiAddictDesc = objectAntiAddictInfo
								.optString("antiAddictDesc");
					}
					// Saved before the realNameInfo check, so the anti-addiction type is updated
					// even when the reply then counts as a failure; an absent antiAddictInfo
					// stores 0.
					LYSDK.getInstance().getUToken().setAntiAddictType(antiAddictType);
					if (objectRealNameInfo != null) {
						// Unlike parseRealNameReport, the whole realNameInfo object goes to
						// LRealNameInfo.parseFromJson, and the tag comes from realNameFrom.
						realNameInfo = LRealNameInfo.parseFromJson(objectRealNameInfo.toString());
						callBackSuccess(realNameInfo, realNameCallBackType());
					} else {
						callBackFail(realNameCallBackType());
					}
				} else {
					callBackFail(realNameCallBackType());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				callBackFail(realNameCallBackType());
			}
		}
	}

	/**
	 * Only logs the server's state for a time report. Nothing is called back, and empty or
	 * malformed replies are ignored.
	 */
	private void parseReportState(String content){
		Log.i("LYSDK", "content = "+content);
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				int state = jsonObject.optInt("state");
				Log.d("LYSDK", "reportLogout state = "+state);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the query off the main thread. The progress tip is shown in onPreExecute and hidden in
	 * onPostExecute, both on the main thread, before the reply is parsed; a null reply is handled
	 * by parseRealNameInfo as a failure.
	 */
	class GetRealNameInfoTask extends AsyncTask<Object, Void, String>{
		
		private Dialog processTip;
		
		@Override
		protected String doInBackground(Object... params) {
			return requestRealNameInfo();
		}

		@Override
		protected void onPostExecute(String result) {
			// processTip is always set here, because onPreExecute runs before onPostExecute for
			// every execution.
			if (processTip.isShowing()) {
				SDKTools.hideProgressTip(processTip);
			}
			parseRealNameInfo(result);
		}

		@Override
		protected void onPreExecute() {
			processTip = SDKTools.showProgressTip(LYSDK.getInstance().getContext(), "正在同步信息，请稍后...",
					SDKTools.WattingDailogType.LOGIN_AUTH);
		}
		
	}



	/**
	 * Each call creates a new task, because an AsyncTask can run only once. From Honeycomb on, the
	 * thread pool executor lets it run alongside other tasks instead of queueing on the serial
	 * default.
	 */
	public void getrealNameInfo(){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			new GetRealNameInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			new GetRealNameInfoTask().execute();
		}
	}
	
	private String requestRealNameInfo() {
		try {
			Map<String, String> postMap = new HashMap<String, String>();
			String url;
			String sign = "";
			url = LYProxy.getLYServerUrl() + "/realName/realNameInfo";
			
			// sign = md5 of the sorted key=value pairs followed by the app key
			StringBuilder sb = new StringBuilder();
			// The pairs are joined with no separator and in alphabetical key order. For channel 5,
			// user 42 and app key K, the signed text is channelId=5userId=42K.
			sb.append("channelId").append("=")
			.append(LYSDK.getInstance().getCurrChannel())
			.append("userId").append("=")
			.append(LYSDK.getInstance().getUToken().getUserID())
			.append(LYSDK.getInstance().getAppKey());

			// The lower-case hex digest becomes sign. Any exception in building or posting makes
			// the method return null, which the parser reports as a failure.
			sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			
			postMap.put("sign", sign);
			postMap.put("userId", ""+LYSDK.getInstance().getUToken().getUserID());
			postMap.put("channelId", ""+LYSDK.getInstance().getCurrChannel());
			String resultStr = LYHttpUtils.httpPost(url, postMap);
			return resultStr;
		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sends the real age only in mode 2; any other mode yields "-1", which realNameReport uses to
	 * leave channelAge out of the post. For example, mode 2 and age 17 give "17".
	 */
	private String ageToServer(LRealNameInfo realNameInfo) {
		return (LYUser.getInstance().supportGameLimmitType() == 2)?
				(""+realNameInfo.getAge()):"-1";
	}
	
	public void reportLogoutTimeToU8(long curDayDuration, long totalDuration){
		// The two values are read by position in doInBackground, current day first. The task runs
		// on the default executor, without the version check the other tasks use.
		new ReportTimeTask().execute(curDayDuration, totalDuration);
	}
	
	class ReportTimeTask extends AsyncTask<Long, Void, String>{
		
		private Dialog processTip;
		@Override
		protected String doInBackground(Long... params) {
			long curDayDuration = params[0];
			long totalDuration = params[1];
			return reportLogout(curDayDuration, totalDuration);
		}

		@Override
		protected void onPostExecute(String result) {

			parseReportState(result);
		}

		@Override
		protected void onPreExecute() {

		}
		
	}
	
	private String reportLogout(long curDayDuration, long totalDuration) {
		String sign = "";
		String resultstr = null;
		// Nothing is posted without a token or when the stored anti-addiction type is nonzero. The
		// null result then only skips the log in parseReportState.
		if (LYSDK.getInstance().getUToken() == null || LYSDK.getInstance().getUToken().getAntiAddictType() != 0) {
			return resultstr;
		}
		try {
			Map<String, String> postMap = new HashMap<String, String>();
			String url = LYProxy.getLYServerUrl() + "/realName/timeReport";
			
			postMap.put("userId", ""+LYSDK.getInstance().getUToken().getUserID());
			postMap.put("curDayDuration", ""+curDayDuration);
			postMap.put("totalDuration", ""+totalDuration);

			StringBuilder sb = new StringBuilder();
			// Uses the same unseparated alphabetical pattern: 60 and 300 seconds for user 42 give
			// curDayDuration=60totalDuration=300userId=42, followed by the app key.
			sb.append("curDayDuration").append("=")
			.append(curDayDuration)
			.append("totalDuration").append("=")
			.append(totalDuration)
			.append("userId").append("=")
					.append(LYSDK.getInstance().getUToken().getUserID())
					.append(LYSDK.getInstance().getAppKey());

			sign = EncryptUtils.md5(sb.toString()).toLowerCase();

			postMap.put("sign", sign);
			resultstr = LYHttpUtils.httpPost(url, postMap);
			Log.d("LYSDK", "reportLogout resultstr = "+resultstr);
		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
		}
		return resultstr;
	}
	private String realNameReport(LRealNameInfo realNameInfo) {
		Log.d("LYSDK", "realNameReport  "+realNameInfo);
		String resultStr = null;
		// A null return reaches parseRealNameReport, which delivers not real-named with the report
		// tag.
		if(realNameInfo==null||LYSDK.getInstance().getUToken()==null){
			Log.d("LYSDK", "realNameInfo is null");
			return null;
		}
		try {
			String url;
			String sign = "";
			String value;
			Map<String, String> postMap = new HashMap<String, String>();
			url = LYProxy.getLYServerUrl() + "/realName/realNameReport";
			value = ""+LYSDK.getInstance().getUToken().getUserID();
			postMap.put("userId", value);
			value = GUtils.getDeviceID(LYSDK.getInstance().getContext());
			postMap.put("deviceId", value);
			
			value = ""+LYSDK.getInstance().getCurrChannel();
			postMap.put("channelId", value);
			// channelRealNameId and birthday are added only when non-empty, and channelAge only
			// when ageToServer gives something other than "-1".
			if(!TextUtils.isEmpty(realNameInfo.getRealNameId())){
				postMap.put("channelRealNameId", realNameInfo.getRealNameId());
			}
			if (!ageToServer(realNameInfo).equals("-1")) {
				postMap.put("channelAge", ageToServer(realNameInfo));
			}
			value = ""+realNameInfo.getRealNameAgeType();
			postMap.put("channelAgeType", value);
			if (!TextUtils.isEmpty(realNameInfo.getBirthday())) {
				postMap.put("birthday", realNameInfo.getBirthday());
			}
			
			// This hand-built string feeds only the debug log below. The posted sign is computed
			// by MapsUtils.sign from postMap and the app key, so it covers the keys actually added
			// above.
			StringBuilder sb = new StringBuilder();
			sb.append("channelAge").append("=")
			.append(ageToServer(realNameInfo))
			.append("channelAgeType").append("=")
			.append(realNameInfo.getRealNameAgeType())
			.append("channelId").append("=")
			.append(LYSDK.getInstance().getCurrChannel())
			.append("deviceId").append("=")
			.append(GUtils.getDeviceID(LYSDK.getInstance().getContext()))
			.append("userId").append("=")
			.append(LYSDK.getInstance().getUToken().getUserID())
			.append(LYSDK.getInstance().getAppKey());
			Log.d("LYSDK", "sign =   "+EncryptUtils.md5(sb.toString()).toLowerCase());
			// The sign is computed before it is put into the map, so it is not part of its own
			// input.
			sign = MapsUtils.sign(postMap, LYSDK.getInstance().getAppKey());
			postMap.put("sign", sign);
			Log.d("LYSDK", "params  "+postMap);
			resultStr = LYHttpUtils.httpPost(url, postMap);
			Log.d("LYSDK", "The sign is "+sign+" The report result is " + resultStr);
		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
		}
		return resultStr;
	}

	
	class RealNameReportTask extends AsyncTask<Object, Void, String>{
		private Dialog processTip;
		@Override
		protected String doInBackground(Object... params) {
			LRealNameInfo realNameInfo = (LRealNameInfo) params[0];
			String result = null;
			// Only a real-named info is stored and uploaded; otherwise a null result reaches
			// parseRealNameReport, which reports not real-named.
			if(realNameInfo!=null && realNameInfo.isRealname()){
				
				if(LYSDK.getInstance().getUToken()!=null){
					// Stored on the token before the upload, so the mode 1 check in
					// getRealNameState sees it even if the request fails.
					LYSDK.getInstance().getUToken().setRealNameInfo(realNameInfo);
				}
				result = realNameReport(realNameInfo);
			}else{
				Log.i("LYSDK", "un RealName  return  null");
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			parseRealNameReport(result);
		}

		@Override
		protected void onPreExecute() {
			
		}
		
	}
	public void reportRealNameInfo(final LRealNameInfo realNameInfoFromChannel){
		Log.i("LYSDK", "call reportRealNameInfo = "+realNameInfoFromChannel);
		// In modes 0 and 1 there is no upload, so no report-tagged callback reaches the listener.
		if (LYUser.getInstance().supportGameLimmitType() == 0 || LYUser.getInstance().supportGameLimmitType() == 1) {
			Log.i("LYSDK", "no reportRealNameInfo  supportGameLimmitType = 0  or 1");
			return;
		}
		// The task is created and executed on the main thread, as AsyncTask requires, so callers
		// may use any thread.
		LYSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				RealNameReportTask realNameReportTask = new RealNameReportTask();
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					realNameReportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,realNameInfoFromChannel);
				}else{
					realNameReportTask.execute(realNameInfoFromChannel);
				}
			}
		});
		
	}
	private void showWarnDialogForRealName(LRealNameInfo realNameInfo){
		Log.i("LYSDK", "showWarnDialog  LYRatingSystemConfig.realNamePageFlag == "+LYRatingSystemConfig.realNamePageFlag);
		// Read once and captured, so the dialog and RealNameActivity see the same forced setting.
		final boolean isForceRealName = LYRatingSystemConfig.getInstatnce().isForceRealName();
		WarnDialog warnDialog = new WarnDialog(LYSDK.getInstance().getContext(), isForceRealName,
				new WarnDialog.WarnCallBackInterface() {
					@Override
					public void call(WarnDialog.ActivateStatus aStatus,
							String msg) {
						// SUCCESS opens RealNameActivity, whose result later arrives at the
						// callback registered in init. Any other status reports not real-named
						// with FROM_NORMAL at once. Each branch logs its own click point.
						if (WarnDialog.ActivateStatus.SUCCESS == aStatus) {
							RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(), isForceRealName);
							Point.doCLICK(LYSDK.getInstance().getApplication(),
									new ClickData(ClickData.CLICK_LOGIN_TOREAL));
						} else {
							callBackSuccess(new LRealNameInfo(false, -1), FROM_NORMAL);
							Point.doCLICK(LYSDK.getInstance().getApplication(),
									new ClickData(ClickData.CLICK_CONTINUE_GOTOGAME));
						}
					}
				});
		warnDialog.show();
	}
	public void getRealNameState(LRealNameInfo realNameInfoFromChannel,RealNameLisenter listener){
		mListener = listener;
		if(LYUser.getInstance().supportGameLimmitType() == 0){
			callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
		}else if(LYUser.getInstance().supportGameLimmitType() == 1){
			if(LYRatingSystemConfig.realNamePageFlag != 0){
				// In mode 1 the warning appears only when the page flag is nonzero and the token
				// holds no real-name info or one of the un-real-named age type. The token must
				// exist here, since it is used without a check.
				if(LYSDK.getInstance().getUToken().getRealNameInfo() == null || LYSDK.getInstance().getUToken().getRealNameInfo().getRealNameAgeType() == LRealNameInfo.AGE_TYPE_UN_REALNAME){
					showWarnDialogForRealName(realNameInfoFromChannel);
				}else{
					callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
				}
			}else{
				callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
			}
		}else{
			// In the remaining modes the upload starts in the background and the listener is
			// answered at once with FROM_NORMAL. The upload's result later arrives as a second
			// onRealNameDone tagged FROM_CHANNEL_REALNAME_REPORT.
			if (realNameInfoFromChannel != null && realNameInfoFromChannel.isRealname() ) {
				reportRealNameInfo(realNameInfoFromChannel);
				callBackSuccess(realNameInfoFromChannel, FROM_NORMAL);
			}else{
				callBackSuccess(new LRealNameInfo(false, -1), FROM_NORMAL);
			}
		}
	}

	public void queryRealNameFromChannle(){
		Log.i("LYSDK", "call queryRealNameFromChannle");
		// Only forwards the query to LYUser; nothing in this class waits for or receives its
		// result.
		LYUser.getInstance().queryRealNameInfo();
	}

}
