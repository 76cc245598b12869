/*
 * Declares the four Application lifecycle events a proxy receives; the implementation must keep a
 * no-argument constructor, since LYSDK creates it that way.
 */
package com.ly.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期代理接口。实现类在meta-data LY_APPLICATION_PROXY_NAME（或LY_Game_Application）
 * 中配置，由LYSDK通过无参构造函数创建。
 */
public interface IApplicationListener {

	public void onProxyCreate();

	public void onProxyAttachBaseContext(Context base);

	public void onProxyConfigurationChanged(Configuration config);

	public void onProxyTerminate();
}
