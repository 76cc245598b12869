/*
 * Thin wrapper that sends each level to android.util.Log with the same tag and message. init and
 * destory only write one info line under the tag LYSDK and keep no state.
 */
package com.ly.sdk.log;

import android.content.Context;

/**
 * SDK日志，输出到android.util.Log
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	/**
	 * The throwable is passed through, so its stack trace is logged together with the message.
	 */
	public static void e(String tag, String msg, Throwable e) {
		android.util.Log.e(tag, msg, e);
	}

	/**
	 * 应用启动时调用（LYSDK.onAppAttachBaseContext）
	 */
	public static void init(Context context) {
		android.util.Log.i("LYSDK", "log init: " + context.getPackageName());
	}

	/**
	 * 应用结束时调用（LYSDK.onTerminate）
	 */
	public static void destory() {
		android.util.Log.i("LYSDK", "log destory");
	}
}
