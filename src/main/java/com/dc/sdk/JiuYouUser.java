/*
 * Exposes the JiuYouSDK singleton as a DCUserAdapter. Construction initializes it with DCSDK's
 * params, and each user call forwards to it.
 */
package com.dc.sdk;

import android.app.Activity;

import com.dc.sdk.utils.Arrays;

public class JiuYouUser extends DCUserAdapter {
	/**
	 * pay is not listed, so isSupportMethod returns false for it. switchLogin takes the same path
	 * as login.
	 */
	private String[] supportedMethods = new String[] { "login", "switchLogin",
			"logout", "exit", "submitExtraData" };

	public JiuYouUser(Activity activity) {
		JiuYouSDK.getInstance().initSDK(DCSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		JiuYouSDK.getInstance().login();
	}

	@Override
	public void switchLogin() {
		JiuYouSDK.getInstance().login();
	}

	@Override
	public void logout() {
		JiuYouSDK.getInstance().logout();
	}

	@Override
	public void exit() {
		JiuYouSDK.getInstance().exit();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		JiuYouSDK.getInstance().submitExtraData(extraData);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}
}
