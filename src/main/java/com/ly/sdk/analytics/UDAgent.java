/*
 * Turns each role report into an analytics point. Both submit methods first map dataType to an
 * event name and stop on unknown types, then read the logged-in user from LYSDK's token and send
 * the point through Point. submitUserInfo sends only the event and user ID; submitUserInfoLY also
 * sends the role, server and channel user IDs. init must store the Application before any call
 * with a null Activity, or the point gets a null context.
 */
package com.ly.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.log.Log;
import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ActionData;

/**
 * 角色数据的统计上报：把游戏上报的角色数据（UserExtraData.TYPE_*）转成对应的角色事件埋点
 */
public class UDAgent {

	private static UDAgent instance;

	/**
	 * 没有当前Activity时用于上报
	 */
	private Application application;

	private UDAgent() {

	}

	public static UDAgent getInstance() {
		if (instance == null) {
			instance = new UDAgent();
		}
		return instance;
	}

	public void init(Application application) {
		this.application = application;
	}

	/**
	 * 业务埋点：角色事件，带视游用户ID（未登录时为"0"）
	 * 
	 * @param context 当前Activity
	 * @param data 角色数据
	 */
	public void submitUserInfo(Activity context, UserExtraData data) {
		String action = getRoleAction(data.getDataType());
		if (action == null) {
			return;
		}
		// The two methods differ in their logged-out default: "0" here, an empty string in
		// submitUserInfoLY.
		String userid = "0";
		if (LYSDK.getInstance().getUToken() != null) {
			// Appending "" turns the ID into text, whatever its type.
			userid = LYSDK.getInstance().getUToken().getUserID() + "";
		}
		Point.doPoint(getPointContext(context), new ActionData(action, userid));
	}

	/**
	 * 角色数据埋点：角色事件和角色信息（未登录时用户ID和渠道用户ID为空字符串）
	 * 
	 * @param context 当前Activity
	 * @param data 角色数据
	 */
	public void submitUserInfoLY(Activity context, UserExtraData data) {
		String action = getRoleAction(data.getDataType());
		if (action == null) {
			return;
		}
		com.ly.sdk.point.entity.UserExtraData roleData = new com.ly.sdk.point.entity.UserExtraData();
		roleData.setAction(action);
		String userid = "";
		String sdkUserid = "";
		if (LYSDK.getInstance().getUToken() != null) {
			userid = LYSDK.getInstance().getUToken().getUserID() + "";
			sdkUserid = LYSDK.getInstance().getUToken().getSdkUserID() + "";
		}
		roleData.setUserId(userid);
		roleData.setRoleID(data.getRoleID());
		roleData.setRoleLevel(data.getRoleLevel());
		roleData.setRoleName(data.getRoleName());
		roleData.setServerID(data.getServerID());
		roleData.setServerName(data.getServerName());
		roleData.setChannelUserId(sdkUserid);
		Point.doPointRole(getPointContext(context), roleData);
	}

	/**
	 * 角色数据类型对应的事件，未知类型返回null（不上报）
	 */
	private String getRoleAction(int dataType) {
		// Maps each of the five local types to the same-named constant on the point entity class.
		switch (dataType) {
		case UserExtraData.TYPE_SELECT_SERVER:
			return com.ly.sdk.point.entity.UserExtraData.TYPE_SELECT_SERVER;
		case UserExtraData.TYPE_CREATE_ROLE:
			return com.ly.sdk.point.entity.UserExtraData.TYPE_CREATE_ROLE;
		case UserExtraData.TYPE_ENTER_GAME:
			return com.ly.sdk.point.entity.UserExtraData.TYPE_ENTER_GAME;
		case UserExtraData.TYPE_LEVEL_UP:
			return com.ly.sdk.point.entity.UserExtraData.TYPE_LEVEL_UP;
		case UserExtraData.TYPE_EXIT_GAME:
			return com.ly.sdk.point.entity.UserExtraData.TYPE_EXIT_GAME;
		default:
			Log.d("LYSDK", "no role event for data type " + dataType);
			return null;
		}
	}

	/**
	 * Prefers the given Activity; when it is null, falls back to the Application stored by init.
	 */
	private Context getPointContext(Activity context) {
		if (context != null) {
			return context;
		}
		return application;
	}
}
