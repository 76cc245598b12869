/*
 * Event record for business tracking, such as activation, register, login and payment. Each
 * constructor fills only the fields its event needs, and buildJson turns the record into a flat
 * JSON object under the "data" name. Fields a constructor leaves unset keep their initial values:
 * userId and roleId read "0", age -1 and isRealName false.
 */
package com.ly.sdk.point.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionData implements JsonParseInterface{
	private String action;
	/**
	 * Kept as "0" only by the action-only constructor, since every other constructor assigns
	 * userId.
	 */
	private String userId = "0";
	private String roleId = "0";
	private int age = -1;
	private boolean isRealName = false;
	/**
	 * No constructor or method assigns sex, so it is always sent as 0.
	 */
	private int sex;
	private String orderId;
	private double orderMoney;
	private String channelUserId;

	public static final String _ActionData_Json_Name = "data";
	public static final String action_Activation = "EV-Activation";
	public static final String action_Register = "EV-Register";
	public static final String action_Login = "EV-Login";
	public static final String action_Charge = "EV-Zf";
	
	/**
	 * Both constants hold "EV-PreZf", so either name produces the same event code.
	 */
	public static final String CLICK_ACCOUNT_ORDER = "EV-PreZf";
	public static final String CLICK_LOGIN_DO_PAY_ORDER = "EV-PreZf";;
	public static final String CLICK_SELECT_SERVER = "EV-SelectServer";//开始游戏 选择服务器
	public static final String CLICK_ROLE_CREATE = "EV-CreateRole"; //开始创建角色
	public static final String CLICK_ROLE_LOGIN = "EV-RoleLogin";//进入游戏
	public static final String CLICK_ROLE_LOGOUT = "EV-RoleLogout"; //登出游戏
	public static final String CLICK_VIP_LEVEL_UP = "EV-VipLevelUp"; //角色VIP等级发生变更
	public static final String CLICK_ROLE_LEVEL_UP = "EV-RoleLevelUp"; //角色等级提升
	public static final String CLICK_ENTER_INSTANCE = "EV-EnterInstance";//进入副本
	public static final String CLICK_QUIT_INSTANCE = "EV-QuitInstance"; //退出副本
	
	/**
	 * 登录
	 * @param action
	 * @param userId
	 */
	public ActionData(String action,String userId) {
		this.action = action;
		this.userId = userId;
	}
	/**
	 * 登录或注册
	 * @param action
	 * @param userId
	 * @param age
	 * @param isRealName
	 */
	public ActionData(String action, String userId, int age,boolean isRealName) {
		this.action = action;
		this.userId = userId;
		this.age = age;
		this.isRealName = isRealName;
	}
	
	/**
	 * 正常支付
	 * @param action
	 * @param userId
	 * @param roleId
	 * @param orderId
	 * @param orderMoney
	 */
	public ActionData(String action, String userId, String roleId,String orderId, double orderMoney) {
		this.action = action;
		this.userId = userId;
		this.roleId = roleId;
		this.orderId = orderId;
		this.orderMoney = orderMoney;
	}
	
	/**
	 * 第三方帐号支付
	 * @param action
	 * @param userId
	 * @param roleId
	 * @param orderId
	 * @param orderMoney
	 * @param channelUserid
	 */
	public ActionData(String action, String userId, String roleId,
			String orderId, double orderMoney, String channelUserid) {
		this.action = action;
		this.userId = userId;
		this.roleId = roleId;
		this.orderId = orderId;
		this.orderMoney = orderMoney;
		this.channelUserId = channelUserid;
	}
	
	/**
	 * Only the action is set, so orderMoney goes out as 0.0, age as -1, and orderId and
	 * channelUserId as null.
	 */
	public ActionData(String action) {
		this.action = action;
	}
	
	
	

	@Override
	public String getShortName() {
		return _ActionData_Json_Name;
	}

	@Override
	public void parseJson(JSONObject json) {
		
	}

	@Override
	public JSONObject buildJson() {
		JSONObject item = null;
		try {
			item = new JSONObject();
			// Every field is written, but org.json's put with a null value removes the key, so a
			// null orderId or channelUserId is simply absent from the result.
			item.put("action",action);
			item.put("userId",userId);
			item.put("age",age);
			item.put("roleId",roleId);
			item.put("isRealName",isRealName);
			item.put("sex",sex);
			item.put("ZfId",orderId);
			item.put("ZfMn",orderMoney);
			item.put("channelUserId",channelUserId);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A NaN or infinite orderMoney makes put throw, and the method then returns null
			// rather than a partly filled object.
			item = null;
		}
		return item;
	}

	@Override
	public String toString() {
		return "data [action=" + action + ", userId=" + userId + ", age="
				+ age + ", isRealName=" + isRealName + "sex="+sex+"orderId="+orderId+"orderMoney="+orderMoney+"]";
	}




	
}
