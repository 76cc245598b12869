/*
 * Carries the result of account authentication. The no-argument constructor leaves every field at
 * its default with suc false, and the full constructor sets suc true and fills the user, token,
 * anti-addiction and real-name fields. Neither constructor sets the device uuid or the ad id, so
 * those come only from their setters. The anti-addiction type and the real-name info can also be
 * replaced after construction.
 */
package com.ly.sdk.verify;

/**
 * 联运服务器帐号认证返回的用户信息
 * 无参构造的为认证失败的空token（isSuc 为 false）
 */
public class UToken {

	private boolean suc; // 认证是否成功
	private int userID; // 联运sdk的userid
	private String sdkUserID; // 渠道sdk的userid
	private String username; // 联运sdk的用户名
	private String sdkUsername; // 渠道sdk的用户名
	private String token; // 联运服务器返回的token
	private String extension; // 扩展
	private int antiAddictType; // 防沉迷限制类型，0为无限制
	private String antiAddictDesc; // 防沉迷限制提示
	private LRealNameInfo realNameInfo; // 实名信息
	private String uuid; // 本地生成的设备标识
	private String adId; // 广告ID

	/**
	 * 认证失败
	 */
	public UToken() {
		// On a failed token the getters give 0 for the ids and the type, and null for the strings
		// and the real-name info.
		this.suc = false;
	}

	public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token,
			String extension, int antiAddictType, String antiAddictDesc, LRealNameInfo realNameInfo) {
		// Success comes from this constructor alone, because no argument is checked; null strings
		// still make a successful token.
		this.suc = true;
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.sdkUsername = sdkUsername;
		this.token = token;
		this.extension = extension;
		this.antiAddictType = antiAddictType;
		this.antiAddictDesc = antiAddictDesc;
		this.realNameInfo = realNameInfo;
	}

	public boolean isSuc() {
		return suc;
	}

	public int getUserID() {
		return userID;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public String getToken() {
		return token;
	}

	public int getAntiAddictType() {
		return antiAddictType;
	}

	public void setAntiAddictType(int antiAddictType) {
		this.antiAddictType = antiAddictType;
	}

	public String getantiAddictDesc() {
		return antiAddictDesc;
	}

	public LRealNameInfo getRealNameInfo() {
		return realNameInfo;
	}

	public void setRealNameInfo(LRealNameInfo realNameInfo) {
		this.realNameInfo = realNameInfo;
	}

	public String getUUID() {
		return uuid;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	@Override
	public String toString() {
		// Prints every field, the token included, and shows unset fields as "null".
		return "UToken [suc=" + suc + ", userID=" + userID + ", sdkUserID=" + sdkUserID
				+ ", username=" + username + ", sdkUsername=" + sdkUsername + ", token=" + token
				+ ", extension=" + extension + ", antiAddictType=" + antiAddictType
				+ ", antiAddictDesc=" + antiAddictDesc + ", realNameInfo=" + realNameInfo
				+ ", uuid=" + uuid + ", adId=" + adId + "]";
	}
}
