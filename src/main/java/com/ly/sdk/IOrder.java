package com.ly.sdk;

import java.util.Map;

/**
 * 支付插件可选实现的接口：向视游服务器下单时附带的渠道扩展信息
 */
public interface IOrder {

	/**
	 * 下单扩展信息，每个键值会写入下单参数sdkExInfo（JSON）；返回null时不附带
	 */
	public Map<String, Object> orderExInfo();
}
