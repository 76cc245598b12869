package com.ly.sdk.plugin;

import com.ly.sdk.IPlugin;
import com.ly.sdk.base.PluginFactory;

/**
 * 推送插件的入口
 */
public class LYPush {

	/**
	 * 插件列表中推送插件的类型值
	 */
	public static final int PLUGIN_TYPE = 3;

	/**
	 * 推送插件需实现的接口
	 */
	public interface IPush extends IPlugin {

		/**
		 * 注册推送
		 */
		public void registerPush();
	}

	private static LYPush instance;

	private IPush pushPlugin;

	private LYPush() {

	}

	public static LYPush getInstance() {
		if (instance == null) {
			instance = new LYPush();
		}
		return instance;
	}

	/**
	 * 创建插件列表中的推送插件，列表中没有时不做任何事
	 */
	public void init() {
		pushPlugin = (IPush) PluginFactory.getInstance().initPlugin(PLUGIN_TYPE);
	}

	/**
	 * 登录认证成功后注册推送，没有推送插件时不做任何事
	 */
	public void registerPush() {
		if (pushPlugin != null) {
			pushPlugin.registerPush();
		}
	}
}
