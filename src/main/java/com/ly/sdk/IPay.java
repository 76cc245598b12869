package com.ly.sdk;

/**
 * 支付插件接口
 */
public interface IPay extends IPlugin {

	/**
	 * 插件列表中支付插件的类型值
	 */
	public static final int PLUGIN_TYPE = 2;

	/**
	 * 调起支付，params中的orderID由视游服务器下单后填入
	 * 
	 * @param params 支付参数
	 */
	public void pay(PayParams params);
}
