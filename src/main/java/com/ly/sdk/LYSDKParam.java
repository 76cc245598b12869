/*
 * Fetches named initialization parameters from the server off the UI thread and hands them to a
 * callback. getParam starts a GetParamTask. Its onPreExecute shows a progress dialog, and
 * doInBackground sends a signed GET request. Then onPostExecute hides the dialog, parses the JSON
 * reply and calls IParamsContent once, with a map on success or null on any failure.
 */
package com.ly.sdk;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;

import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.LYProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取初始化参数
 */
public class LYSDKParam {

	private static LYSDKParam instance = null;

	private LYSDKParam() {

	}

	public static LYSDKParam getInstance() {
		if (instance == null) {
			instance = new LYSDKParam();
		}
		return instance;
	}

	public void getParam(String param[], IParamsContent content) {
		GetParamTask task = new GetParamTask(content);
		// From HONEYCOMB on, plain execute runs tasks one at a time, so the thread pool lets
		// concurrent requests proceed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
		} else {
			task.execute(param);
		}
	}

	class GetParamTask extends AsyncTask<String, Void, String> {

		private String[] paramNames;
		private IParamsContent paramsContent = null;
		private Dialog processTip;

		public GetParamTask(IParamsContent paramsContent) {
			this.paramsContent = paramsContent;
		}

		@Override
		protected String doInBackground(String[] paramNames) {
			this.paramNames = paramNames;
			String result = null;
			// With a null or empty name array no request is sent, and onPostExecute then reports
			// null.
			if (this.paramNames == null || this.paramNames.length == 0) {
				return null;
			}
			try {
				Log.d("LYSDK", "begin get initparam from lyserver");
				Map<String, String> params = new HashMap<String, String>();
				params.put("channelID", LYSDK.getInstance().getCurrChannel() + "");
				// The signed string joins the fields with no separators and appends the app key.
				// For example, channel 5 with names a and b gives "channelID=5params0=aparams1=b"
				// plus the key, and the lowercase MD5 of that becomes sign.
				StringBuilder sb = new StringBuilder();
				sb.append("channelID=").append(LYSDK.getInstance().getCurrChannel());
				for (int i = 0; i < paramNames.length; i++) {
					params.put("params" + i, paramNames[i]);
					sb.append("params" + i + "=").append(paramNames[i]);
				}
				sb.append(LYSDK.getInstance().getAppKey());
				params.put("sign", EncryptUtils.md5(sb.toString()).toLowerCase());
				result = LYHttpUtils.httpGet(LYProxy.getLYServerUrl() + "/user/getInitPara", params);
			} catch (Exception e) {
				e.printStackTrace();
				// An empty result also ends in a null callback.
				result = "";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// processTip is set in onPreExecute, which runs before this method on the UI thread.
			if (processTip.isShowing()) {
				SDKTools.hideProgressTip(processTip);
			}
			if (result != null && result.trim().length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int state = jsonObject.getInt("state");
					if (state == 1) {
						Log.d("LYSDK", "get initparam success");
						JSONObject paramJson = new JSONObject(jsonObject.getString("param"));
						Map<String, String> map = new HashMap<String, String>();
						// If a requested name is missing from param, a JSONException is thrown, so
						// the callback gets null rather than a partial map.
						for (int i = 0; i < paramNames.length; i++) {
							map.put(paramNames[i], paramJson.getString(paramNames[i]));
						}
						paramsContent.getParamsContent(map);
						return;
					} else {
						Log.d("LYSDK", "get initparam failed. the state is " + state);
					}
				} catch (JSONException e) {
				}
			}
			// Reached for a null or blank result, a state other than 1, or unparsable JSON.
			paramsContent.getParamsContent(null);
		}

		@Override
		protected void onPreExecute() {
			processTip = SDKTools.showProgressTip(LYSDK.getInstance().getContext(), "正在获取，请稍后...", SDKTools.WattingDailogType.LOGIN_AUTH);
		}
	}

	public interface IParamsContent {
		public void getParamsContent(Map<String, String> params);
	}
}
