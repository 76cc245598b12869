/*
 * Application subclass that forwards each process lifecycle callback it overrides to the LYSDK
 * singleton: creation, base-context attachment, configuration changes, memory pressure and
 * termination. On creation it also records an "EV-Activation" point.
 */
package com.ly.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ActionData;

public class LYApplication extends Application
{
    @Override
	public void onCreate()
    {
        super.onCreate();
        // The SDK receives onAppCreate before the activation point is sent.
        LYSDK.getInstance().onAppCreate(this);
		Point.doPoint(this, new ActionData("EV-Activation"));
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        LYSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
	public void onTerminate()
    {
        LYSDK.getInstance().onTerminate();
    }

    @Override
	public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // The base context is attached by super first, so the SDK is handed an application that
        // already has it.
        LYSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
	public void onLowMemory()
    {
        super.onLowMemory();
        LYSDK.getInstance().onLowMemory();
    }

    @Override
	public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        LYSDK.getInstance().onTrimMemory(level);
    }
}
