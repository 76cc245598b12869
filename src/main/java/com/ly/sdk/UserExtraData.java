/*
 * Carries one role event the game reports: dataType names the moment (select server, create role,
 * enter game, level up, exit), and the other fields describe the role, server and party at that
 * moment. UDAgent turns dataType into a point event and copies the role and server IDs, names and
 * level; a type outside 1 to 5 is not reported. Level and server ID are kept as strings, with int
 * overloads that convert.
 */
package com.ly.sdk;

/**
 * 游戏上报的角色数据
 */
public class UserExtraData {

	/**
	 * UDAgent.getRoleAction maps exactly these values 1 to 5; any other dataType is dropped there
	 * with a debug log.
	 */
	public static final int TYPE_SELECT_SERVER = 1; //开始游戏 选择服务器
	public static final int TYPE_CREATE_ROLE = 2; //创建角色
	public static final int TYPE_ENTER_GAME = 3; //进入游戏
	public static final int TYPE_LEVEL_UP = 4; //角色等级提升
	public static final int TYPE_EXIT_GAME = 5; //退出游戏

	/**
	 * 数据类型，见TYPE_*常量
	 */
	private int dataType;

	/**
	 * 角色ID
	 */
	private String roleID;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 角色等级
	 */
	private String roleLevel;

	/**
	 * 服务器ID
	 */
	private String serverID;

	/**
	 * 服务器名称
	 */
	private String serverName;

	/**
	 * 当前拥有的游戏币数量
	 */
	private int moneyNum;

	/**
	 * 角色创建时间
	 */
	private long roleCreateTime;

	/**
	 * 角色等级变化时间
	 */
	private long roleLevelUpTime;

	/**
	 * VIP等级
	 */
	private String vip;

	/**
	 * 角色性别
	 */
	private String roleGender;

	/**
	 * 职业ID
	 */
	private String professionID;

	/**
	 * 职业名称
	 */
	private String professionName;

	/**
	 * 战力
	 */
	private String power;

	/**
	 * 帮派ID
	 */
	private String partyID;

	/**
	 * 帮派名称
	 */
	private String partyName;

	/**
	 * 帮主ID
	 */
	private String partyMasterID;

	/**
	 * 帮主名称
	 */
	private String partyMasterName;

	/**
	 * Defaults to 0 when never set, which matches no TYPE_* constant, so UDAgent sends nothing for
	 * such data.
	 */
	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * UDAgent copies this string as it is into its role point, so a level set as int 7 arrives
	 * there as "7".
	 */
	public String getRoleLevel() {
		return roleLevel;
	}

	/**
	 * Stored as given; the int overload below writes the same field, so whichever call comes later
	 * wins.
	 */
	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/**
	 * 数字形式的角色等级，保存为字符串，例如 12 保存为 "12"
	 */
	public void setRoleLevel(int roleLevel) {
		this.roleLevel = String.valueOf(roleLevel);
	}

	/**
	 * The same holds for the server ID: UDAgent copies the stored string into its role point.
	 */
	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	/**
	 * 数字形式的服务器ID，保存为字符串，例如 12 保存为 "12"
	 */
	public void setServerID(int serverID) {
		this.serverID = String.valueOf(serverID);
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(int moneyNum) {
		this.moneyNum = moneyNum;
	}

	public long getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(long roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleLevelUpTime(long roleLevelUpTime) {
		this.roleLevelUpTime = roleLevelUpTime;
	}

	/**
	 * The role point UDAgent builds leaves out the VIP, gender, profession, power and party
	 * fields.
	 */
	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getRoleGender() {
		return roleGender;
	}

	public void setRoleGender(String roleGender) {
		this.roleGender = roleGender;
	}

	public String getProfessionID() {
		return professionID;
	}

	public void setProfessionID(String professionID) {
		this.professionID = professionID;
	}

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPartyID() {
		return partyID;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyMasterID() {
		return partyMasterID;
	}

	public void setPartyMasterID(String partyMasterID) {
		this.partyMasterID = partyMasterID;
	}

	public String getPartyMasterName() {
		return partyMasterName;
	}

	public void setPartyMasterName(String partyMasterName) {
		this.partyMasterName = partyMasterName;
	}
}
