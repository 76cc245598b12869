/*
 * Gives the SDK three kinds of help: a loading dialog that is shown and later dismissed as a pair,
 * reading a properties file from assets into a string map, and a null-or-empty check. DCSDK uses
 * the properties reader to load its developer params.
 */
package com.ly.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.ly.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * SDK工具类
 */
public class SDKTools {

	/**
	 * 加载提示的类型
	 */
	public enum WattingDailogType {
		/**
		 * 登录认证、同步信息等：等待期间不可取消
		 */
		LOGIN_AUTH(false),
		/**
		 * 启动支付：可按返回键取消，取消后不再处理下单结果
		 */
		PAY(true);

		private final boolean cancelable;

		WattingDailogType(boolean cancelable) {
			this.cancelable = cancelable;
		}

		public boolean isCancelable() {
			return cancelable;
		}
	}

	/**
	 * 显示加载提示（ProgressDialogView），返回的Dialog交给hideProgressTip关闭
	 * 
	 * @param context 当前Activity
	 * @param msg 提示文字
	 * @param type 提示类型
	 */
	public static Dialog showProgressTip(Context context, String msg, WattingDailogType type) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressDialogView(context, msg));
		// A transparent window background lets ProgressDialogView draw its own look instead of
		// sitting on the default dialog background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Only the back key can cancel, and only for PAY; setCanceledOnTouchOutside(false) keeps
		// outside touches from closing either type.
		dialog.setCancelable(type.isCancelable());
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 关闭加载提示
	 */
	public static void hideProgressTip(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 读取assets下的properties配置（UTF-8），文件不存在或读取失败时返回null
	 * 
	 * @param context
	 * @param fileName assets下的文件名
	 */
	public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			Properties props = new Properties();
			// Reading through a UTF-8 reader keeps non-ASCII values intact, where
			// Properties.load(InputStream) would read them as ISO-8859-1.
			props.load(new InputStreamReader(in, "UTF-8"));
			Map<String, String> map = new HashMap<String, String>();
			for (String key : props.stringPropertyNames()) {
				map.put(key, props.getProperty(key));
			}
			return map;
		} catch (IOException e) {
			Log.e("LYSDK", "read asset config failed: " + fileName, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after any IOException, including a missing file; DCSDK then passes this null to
		// its SDKParams constructor.
		return null;
	}

	/**
	 * null或空字符串时返回true
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
