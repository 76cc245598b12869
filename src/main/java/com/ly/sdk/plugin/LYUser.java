/*
 * Forwards account calls (login, logout, switching, user center, gift codes, anti-addiction and
 * real-name checks) to the user plugin loaded by PluginFactory, or to SimpleDefaultUser when none
 * loads. init() must run first; most methods skip silently while the plugin is null. LYPay reads
 * isSupport("realNameRegister") to choose which tip dialog to show after an order request. login()
 * and submitExtraData() also report to the tracking and analytics components.
 */
package com.ly.sdk.plugin;

import com.ly.sdk.IUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.analytics.UDAgent;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultUser;
import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.ClickData;

/**
 * 
 * @ClassName: LYUser
 * @Description: <p>
 *               提供调用用户接口的入口，外部不直接操作用户插件实例，而是通过PluginFactory获取实例的方式调用
 *               </p>
 */

public class LYUser {

	private static LYUser instance;

	private IUser userPlugin;

	private LYUser() {

	}

	public static LYUser getInstance() {
		if (instance == null) {
			instance = new LYUser();
		}

		return instance;
	}
    
	public void init() {
		// A null load result is replaced by the fallback, so the plugin is never null once init()
		// has run.
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
		if (userPlugin == null) {
			userPlugin = new SimpleDefaultUser();
		}
	}

	/**
	 * 根据method判断是否支持该功能调用
	 * 
	 * @param method
	 * @return
	 */
	public boolean isSupport(String method) {
		// False before init().
		return userPlugin == null ? false : userPlugin.isSupportMethod(method);
	}

	public void exit() {
		if (userPlugin != null) {
			userPlugin.exit();
		}
	}

	public String getReferrer(){
		// No null check here, so calling this before init() throws NullPointerException.
		return userPlugin.getReferrer();
	}
	/**
	 * 执行登录
	 * @return void
	 */
	public void login() {
		if (userPlugin != null) {
			userPlugin.login();
			// Two tracking events follow the plugin call; the custom-data login below sends none.
			Point.doCLICK(LYSDK.getInstance().getApplication(), new ClickData(
					"EV-ClickLGLG02", ""));

			Point.doPoint(LYSDK.getInstance().getApplication(),
					new ActionData("EV-Login", ""));

		}
	}
	
	/**
	 * 执行登录
	 * @param customExtraData  渠道自定义字段
	 * @return void
	 */
	public void login(String customExtraData) {
		if (userPlugin != null) {
			userPlugin.loginCustom(customExtraData);
		}
	}

	/**
	 * 执行注销操作
	 * @return void
	 */
	public void logout() {
		if (userPlugin != null) {
			userPlugin.logout();
		}
	}
	
	/**
	 * 开启用户中心 
	 * @return void
	*/
	public void showAccountCenter() {
		if (userPlugin != null) {
			userPlugin.showAccountCenter();
		}
	}

	/**
	 * 提交用户信息 
	 * @return void
	*/
	public void submitExtraData(UserExtraData data) {
		if (userPlugin != null) {
			// The data goes to both analytics reports before the plugin sees it.
			UDAgent.getInstance().submitUserInfo(LYSDK.getInstance().getContext(), data);
			UDAgent.getInstance().submitUserInfoLY(LYSDK.getInstance().getContext(), data);
			userPlugin.submitExtraData(data);
		}
	}

	/** 
	 * 切换账号
	 * @return void
	*/
	public void switchLogin() {
		if (userPlugin != null) {
			userPlugin.switchLogin();
		}
	}

	/**
	 * 礼包码领取接口 
	 * @return void
	 */
	public void postGiftCode(String code) {
		if (userPlugin != null) {
			userPlugin.postGiftCode(code);
		}
	}
	
	/**
	 * 防沉迷查询 
	 * @return void
	*/
	public void queryAntiAddiction() {
		if (userPlugin != null) {
			userPlugin.queryAntiAddiction();
		}
	}
	
	/**
	 * 防沉迷实名制登记  
	 * @return void
	*/
	public void realNameRegister() {
		if (userPlugin != null) {
			userPlugin.realNameRegister();
		}
	}
	
	/**
	 * 实名信息查询  
	 * @return void
	*/
	public void queryRealNameInfo() {
		if (userPlugin != null) {
			userPlugin.queryRealNameInfo();
		}
	}
	
	/**
	 * 游戏限制类型，插件未初始化时返回0
	*/
	public int supportGameLimmitType() {
		// 0 means the plugin is not loaded yet.
		return userPlugin == null ? 0 : userPlugin.supportGameLimmitType();
	}
	
	public void showServicer() {
		// Like getReferrer, this needs init() first because there is no null check.
		userPlugin.showServicer();
	}
}
