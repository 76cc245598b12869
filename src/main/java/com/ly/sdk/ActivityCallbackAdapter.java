/*
 * Gives every IActivityCallback method an empty body, so a plugin can subclass it and override
 * only the lifecycle calls it needs; the DC adapter inherits these bodies unchanged.
 */
package com.ly.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.ly.sdk.base.IActivityCallback;

/**
 * IActivityCallback的空实现，子类只需覆盖关心的生命周期方法
 */
public class ActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * DCSDK forwards neither back presses nor focus changes, so a DC callback that overrides this
	 * or onWindowFocusChanged gets no call from DCSDK.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
}
