package com.dc.sdk;

/**
 * Base for DC channel user plugins (type 1 in assets/dc_plugin_config.xml). Only isSupportMethod
 * must be implemented; the other operations do nothing until a channel overrides them.
 */
public abstract class DCUserAdapter {

	/**
	 * Whether the channel handles the named method, e.g. "exit".
	 */
	public abstract boolean isSupportMethod(String methodName);

	public void login() {
	}

	public void switchLogin() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void submitExtraData(UserExtraData extraData) {
	}
}
