package com.dc.sdk.verify;

/**
 * The account the DC server confirmed for a session: the channel's user ID and the server's sign
 * over it.
 */
public class DCToken {

	private String userID;

	private String sign;

	public DCToken(String userID, String sign) {
		this.userID = userID;
		this.sign = sign;
	}

	public String getUserID() {
		return userID;
	}

	public String getSign() {
		return sign;
	}
}
