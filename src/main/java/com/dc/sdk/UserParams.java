package com.dc.sdk;

/**
 * What a channel's login hands to DCSDK.onLoginResult: the session token that the DC server
 * checks.
 */
public class UserParams {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
