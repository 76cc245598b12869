package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;

/**
 * 统计插件的入口
 */
public class LYAnalytics {

	/**
	 * 插件列表中统计插件的类型值
	 */
	public static final int PLUGIN_TYPE = 5;

	private static LYAnalytics instance;

	private Object analyticsPlugin;

	private LYAnalytics() {

	}

	public static LYAnalytics getInstance() {
		if (instance == null) {
			instance = new LYAnalytics();
		}
		return instance;
	}

	/**
	 * 创建插件列表中的统计插件（插件在构造时完成自身初始化），列表中没有时不做任何事
	 */
	public void init() {
		analyticsPlugin = PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
	}
}
