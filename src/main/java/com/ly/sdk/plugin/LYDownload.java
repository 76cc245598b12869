package com.ly.sdk.plugin;

import com.ly.sdk.base.PluginFactory;

/**
 * 下载插件的入口
 */
public class LYDownload {

	/**
	 * 插件列表中下载插件的类型值
	 */
	public static final int PLUGIN_TYPE = 6;

	private static LYDownload instance;

	private Object downloadPlugin;

	private LYDownload() {

	}

	public static LYDownload getInstance() {
		if (instance == null) {
			instance = new LYDownload();
		}
		return instance;
	}

	/**
	 * 创建插件列表中的下载插件（插件在构造时完成自身初始化），列表中没有时不做任何事
	 */
	public void init() {
		downloadPlugin = PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
	}
}
