/*
 * Holds one purchase as the game describes it, plus the fields the order step fills in; the DC
 * subclass adds its own order and user fields. It is a plain mutable bean: setters store values as
 * given with no checks, so unset strings stay null and unset numbers stay 0.
 */
package com.ly.sdk;

/**
 * 支付参数
 */
public class PayParams {

	/**
	 * 商品ID（计费点）
	 */
	private String productId;

	/**
	 * 商品名称
	 */
	private String productName;

	/**
	 * 商品描述
	 */
	private String productDesc;

	/**
	 * 商品金额
	 */
	private int price;

	/**
	 * 购买数量
	 */
	private int buyNum;

	/**
	 * 获得的游戏币数量
	 */
	private int coinNum;

	/**
	 * 服务器ID
	 */
	private String serverId;

	/**
	 * 服务器名称
	 */
	private String serverName;

	/**
	 * 角色ID
	 */
	private String roleId;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 角色等级
	 */
	private int roleLevel;

	/**
	 * VIP等级
	 */
	private String vip;

	/**
	 * 支付回调地址，空时使用后台配置的地址
	 */
	private String payNotifyUrl;

	/**
	 * 游戏扩展数据，原样传给视游服务器
	 */
	private String extension;

	/**
	 * 视游用户ID，下单时由LYProxy填入
	 */
	private long userId;

	/**
	 * 视游服务器生成的订单号
	 */
	private String orderID;

	/**
	 * 下单返回的扩展数据
	 */
	private String extAppData;

	/**
	 * 下单返回的扩展数据中的payCallbackUrl
	 */
	private String payCallUrl;

	/**
	 * 渠道下单扩展信息（JSON），来自IOrder.orderExInfo
	 */
	private String sdkExInfo;

	/**
	 * 设备ID
	 */
	private String deviceId;

	/**
	 * 客户端包名
	 */
	private String packageName;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	/**
	 * DCPlatform's OrderTask sends this as the amount parameter through String.valueOf, so a price
	 * never set goes out as "0".
	 */
	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * OrderTask sends the role and server IDs as roleId and serverId, alongside productId and
	 * productName.
	 */
	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		this.payNotifyUrl = payNotifyUrl;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * This long is separate from the DC subclass's String dcUserId; DCPlatform's order step sends
	 * getDCUserId, not this value.
	 */
	public long getUserId() {
		return userId;
	}

	/**
	 * Overloads the DC subclass's setUserId(String): a String argument is stored in dcUserId,
	 * while a long argument is stored here.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Under the DC layer this holds the whole data object the DC server returned, as JSON text
	 * rather than a bare ID; it stays null until OrderTask succeeds.
	 */
	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtAppData() {
		return extAppData;
	}

	public void setExtAppData(String extAppData) {
		this.extAppData = extAppData;
	}

	public void setPayCallUrl(String payCallUrl) {
		this.payCallUrl = payCallUrl;
	}

	public String getSdkExInfo() {
		return sdkExInfo;
	}

	public void setSdkExInfo(String sdkExInfo) {
		this.sdkExInfo = sdkExInfo;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
