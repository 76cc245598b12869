/*
 * Resolves resource names written as "R.type.entry" to ids in the app's own package, then uses
 * those ids to find views in a window or to show a string as a short toast.
 */
package com.ly.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * 按名字取资源，名字写成 "R.类型.名称"，例如 "R.layout.ly_protocol_confirm_layout"、"R.id.ly_close"、
 * "R.string.ly_permission_exit_tip"、"R.style.ly_permission_dialog"
 */
public class ResourceHelper {

	/**
	 * 取资源id，找不到时为0
	 */
	public static int getIdentifier(Context context, String name) {
		// The limit of 3 keeps any further dots in the entry, so "R.id.a.b" gives ["R", "id",
		// "a.b"]; a name with fewer than two dots throws at the index below.
		String[] parts = name.split("\\.", 3);
		String type = parts[1];
		String entry = parts[2];
		// Gives 0 when the package has no such resource.
		return context.getResources().getIdentifier(entry, type, context.getPackageName());
	}

	/**
	 * 在window中按 "R.id.x" 找view
	 */
	public static View getViewByWindow(Window window, String name) {
		return window.findViewById(getIdentifier(window.getContext(), name));
	}

	/**
	 * 以Toast显示 "R.string.x" 的内容
	 */
	public static void showTip(Context context, String name) {
		// An unknown name gives id 0, which makeText cannot load as text.
		Toast.makeText(context, getIdentifier(context, name), Toast.LENGTH_SHORT).show();
	}
}
