/*
 * Extends the four Application events with low-memory and trim-memory calls.
 */
package com.ly.sdk;

/**
 * 在IApplicationListener基础上增加内存事件
 */
public interface IApplicationListenerV2 extends IApplicationListener {

	public void onProxyLowMemory();

	public void onProxyTrimMemory(int level);
}
