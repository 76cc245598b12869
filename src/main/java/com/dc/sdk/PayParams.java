package com.dc.sdk;

/**
 * The LY pay params with what the DC layer adds: the game's order ID (cpOrderId), the sign type
 * and the channel user ID, which is a String here rather than the LY long.
 */
public class PayParams extends com.ly.sdk.PayParams {

	/**
	 * 游戏（视游服务器）的订单号
	 */
	private String cpOrderId;

	/**
	 * 签名方式
	 */
	private String signType;

	/**
	 * 渠道登录成功时返回的userId
	 */
	private String dcUserId;

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	/**
	 * The channel user ID given with setUserId(String).
	 */
	public String getDCUserId() {
		return dcUserId;
	}

	public void setUserId(String userId) {
		this.dcUserId = userId;
	}
}
