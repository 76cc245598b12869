package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;

/**
 * 广告插件的入口
 */
public class LYAd {

	/**
	 * 插件列表中广告插件的类型值
	 */
	public static final int PLUGIN_TYPE = 7;

	private static LYAd instance;

	private Object adPlugin;

	private LYAd() {

	}

	public static LYAd getInstance() {
		if (instance == null) {
			instance = new LYAd();
		}
		return instance;
	}

	/**
	 * 创建插件列表中的广告插件（插件在构造时完成自身初始化），列表中没有时不做任何事
	 */
	public void init() {
		adPlugin = PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
	}
}
