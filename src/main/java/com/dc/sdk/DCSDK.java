package com.dc.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.verify.DCToken;
import com.ly.sdk.SDKTools;
import com.ly.sdk.base.IActivityCallback;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.MapsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The DC layer's client, shaped like LYSDK: it holds the DC params and plugin list, the game
 * Activity, the activity callbacks and the result listeners, and checks channel sessions with the
 * DC server.
 */
public class DCSDK {

	/**
	 * The DC server (a game's server): session checks and signed orders. The system property
	 * dc.server.url points it elsewhere.
	 */
	public static final String DCSERVER_URL = System.getProperty("dc.server.url", "https://dc.gameserver.example");

	private static final String DEVELOPER_CONFIG = "dc_developer_config.properties";

	private static final String PLUGIN_CONFIG = "dc_plugin_config.xml";

	private static final int PLUGIN_TYPE_USER = 1;

	private static final int PLUGIN_TYPE_PAY = 2;

	private static DCSDK instance;

	private Application application;

	/**
	 * 当前Activity
	 */
	private Activity context;

	private SDKParams developInfo;

	/**
	 * plugin type -> class name, from assets/dc_plugin_config.xml
	 */
	private PluginFactory pluginFactory = new PluginFactory(PLUGIN_CONFIG);

	private DCUserAdapter userPlugin;

	private IDCPay payPlugin;

	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	private List<IDCSDKListener> listeners = new ArrayList<IDCSDKListener>();

	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);

	private DCSDK() {
	}

	public static DCSDK getInstance() {
		if (instance == null) {
			instance = new DCSDK();
		}
		return instance;
	}

	/**
	 * Loads the DC params and the plugin list from the assets.
	 */
	public void onAppAttachBaseContext(Application application, Context context) {
		this.application = application;
		developInfo = new SDKParams(SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG));
		pluginFactory.loadPluginInfo(context);
	}

	public void onAppCreate(Application application) {
		this.application = application;
	}

	/**
	 * The DC layer keeps no per-configuration state and has no application listeners to tell.
	 */
	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		Log.d("DCSDK", "app configuration changed: " + newConfig);
	}

	/**
	 * The DC layer has no application listeners to tell.
	 */
	public void onTerminate() {
		Log.d("DCSDK", "app terminate");
	}

	/**
	 * Makes the user plugin (which starts the channel's init) and the pay plugin from the plugin
	 * list. The game's onCreate has passed before this runs, so the activity callbacks registered
	 * while the plugins are made get onCreate here.
	 */
	public void init(Activity activity) {
		context = activity;
		int before = activityCallbacks.size();

		Object user = pluginFactory.initPlugin(PLUGIN_TYPE_USER);
		userPlugin = user instanceof DCUserAdapter ? (DCUserAdapter) user : null;
		Object pay = pluginFactory.initPlugin(PLUGIN_TYPE_PAY);
		payPlugin = pay instanceof IDCPay ? (IDCPay) pay : null;

		List<IActivityCallback> added = new ArrayList<IActivityCallback>(
				activityCallbacks.subList(before, activityCallbacks.size()));
		for (IActivityCallback callback : added) {
			callback.onCreate();
		}
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * 获取游戏的Activity
	 */
	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	public int getAppID() {
		if (developInfo != null && developInfo.contains("DC_APPID")) {
			return developInfo.getInt("DC_APPID");
		}
		return 0;
	}

	public String getAppKey() {
		if (developInfo != null && developInfo.contains("DC_APPKEY")) {
			return developInfo.getString("DC_APPKEY");
		}
		return "";
	}

	public DCUserAdapter getUserPlugin() {
		return userPlugin;
	}

	public IDCPay getPayPlugin() {
		return payPlugin;
	}

	/**
	 * Always posts, even when already on the main thread, so the action runs later.
	 */
	public void runOnMainThread(Runnable action) {
		mainThreadHandler.post(action);
	}

	/**
	 * Null and duplicate listeners are ignored.
	 */
	public void setSDKListener(IDCSDKListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Null and duplicate callbacks are ignored. Callbacks run in the order they were added.
	 */
	public void setActivityCallback(IActivityCallback callback) {
		if (callback != null && !activityCallbacks.contains(callback)) {
			activityCallbacks.add(callback);
		}
	}

	public void onResult(int code, String msg) {
		Log.d("DCSDK", "result code:" + code + ";msg:" + msg);
		for (IDCSDKListener listener : listeners) {
			listener.onResult(code, msg);
		}
	}

	/**
	 * A channel login finished: its session token is checked with the DC server. A confirmed
	 * session reaches the listeners as a DCToken; anything else as result 5.
	 */
	public void onLoginResult(UserParams params) {
		SessionTask task = new SessionTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params.getToken());
		} else {
			task.execute(params.getToken());
		}
	}

	public void onSwitchAccount(DCToken token) {
		for (IDCSDKListener listener : listeners) {
			listener.onSwitchAccount(token);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}

	public void onCreate() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onCreate();
		}
	}

	public void onDestroy() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onNewIntent(intent);
		}
	}

	public void onPause() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onRequestPermissionResult(requestCode, permissions, grantResults);
		}
	}

	public void onRestart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onResume() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onStart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onStop() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStop();
		}
	}

	/**
	 * POSTs the session to DCSERVER_URL/user/verifySession; the answer
	 * {"state":1,"data":{"userID":..,"sign":..}} gives the token, anything else null.
	 */
	class SessionTask extends AsyncTask<String, Void, DCToken> {

		@Override
		protected DCToken doInBackground(String... args) {
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("appID", String.valueOf(getAppID()));
				params.put("sid", args[0]);
				params.put("sign", MapsUtils.sign(params, getAppKey()));
				String result = LYHttpUtils.httpPost(DCSERVER_URL + "/user/verifySession", params);
				Log.d("DCSDK", "verifySession result: " + result);
				if (result == null || result.length() == 0) {
					return null;
				}
				JSONObject json = new JSONObject(result);
				if (json.getInt("state") != 1) {
					return null;
				}
				JSONObject data = json.getJSONObject("data");
				return new DCToken(data.getString("userID"), data.getString("sign"));
			} catch (Exception e) {
				Log.e("DCSDK", "verifySession failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(DCToken token) {
			if (token == null) {
				onResult(5, "登录验证失败");
				return;
			}
			for (IDCSDKListener listener : listeners) {
				listener.onLoginResult(token);
			}
		}
	}
}
