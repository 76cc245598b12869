package com.ly.sdk;

/**
 * Base for channel user implementations. Only isSupportMethod must be implemented; every other
 * operation does nothing by default.
 */
public abstract class LYUserAdapter implements IUser {
	
	/**
	 * 查询实名制
	 */
	public void queryRealNameInfo() {
		
	}

	/**
	 * 渠道是否支持该方法
	 * @param methodName 方法名
	 */
	public abstract boolean isSupportMethod(String methodName);


	/**
	 * 调用登录接口
	 */
	public void login() {
		
	}

	/**
	 * 切换登陆接口
	 */
	public void switchLogin() {
		
	}

	/**
	 * 调用登出接口
	 */
	public void logout() {
		
	}

	/**
	 * 退出到渠道登录页，或者退出渠道SDK
	 */
	public void exit() {
		
	}

	/**
	 * 上报游戏数据
	 * 
	 * @param userExtraData
	 */
	public void submitExtraData(UserExtraData userExtraData) {
		
	}

	/**
	 * 用户中心
	 */
	public boolean showAccountCenter() {
		// false means no account center was shown.
		return false;
	}
	

	/**
	 * 客服
	 */
	public void showServicer() {
	}

	/**
	 * 上传游戏礼包码
	 * @param giftCode 礼包码兑换码
	 */
	public void postGiftCode(String giftCode) {
		
	}

	/**
	 * 查询防沉迷
	 */
	public void queryAntiAddiction() {
		
	}

	/**
	 * 实名注册
	 */
	public void realNameRegister() {
		
	}
	
	/**
	 * 自定义登录
	 */
	public void loginCustom(String param) {
		
	}
	
	/**
	 * 支持的防沉迷方案类型，默认返回0
	 */
	public int supportGameLimmitType() {
		return 0;
	}

	/**
	 * 获取推广链接中的推广参数
	 */
	public String getReferrer(){
		// Empty when no referrer parameter is available.
		return "";
	}
}
