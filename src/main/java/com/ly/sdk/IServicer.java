package com.ly.sdk;

/**
 * 客服插件接口
 */
public interface IServicer extends IPlugin {

	/**
	 * 插件列表中客服插件的类型值
	 */
	public static final int PLUGIN_TYPE = 8;

	/**
	 * 是否可以展示客服
	 */
	public boolean supportServicer();

	/**
	 * 展示客服
	 * 
	 * @param extraData 角色信息
	 */
	public void showServicer(UserExtraData extraData);

	/**
	 * 展示客服浮窗
	 * 
	 * @param extraData 角色信息
	 */
	public void showServicerFloat(UserExtraData extraData);

	/**
	 * 隐藏客服浮窗
	 */
	public void hidekffloat();
}
