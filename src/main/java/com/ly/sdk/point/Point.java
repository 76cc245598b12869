/*
 * Static entry points for click, business and role tracking. Each call starts a new thread that
 * passes the data object to the PointReq instance for the given context, so the caller returns at
 * once. The most recent payment event is kept in a static field for later reads.
 */
package com.ly.sdk.point;

import android.content.Context;

import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.point.entity.UserExtraData;
import com.ly.sdk.point.utils.PointReq;

/**
 * 数据采集对外统一接口
 */
// 该类为工具类
public class Point {

	// 用于保存最后一次支付数据
	private static ActionData lastPayEvent = null;

	/**
	 * 点击埋点 
	 * @param clickData 点击数据对象
	 */
	public static void doCLICK(final Context context,final ClickData clickData){
		new Thread(){
			@Override
			public void run() {
				// A null context skips the send without any output, but the thread is still
				// started.
				if (null != context)
					PointReq.getInstance(context).doClick(clickData);
			}
		}.start();
	}
	
	/**
	 * 业务埋点
	 * @param actionData 埋点数据对象
	 */
	public static void doPoint(final Context context,final ActionData actionData){
		new Thread(){
			@Override
			public void run() {
				if (null != context)
					PointReq.getInstance(context).doPoint(actionData);
			}
		}.start();
	}
	
	
	/**
	 * 业务埋点
	 * @param extraData 埋点数据对象
	 */
	public static void doPointRole(final Context context,final UserExtraData extraData){
		new Thread(){
			@Override
			public void run() {
				if (null != context)
					PointReq.getInstance(context).doPointRole(extraData);
			}
		}.start();
	}

	/**
	 * 获取最后的充值请求的数据信息
	 * @return 最后一次充值的数据
	 */
	public static ActionData getLastPayEvent() {
		return lastPayEvent;
	}
	
	/**
	 * 保存最后的充值请求的数据信息
	 * @param action 数据记录对象
	 */
	public static void savepayEvent(ActionData action){
		// A later call replaces the stored event, and passing null clears it.
		lastPayEvent = action;
	}
}
