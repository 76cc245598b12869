/*
 * Singleton that sits between the host game and the channel plugins. Application proxy callbacks
 * load listener classes named in metadata, Activity lifecycle calls fan out to registered
 * IActivityCallback objects, and SDK events fan out to ILYSDKListener objects. A login flows from
 * onLoginResult or onSwitchAccount into an AuthTask that authenticates off the main thread.
 * onAuthResult then stores the user id and token and runs the real-name and anti-addiction checks
 * before listeners get the final onAuthResult. init shows the protocol dialog and initializes the
 * plugin singletons only after the user agrees, and onAppAttachBaseContext must run first, or the
 * developInfo getters return only their defaults.
 */
package com.ly.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.widget.Toast;

import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.IActivityCallback;
import com.ly.sdk.base.ILYSDKListener;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.log.Log;
import com.ly.sdk.platform.ILYExtPlugTool;
import com.ly.sdk.plugin.LYAd;
import com.ly.sdk.plugin.LYAnalytics;
import com.ly.sdk.plugin.LYDownload;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYPush;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYShare;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.IProtocolListener;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;
import com.ly.sdk.rating.LYRatingText;
import com.ly.sdk.rating.realname.RealNameLisenter;
import com.ly.sdk.rating.timer.DurationStatistics;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视游SDK的客户端
 */
public class LYSDK {

	/**
	 * proxy application
	 */
	private static final String APP_PROXY_NAME = "LY_APPLICATION_PROXY_NAME";

	/**
	 * game application
	 */
	private static final String APP_GAME_NAME = "LY_Game_Application";

	/**
	 * default package name
	 */
	private static final String DEFAULT_PKG_NAME = "com.ly.sdk";

	/**
	 * instance
	 */
	private static LYSDK instance;

	/**
	 * true if init success
	 */
	private boolean inited = false;

	/**
	 * 当前Activity
	 */
	private Activity context;

	/**
	 * 视游用户id
	 */
	private String sdkUserID = null;

	/**
	 * token 数据
	 */
	private UToken tokenData = null;

	/**
	 * 额外插件接口
	 */
	private ILYExtPlugTool extPlugTool = null;
	/******
	 *
	 * auth 需要的JSONObject；
	 */
	private JSONObject jsonAuth = null;

	/**
	 * Loaded by PluginFactory in onAppAttachBaseContext; its APP_PROXY_NAME and APP_GAME_NAME
	 * entries name the application listener classes to instantiate.
	 */
	private Bundle metaData;

	/**
	 * Parameters from PluginFactory. Every getter that reads it returns 0, "" or false while it is
	 * null or lacks the key.
	 */
	private SDKParams developInfo;

	/**
	 * application context
	 */
	private Application application;


	/**
	 * Bound to the main looper when the instance is created, so runOnMainThread can post to the UI
	 * thread from any thread.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	/**
	 * 回调监听列表
	 */
	private List<ILYSDKListener> listeners = new ArrayList<ILYSDKListener>();

	/**
	 * Filled only by setActivityCallback; each Activity lifecycle method forwards to these in
	 * insertion order.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);

	/**
	 * Rebuilt on each onAppAttachBaseContext. Proxy listeners are added before the game
	 * application listener, so they receive every proxy call first.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>(2);

	/**
	 * Real-name info reported by the channel through onRealNameResult. It is passed to
	 * getRealNameState when the token carries none, and it is cleared on logout.
	 */
	private LRealNameInfo realNameInfoFromChannel;

	/**
	 * 防沉迷弹框（LYRatingSystemConfig.callWarnDialog）出现时置为false
	 */
	private boolean disableAutoLogout = false;

	/**
	 * no instance
	 */
	private LYSDK() {}

	/**
	 * Final step when the token already carries real-name info. An anti-addiction type of 0 means
	 * no limit, so listeners get the real token and the duration timer starts. Any other type
	 * shows the limit text, and listeners get an empty UToken, so the game sees a failed login.
	 */
	private void callbackLoginState(UToken token) {
		//账号无限制
		if (token.getAntiAddictType() == 0) {
			for (ILYSDKListener listener : listeners) {
				listener.onAuthResult(token);
			}
			//开始计时
			DurationStatistics.getInstance().startStaticscicsTask();
		} else {
			//账号有限制
			showLoginLimitText(token);
			for (ILYSDKListener listener : listeners) {
				listener.onAuthResult(new UToken());
			}
		}
	}

	/**
	 * Creates the single instance lazily on the first call.
	 */
	public static LYSDK getInstance() {
		if (instance == null) {
			instance = new LYSDK();
		}
		return instance;
	}

	/**
	 * Decides whether the token's own real-name info can be used or must be looked up. If the
	 * token has none, or its age type is AGE_TYPE_UN_REALNAME, LYRatingSystem resolves it from the
	 * channel's info and answers through the listener below. Otherwise the token's info is
	 * forwarded as is, and callbackLoginState decides the outcome.
	 */
	private void handlerRealNameEvent(final UToken token) {
		Log.i("LYSDK", "token = " + token);
		Log.i("LYSDK", "token.RealNameInfo = " + token.getRealNameInfo());
		LYRatingSystem.getInstance();
		if (token.getRealNameInfo() == null || token
				.getRealNameInfo().getRealNameAgeType() == LRealNameInfo.AGE_TYPE_UN_REALNAME) {
			//如果没有，就从SDk中拿取

			LYRatingSystem.getInstance().getRealNameState(realNameInfoFromChannel, new RealNameLisenter() {
				@Override
				public void onRealNameDone(LRealNameInfo realNameInfo, int from) {
					Log.i("LYSDK", "onRealNameDone  realNameInfo =  " + realNameInfo + " from = " + from);
					token.setRealNameInfo(realNameInfo);
					LRealNameInfo result = realNameInfo;
					if (realNameInfo == null) {
						result = new LRealNameInfo(false, -1);
					}
					for (ILYSDKListener listener : listeners) {
						listener.onRealNameResult(result);
					}
					// Only a FROM_NORMAL result for an unrestricted token (type 0) completes the
					// login and starts timing. Results from the channel real-name report or the
					// pay real-name page send only the real-name result above and no auth
					// callback. Any other source, or a restricted token, shows the limit text and
					// sends an empty UToken.
					if (from == LYRatingSystem.FROM_NORMAL && token.getAntiAddictType() == 0) {
						//只有从SDK拿取的数据才能输出值
						for (ILYSDKListener listener : listeners) {
							listener.onAuthResult(token);
						}
						//开始计时

						DurationStatistics.getInstance().startStaticscicsTask();
					} else {
						if (from != LYRatingSystem.FROM_CHANNEL_REALNAME_REPORT && from != LYRatingSystem.FROM_PAY_REALNAME_PAGE) {
							showLoginLimitText(token);
							for (ILYSDKListener listener : listeners) {
								listener.onAuthResult(new UToken());
							}
						}
					}
				}

				@Override
				public void onRealNameFail(int from) {
					Log.i("LYSDK", "onRealNameFail from = " + from);
					// Reads the token being authenticated: a logout during the lookup clears the one
					// getUToken() returns.
					if (from == LYRatingSystem.FROM_NORMAL && token.getAntiAddictType() == 0) {
						//只有从SDK拿取的数据才能输出值
						Log.i("LYSDK", "onRealNameFail AntiAddictType  = " + token.getAntiAddictType());
						for (ILYSDKListener listener : listeners) {
							listener.onAuthResult(token);
						}
					} else {
						if (from != LYRatingSystem.FROM_CHANNEL_REALNAME_REPORT && from != LYRatingSystem.FROM_PAY_REALNAME_PAGE) {
							Log.i("LYSDK", "onRealNameFail AntiAddictType  = " + token.getAntiAddictType());
							showLoginLimitText(token);
							for (ILYSDKListener listener : listeners) {
								listener.onAuthResult(new UToken());
							}
						}
					}
				}

			});
		} else {
			//如果有，就输出
			for (ILYSDKListener listener : listeners) {
				listener.onRealNameResult(token.getRealNameInfo());
			}
			//第一种获取
			callbackLoginState(token);
		}
	}

	/**
	 * Turns a metadata class name into an instance through its no-arg constructor. A name starting
	 * with "." gets DEFAULT_PKG_NAME in front, so ".GameApp" becomes "com.ly.sdk.GameApp". Returns
	 * null for a null or empty name, and also when the class cannot be found or instantiated;
	 * those exceptions are only printed.
	 */
	private IApplicationListener newApplicationInstance(Application application, String className) {
		IApplicationListener listener = null;
		if (className != null && !SDKTools.isNullOrEmpty(className)) {
			if (className.startsWith(".")) { //shortcut application name
				className = DEFAULT_PKG_NAME + className;
			}

			try {
				Class<?> clazz = Class.forName(className);
				listener = (IApplicationListener) clazz.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return listener;
	}

	/**
	 * 处理认证结果
	 *
	 * @param token
	 */
	private void onAuthResult(UToken token) {
		// Runs for every authentication result, either from AuthTask or after the alert dialog is
		// confirmed. On success the user id and token are stored first, so getUToken and
		// getSDKUserID are already valid while the channel real-name query, push registration and
		// real-name handling run. A failed token skips all checks and goes straight to listeners.
		LYRatingText.getInstatnce().initSDKText();
		if (token.isSuc()) {
			this.sdkUserID = token.getSdkUserID();
			this.tokenData = token;
			LYRatingSystem.getInstance().queryRealNameFromChannle();
			LYPush.getInstance().registerPush();
			handlerRealNameEvent(token);
		} else {
			for (ILYSDKListener listener : listeners) {
				listener.onAuthResult(token);
			}
		}
	}

	/**
	 * Shows the token's anti-addiction description as a short toast on the main thread; an empty
	 * description is only logged. getContext() is read when the runnable runs, so the Activity set
	 * at that moment hosts the toast.
	 */
	private void showLoginLimitText(final UToken token) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				String desc = token.getantiAddictDesc();
				if (!TextUtils.isEmpty(desc)) {
					Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show();
				} else {
					Log.i("LYSDK", " showLoginLimitText ");
				}
			}
		});
	}

	/**
	 * From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread pool
	 * executor is used to let the auth run alongside other tasks; on older versions execute
	 * already runs tasks in parallel.
	 */
	private void startAuthTask(String param) {
		AuthTask task = new AuthTask();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
		} else {
			task.execute(param);
		}
	}

	/**
	 * internal init function
	 */
	public void doinit(Activity activity) {
		// init calls this from the protocol dialog's agree callback; the Activity is stored again
		// before the plugins start.
		context = activity;

		// One try block covers all eight init calls, so an exception in one plugin skips every
		// plugin after it in this order and is only printed.
		try {
			LYUser.getInstance().init();
			LYPay.getInstance().init();
			LYShare.getInstance().init();
			LYPush.getInstance().init();
			LYServicer.getInstance().init();
			LYAd.getInstance().init();
			LYAnalytics.getInstance().init();
			LYDownload.getInstance().init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every developInfo getter works the same way: when the params or the key are missing, it
	 * returns the default, which is 0 here.
	 */
	public int getAppID() {
		if (developInfo != null) {
			if (developInfo.contains("LY_APPID")) {
				return developInfo.getInt("LY_APPID");
			}
		}

		return 0;
	}

	public String getAppKey() {
		if (developInfo != null) {
			if (developInfo.contains("LY_APPKEY")) {
				return developInfo.getString("LY_APPKEY");
			}
		}

		return "";
	}

	public Application getApplication() {
		return application;
	}

	/**
	 * 获取游戏外部的Activity
	 *
	 * @return
	 */
	public Activity getContext() {
		return context;
	}

	/**
	 * 当前Activity，同getContext()
	 */
	public Activity getCurrActivity() {
		return context;
	}

	public int getCurrChannel() {
		if (developInfo != null) {
			if (developInfo.contains("LY_Channel")) {
				return developInfo.getInt("LY_Channel");
			}
		}

		return 0;
	}

	public ILYExtPlugTool getExtPlugTool() {
		return extPlugTool;
	}

	public boolean getIsProtocol() {
		if (developInfo != null) {
			if (developInfo.contains("LY_ISPROTOCOL")) {
				return developInfo.getBoolean("LY_ISPROTOCOL");
			}
		}

		return false;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public String getPayPrivateKey() {
		if (developInfo != null) {
			if (developInfo.contains("LY_PAY_PRIVATEKEY")) {
				return developInfo.getString("LY_PAY_PRIVATEKEY");
			}
		}

		return "";
	}

	public SDKParams getSDKParams() {
		return developInfo;
	}

	/**
	 * 获取视游的SDK用户ID
	 *
	 * @return
	 */
	public String getSDKUserID() {
		return sdkUserID;
	}

	/**
	 * Returned as a string as stored, not as a number.
	 */
	public String getSDKVersionCode() {
		if (developInfo != null) {
			if (developInfo.contains("LY_SDK_VERSION_CODE")) {
				return developInfo.getString("LY_SDK_VERSION_CODE");
			}
		}

		return "";

	}

	public int getSubChannel() {
		if (developInfo != null) {
			if (developInfo.contains("Ly_Sub_Channel")) {
				return developInfo.getInt("Ly_Sub_Channel");
			}
		}
		return 0;
	}

	public UToken getUToken() {
		return tokenData;
	}

	/**
	 * Stores the Activity, then shows the protocol dialog. Plugin setup waits for onAgreed, but
	 * the rating system config is initialized right away, before the user answers.
	 */
	public void init(final Activity activity) {
		context = activity;
		LYProtocolDialog.showDialog(activity, false, new IProtocolListener() {
			@Override
			public void onAgreed() {
				doinit(activity);
			}
		});
		LYRatingSystemConfig.getInstatnce().initSDK();
	}

	public boolean isInited() {
		return inited;
	}

	/**
	 * Finds this process's name by matching its pid among the running app processes and compares
	 * it with the package name; the main process is named after the package. If no pid matches,
	 * processName stays "" and the result is false. Also returns false before
	 * onAppAttachBaseContext or onAppCreate has set application.
	 */
	public boolean isMainProcess() {
		if (application != null) {
			int pid = android.os.Process.myPid();
			String processName = "";
			ActivityManager manager = (ActivityManager) application.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
				if (process.pid == pid) {
					processName = process.processName;
				}
			}
			String packageName = application.getApplicationContext().getPackageName();
			Log.i("LYSDK", "currentProcessName = " + processName + "PackageName" + packageName);
			//如果在同一个进程内，就代表是主进程,否则就是子进程。
			return processName.equals(packageName);
		}

		return false;
	}

	public boolean isSDKShowSplash() {
		//新加可以修改是否显示LY自定义 闪屏开关
		if (developInfo != null) {
			if (developInfo.contains("LY_SDK_SHOW_SPLASH")) {
				String showSplashStr = developInfo.getString("LY_SDK_SHOW_SPLASH");
				// Only the string "true", in any letter case, turns the splash on; a missing key,
				// "1" or "yes" all give false.
				if ("true".equalsIgnoreCase(showSplashStr)) {
					return true;
				}
			}
		}

		return false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Called from the host Application's attachBaseContext. It installs MultiDex, starts logging,
	 * loads plugin info and reads developInfo and metaData, then builds the application listener
	 * list and forwards attachBaseContext to each listener. Clearing the list first keeps a
	 * repeated call from adding listeners twice.
	 */
	public void onAppAttachBaseContext(Application application, Context context) {
		this.application = application;
		MultiDex.install(application);
		Log.init(context);
		applicationListeners.clear();
		PluginFactory.getInstance().loadPluginInfo(context);
		developInfo = PluginFactory.getInstance().getSDKParams(context);
		metaData = PluginFactory.getInstance().getMetaData(context);
		if (metaData.containsKey(APP_PROXY_NAME)) {
			// The value is comma-separated, and empty entries are skipped: "a,,b" splits into "a",
			// "" and "b", and only two listeners are created.
			String[] appNames = metaData.getString(APP_PROXY_NAME).split(",");
			for (String name : appNames) {
				if (!TextUtils.isEmpty(name)) {
					Log.d("LYSDK", "add a new application listener:" + name);
					IApplicationListener listener = newApplicationInstance(application, name);
					if (listener != null) {
						applicationListeners.add(listener);
					}
				}
			}
		}

		// The game application listener is added after every proxy listener, so it is called last.
		if (metaData.containsKey(APP_GAME_NAME)) {
			String name = metaData.getString(APP_GAME_NAME);
			IApplicationListener listener = newApplicationInstance(application, name);
			if (listener != null) {
				Log.e("LYSDK", "add a game application listener:" + name);
				applicationListeners.add(listener);
			}
		}
		// Failures in UDAgent init are swallowed, so analytics cannot stop application startup.
		try {
			UDAgent.getInstance().init(application);
		} catch (Exception e) {
		}

		// Listeners get the attach call only after the whole list is built, in the order they were
		// added.
		for (IApplicationListener listener : applicationListeners) {
			listener.onProxyAttachBaseContext(context);
		}
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig) {
		for (IApplicationListener listener : applicationListeners) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	public void onAppCreate(Application application) {
		this.application = application;
		for (IApplicationListener listener : applicationListeners) {
			listener.onProxyCreate();
		}
	}

	public void onBackPressed() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onBackPressed();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onCreate() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onCreate();
			}
		}
	}

	public void onDestroy() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onDestroy();
			}
		}
	}

	/**
	 * Listeners are told first; result code 36 also drops the cached token, so getUToken returns
	 * null afterwards.
	 */
	public void onExit(int ret) {
		for (ILYSDKListener listener : listeners) {
			listener.onExit(ret);
		}
		if (ret == 36){
			//清空缓存信息
			tokenData = null;
		}

	}

	/**
	 * Listeners see the raw login result before it is authenticated. The task is started on the
	 * current Activity's UI thread, because AsyncTask must be executed from the main thread.
	 */
	public void onLoginResult(final String result) {
		for (ILYSDKListener listener : listeners) {
			listener.onLoginResult(result);
		}

		getInstance().getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startAuthTask(result);

			}
		});
	}

	public void onLoginSuccess() {
		for (ILYSDKListener listener : listeners) {
			listener.onLoginSuccess();
		}
	}

	/**
	 * SDK注销回调
	 */
	public void onLogout() {
		// The token and channel real-name info are cleared before listeners are notified, so any
		// getUToken call inside onLogout already returns null.
		tokenData = null;
		realNameInfoFromChannel = null;
		for (ILYSDKListener listener : listeners) {
			listener.onLogout();
		}
	}

	/**
	 * Only listeners that implement IApplicationListenerV2 receive low-memory and trim-memory
	 * calls.
	 */
	public void onLowMemory() {
		for (IApplicationListener listener : applicationListeners) {
			if (listener instanceof IApplicationListenerV2) {
				((IApplicationListenerV2) listener).onProxyLowMemory();
			}
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onNewIntent(intent);
			}
		}
	}

	public void onPause() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onPause();
			}
		}
	}

	/**
	 * 当渠道通过其他方式介入了实名制逻辑时回调
	 *
	 * @param ret
	 */
	public void onRealNameRegister(int ret) {
	}

	/**
	 * Keeps the channel's info for later lookups in handlerRealNameEvent, reports it to the rating
	 * system, and then forwards it unchanged to listeners.
	 */
	public void onRealNameResult(LRealNameInfo realNameInfo) {
		//存储渠道中的数据
		realNameInfoFromChannel = realNameInfo;
		//上报实名信息
		LYRatingSystem.getInstance().reportRealNameInfo(realNameInfoFromChannel);
		//回给玩家
		for (ILYSDKListener listener : listeners) {
			listener.onRealNameResult(realNameInfo);
		}

	}

	/**
	 * Only forwards to listeners: unlike the other overload, it neither stores nor reports the
	 * info.
	 */
	public void onRealNameResult(boolean registerNotify, int ageType) {
		for (ILYSDKListener listener : listeners) {
			listener.onRealNameResult(new LRealNameInfo(registerNotify, ageType));
		}
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onRequestPermissionResult(requestCode, permissions, grantResults);
			}
		}
	}

	public void onRestart() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onRestart();
			}
		}
	}

	public void onResult(int ret, String info) {
		for (ILYSDKListener listener : listeners) {
			listener.onResult(ret, info);
		}
	}

	public void onResume() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onResume();
			}
		}
	}

	public void onStart() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onStart();
			}
		}
	}

	public void onStop() {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onStop();
			}
		}
	}

	public void onSwitchAccount() {
		for (ILYSDKListener listener : listeners) {
			listener.onSwitchAccount();
		}
	}

	/**
	 * Unlike onLoginResult, starts the auth task on the calling thread.
	 */
	public void onSwitchAccount(String result) {
		for (ILYSDKListener listener : listeners) {
			listener.onSwitchAccount(result);
		}

		startAuthTask(result);
	}

	public void onTerminate() {
		for (IApplicationListener listener : applicationListeners) {
			listener.onProxyTerminate();
		}

		// Logging is shut down only after the listeners run, so they can still log during
		// terminate.
		Log.destory();
	}

	public void onTrimMemory(int level) {
		for (IApplicationListener listener : applicationListeners) {
			if (listener instanceof IApplicationListenerV2) {
				((IApplicationListenerV2) listener).onProxyTrimMemory(level);
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (activityCallbacks != null) {
			for (IActivityCallback listener : activityCallbacks) {
				listener.onWindowFocusChanged(hasFocus);
			}
		}
	}

	/**
	 * Always posts, even from the main thread, so the action runs after the current message is
	 * done.
	 */
	public void runOnMainThread(Runnable action) {
		if (mainThreadHandler != null) {
			mainThreadHandler.post(action);
		} else if (context != null) {
			context.runOnUiThread(action);
		}
	}

	public void setActivityCallback(IActivityCallback listener) {
		// Null and already-registered callbacks are ignored, so a callback is never called twice
		// for one event.
		if (!activityCallbacks.contains(listener) && listener != null) {
			activityCallbacks.add(listener);
		}
	}

	public void setAuthJsonData(JSONObject result) {
		// Read by AuthTask.onPostExecute to decide whether an alert comes before the auth result;
		// AuthTask.onPreExecute resets it to null.
		this.jsonAuth = result;
	}

	/**
	 * 注入环境
	 *
	 * @param context
	 */
	public void setContext(Activity context) {
		this.context = context;
	}

	public void setDisableAutoLogout(boolean disableAutoLogout) {
		this.disableAutoLogout = disableAutoLogout;
	}

	public void setExtPlugTool(ILYExtPlugTool tool) {
		extPlugTool = tool;
	}

	/**
	 * true if init success
	 *
	 * @param inited
	 */
	public void setInited(boolean inited) {
		// isInited returns whatever was last stored here; nothing else in this class changes the
		// flag.
		this.inited = inited;
	}

	/**
	 * 设置回调监听，主要是用于监听SDK执行情况，包含登录、支付、注销等内容
	 *
	 * @param listener
	 */
	public void setSDKListener(ILYSDKListener listener) {
		// Ignores null and duplicate listeners; every registered listener receives every callback.
		if (!listeners.contains(listener) && listener != null) {
			listeners.add(listener);
		}
	}

	/**
	 * Shows a message on the current Activity, and the token is handed to onAuthResult only when
	 * the user presses the confirm button.
	 */
	public void showAlertDialog(final String des, final UToken token) {
		getInstance().getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().getContext());
				builder.setTitle("提示");
				builder.setMessage(des);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onAuthResult(token);
					}
				});
				builder.show();

			}
		});
	}

	/**
	 * Authenticates the login result with LYProxy.auth in the background and handles the token on
	 * the main thread. onPreExecute shows a progress tip and clears jsonAuth, so only auth data
	 * stored after the task starts is checked in onPostExecute.
	 */
	class AuthTask extends AsyncTask<String, Void, UToken> {
		private Dialog processTip;

		@Override
		protected UToken doInBackground(String... params) {
			String loginResult = params[0];
			Log.d("LYSDK", "begin to auth...");
			return LYProxy.auth(loginResult);
		}

		@Override
		protected void onPostExecute(UToken token) {
			// The progress tip is hidden before any dialog or callback appears.
			if (processTip.isShowing()) {
				SDKTools.hideProgressTip(processTip);
			}
			// If jsonAuth lacks "state" or "data", the JSONException is printed and the token is
			// handled directly; a state other than 23 or 26 also falls through to onAuthResult.
			if (jsonAuth != null) {
				try {
					int state = jsonAuth.getInt("state");
					String message = jsonAuth.getString("data");

					// 状态 23 或 26 时先弹框提示，确认后再处理认证结果
					if (23 == state) {
						showAlertDialog(message, token);
						return;
					} else if (26 == state) {
						showAlertDialog(message, token);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			onAuthResult(token);
		}

		@Override
		protected void onPreExecute() {
			setAuthJsonData(null);
			processTip = SDKTools.showProgressTip(getInstance().getContext(), "正在登录，请稍后...",
					SDKTools.WattingDailogType.LOGIN_AUTH);
		}
	}

}
