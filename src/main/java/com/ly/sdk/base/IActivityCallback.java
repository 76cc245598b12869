/*
 * Lifecycle hooks of the game Activity. Each registered callback gets an event when its layer
 * forwards it; DCSDK calls every registered callback in the order it was registered. DCSDK.init
 * also calls onCreate itself for callbacks that plugin creation adds.
 */
package com.ly.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏Activity的生命周期回调，由LYSDK在对应的生命周期中分发
 */
public interface IActivityCallback {

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onBackPressed();

    public void onConfigurationChanged(Configuration newConfig);

    public void onCreate();

    public void onDestroy();

    public void onNewIntent(Intent newIntent);

    public void onPause();

    /**
     * grantResults runs parallel to permissions, with one entry per requested permission, as in
     * Android's own permission callback.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    public void onRestart();

    public void onResume();

    public void onStart();

    public void onStop();

    public void onWindowFocusChanged(boolean hasFocus);
}
