package com.dc.sdk.platform;

/**
 * Called by DCPlatform.exitSDK when the channel has no exit of its own, so the game shows its
 * own exit confirmation.
 */
public interface DCExitListener {

	public void onGameExit();
}
