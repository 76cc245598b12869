/*
 * Click event record sent under "data", holding only an action code and a user id. buildJson
 * produces a two-key JSON object from them.
 */
package com.ly.sdk.point.entity;

import com.ly.sdk.LYSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击数据
 */
public class ClickData implements JsonParseInterface{
	private String action;
	/**
	 * Stays "0" when no user token exists at construction time.
	 */
	private String userId = "0";

	public static final String _ClickData_Json_Name = "data";
	
	public static final String CLICK_LOGIN_REFUSE_PRO = "EV-ClickUPAL01";//登录界面 不同意协议
	public static final String CLICK_LOGIN_AGREE_PRO = "EV-ClickUPAL02";//登录界面 同意协议
	public static final String CLICK_LOGIN_MOBILE = "EV-ClickLGCD03";
	public static final String CLICK_LOGIN_ONKEY = "EV-ClickLGRL02";//登录setting 一键注册
	public static final String CLICK_LOGIN_NORMAL = "EV-ClickLGLG02";
	public static final String CLICK_LOGIN_TOREAL = "EV-ClickRNTP01";//未登录页面点击实名
	public static final String CLICK_LOGIN_GOTOGAME = "EV-ClickRNTP02";

	public static final String CLICK_LOGIN_DO_PAY = "EV-ClickPBPY01";//进入支付界面点击支付
	public static final String CLICK_LOGIN_SELECT_SERVER = "EV-ClickGMSV01";
	public static final String CLICK_LOGIN_H5REAL_COLOSE = "EV-ClickRNWB01";//h5强制实名 被关闭
	public static final String CLICK_CONTINUE_GOTOGAME = "EV-ClickRNTP03";//已实名 进入游戏

	/**
	 * 构造函数
	 * @param action    点击事件编号
	 */
	public ClickData(String action) {
		this.action = action;

		// The user id is read once from the SDK's current token. A click created before login
		// keeps "0" even if a login follows, and a user ID of 123 is stored as "123".
		if (LYSDK.getInstance().getUToken() != null) {
			this.userId = LYSDK.getInstance().getUToken().getUserID()+"";
		}
	}

	/**
	 * 构造函数
	 * @param action    点击事件编号
	 * @param userId	uid
	 */
	public ClickData(String action,String userId) {
		this.action = action;
		// The given id is stored as is. A null userId is then dropped from the JSON, because put
		// removes keys with null values.
		this.userId = userId;
	}
	
	@Override
	public String getShortName() {
		return _ClickData_Json_Name;
	}

	@Override
	public void parseJson(JSONObject json) {
		
	}

	@Override
	public JSONObject buildJson() {
		JSONObject item = null;
		try {
			item = new JSONObject();
			item.put("action",action);
			item.put("userId",userId);
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed build returns null rather than a partial object.
			item = null;
		}
		return item;
	}

	@Override
	public String toString() {
		return "data [action=" + action + ", userId=" + userId + "]";
	}


}
