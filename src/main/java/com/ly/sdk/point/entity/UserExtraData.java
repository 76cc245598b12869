/*
 * Role and server event record, filled through setters and sent under "data". buildJson writes
 * action, user, role, server, channel user and ext into a flat JSON object. No field has an
 * initial value, so any setter left uncalled leaves its key out of the output.
 */
package com.ly.sdk.point.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色登录数据表
 *
 */
public class UserExtraData implements JsonParseInterface{
	private String action;             //事件动作 
	private String userId;       
	private String channelUserId;       
	private String roleId;
	private String roleName;
	/**
	 * The role level is kept as text, so callers pass "15" rather than a number.
	 */
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String ext;


	
	public static final String _UserExtraData_Json_Name = "data";
	/**
	 * These codes match the role constants in ActionData. For example, TYPE_ENTER_GAME and
	 * CLICK_ROLE_LOGIN both send "EV-RoleLogin".
	 */
	public static final String TYPE_SELECT_SERVER = "EV-SelectServer";//开始游戏 选择服务器
	public static final String TYPE_CREATE_ROLE = "EV-CreateRole"; //开始创建角色
	public static final String TYPE_ENTER_GAME = "EV-RoleLogin";//进入游戏
	public static final String TYPE_EXIT_GAME = "EV-RoleLogout"; //登出游戏
	public static final String TYPE_VIP_LEVELUP = "EV-VipLevelUp"; //角色VIP等级发生变更
	public static final String TYPE_LEVEL_UP = "EV-RoleLevelUp"; //角色等级提升
	public static final String TYPE_ENTER_COPY = "EV-EnterInstance";//进入副本
	public static final String TYPE_EXIT_COPY = "EV-QuitInstance"; //退出副本
	/**
	 * Same code as ActionData.CLICK_ACCOUNT_ORDER.
	 */
	public static final String CLICK_ACCOUNT_ORDER = "EV-PreZf";

	
	public void setAction(String action) {
		this.action = action;
	}
	
	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}


	
	public void setExt(String ext) {
		this.ext = ext;
	}
	
	public void setRoleID(String roleId) {
		this.roleId = roleId;
	}
	
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
	
	public void setServerID(String serverId) {
		this.serverId = serverId;
	}
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getShortName() {
		return _UserExtraData_Json_Name;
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
			
			item.put("roleId",roleId);
			item.put("roleName",roleName);
			item.put("roleLevel",roleLevel);
			item.put("serverId",serverId);
			item.put("serverName",serverName);
			
			item.put("channelUserId",channelUserId);
			item.put("ext",ext);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// If a put fails, the method returns null rather than a partially built object.
			item = null;
		}
		return item;
	}

	

}
