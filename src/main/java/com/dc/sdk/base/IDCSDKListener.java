package com.dc.sdk.base;

import com.dc.sdk.verify.DCToken;

/**
 * Listener registered with DCSDK.setSDKListener; DCPlatform turns these calls into
 * DCInitListener calls.
 */
public interface IDCSDKListener {

	/**
	 * Every result code a channel or DCSDK reports (init, login failure, logout, pay, exit).
	 */
	public void onResult(int code, String msg);

	/**
	 * A login whose session the DC server confirmed.
	 */
	public void onLoginResult(DCToken token);

	public void onSwitchAccount(DCToken token);
}
