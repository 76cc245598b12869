package com.dc.sdk.platform;

import com.dc.sdk.verify.DCToken;

/**
 * The game's view of DCPlatform's results (see DCPlatform.init for the codes).
 */
public interface DCInitListener {

	/**
	 * The channel's exit finished (code 36).
	 */
	public void exitSuc();

	/**
	 * 1 init success, 2 init failed.
	 */
	public void onInitResult(int code, String msg);

	/**
	 * 4 with the token the DC server confirmed; 5 with a null token when the login or its check
	 * failed.
	 */
	public void onLoginResult(int code, DCToken token);

	public void onLogout();

	/**
	 * 10 paid; 11, 33 and 34 not paid.
	 */
	public void onPayResult(int code, String msg);

	public void onSwitchAccount(DCToken token);
}
