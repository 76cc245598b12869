package com.ly.sdk.platform;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * 游戏接入LYPlatform时的回调
 */
public interface LYInitListener {

	/**
	 * 初始化结果
	 * 
	 * @param initCode 1 成功，2 失败
	 * @param message 说明
	 */
	public void onInitResult(int initCode, String message);

	/**
	 * 登录结果
	 * 
	 * @param loginCode 4 成功，5 失败
	 * @param token 成功时为视游认证结果，失败时为null
	 */
	public void onLoginResult(int loginCode, UToken token);

	/**
	 * 支付结果
	 * 
	 * @param payCode 10 成功，11、33、34 失败
	 * @param orderInfo 说明
	 */
	public void onPayResult(int payCode, String orderInfo);

	/**
	 * 注销
	 */
	public void onLogout();

	/**
	 * 切换账号后的认证结果，认证失败时为空的UToken
	 */
	public void onSwitchAccount(UToken user);

	/**
	 * 退出
	 * 
	 * @param exitCode 36 退出游戏，37 继续游戏
	 */
	public void onExit(int exitCode);

	/**
	 * 实名信息
	 */
	public void onRealNameResult(LRealNameInfo realNameInfo);
}
