/*
 * Sends the player to the app's update page. toMarket reads the app id and an update switch from
 * the SDK params, and opens either the installed com.taptap app through a deep link or the web
 * page for that id. openTaptapUpdateWeb only checks whether that package is installed.
 */
package com.ly.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 视游扩展类
 */
public class LYSDKExt {

	/**
	 * 实例
	 */
	private static LYSDKExt instance;

	/**
	 * 获取Ext实例
	 *
	 * @return
	 */
	public static LYSDKExt getInstance() {
		if (instance == null) {
			instance = new LYSDKExt();
		}
		return instance;
	}
	/**
	 * openTaptapUpdateWeb 判断是否安装了taptap
	 *
	 * @return true if Taptap is installed
	 */
	public static boolean openTaptapUpdateWeb(Activity activity) {
		// Returns true when the package manager finds com.taptap; a missing package throws
		// NameNotFoundException, which is printed and leaves the result false.
		PackageInfo info = null;
		boolean ret = false;
		try {
			info = activity.getPackageManager().getPackageInfo("com.taptap", 0);
			if (info != null) {
				ret = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void toMarket(Activity activity) {
		// Reads params that onAppAttachBaseContext loaded. Nothing happens unless the app id is
		// non-blank and TAPTAP_UPDATE is exactly "1"; "true" or " 1" do not match.
		String appid = LYSDK.getInstance().getSDKParams().getString("TAPTAP_APP_ID");
		if (appid != null) {
			appid = appid.trim();
		}
		String taptapUpdate = LYSDK.getInstance().getSDKParams().getString("TAPTAP_UPDATE");
		if (appid != null && appid.trim().length() != 0) {
			//TAPTAP_UPDATE 为 1 时开启 taptap 更新
			if (taptapUpdate != null && taptapUpdate.equals("1")) {
				// Without the app installed, a plain view intent opens the web page; with it, a
				// deep link is pinned to the package and started in a new task.
				if (!openTaptapUpdateWeb(activity)) {
					Intent intent = new Intent();
					intent.setData(Uri.parse("https://www.taptap.com/app/" + appid));
					intent.setAction(Intent.ACTION_VIEW);
					activity.startActivity(intent);
				} else {
					Uri uri = Uri.parse("taptap://taptap.com/app?app_id=" + appid + "&source=outer|update");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					// 指定由taptap打开
					intent.setPackage("com.taptap");
					try {
						activity.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
