package com.ly.sdk;

/**
 * 插件基础接口，所有插件（用户、支付、客服等）都实现该接口
 */
public interface IPlugin {

	/**
	 * 渠道是否支持该方法
	 * 
	 * @param methodName 方法名
	 */
	public boolean isSupportMethod(String methodName);
}
