package com.ly.sdk.base;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * SDK执行情况的回调监听，包含初始化、登录、支付、注销、退出等结果
 */
public interface ILYSDKListener {

    /**
     * 渠道登录成功
     */
    public void onLoginSuccess();

    /**
     * 注销
     */
    public void onLogout();

    /**
     * 渠道登录结果（认证前的原始数据）
     */
    public void onLoginResult(String result);

    /**
     * 切换账号，没有新账号信息
     */
    public void onSwitchAccount();

    /**
     * 切换账号，带新账号的登录结果
     */
    public void onSwitchAccount(String accountInfo);

    /**
     * 初始化、登录失败、支付等结果，code见LYPlatform
     */
    public void onResult(int code, String msg);

    /**
     * 退出
     */
    public void onExit(int stage);

    /**
     * 实名信息
     */
    public void onRealNameResult(LRealNameInfo lRealNameInfo);

    /**
     * 视游服务器认证结果
     */
    public void onAuthResult(UToken uToken);
}
