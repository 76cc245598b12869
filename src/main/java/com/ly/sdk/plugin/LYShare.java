package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;

/**
 * 分享插件的入口
 */
public class LYShare {

	/**
	 * 插件列表中分享插件的类型值
	 */
	public static final int PLUGIN_TYPE = 4;

	private static LYShare instance;

	private Object sharePlugin;

	private LYShare() {

	}

	public static LYShare getInstance() {
		if (instance == null) {
			instance = new LYShare();
		}
		return instance;
	}

	/**
	 * 创建插件列表中的分享插件（插件在构造时完成自身初始化），列表中没有时不做任何事
	 */
	public void init() {
		sharePlugin = PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
	}
}
