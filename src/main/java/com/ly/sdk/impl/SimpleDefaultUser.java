/*
 * Placeholder user plugin. Each action method only shows a long toast naming the interface that
 * was called and saying that the final package still has to be built with the packaging tool. It
 * calls no listener, so no login, logout or exit result follows.
 */
package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IUser;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;

/**
 * 默认的用户实现类，插件列表中没有用户插件时使用
 */
public class SimpleDefaultUser implements IUser {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers true for every name, so any support check on this plugin passes and the call
        // reaches the toast below.
        return true;
    }

    private void tip(String str) {
        // Shows the toast on LYSDK's current Activity, not on an Activity passed in by the caller.
        Toast.makeText(LYSDK.getInstance().getContext(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public int supportGameLimmitType() {
        return 0;
    }

    @Override
    public void exit() {
        tip("调用[退出]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void login() {
        tip("调用[登录]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void logout() {
        tip("调用[注销]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void switchLogin() {
        tip("调用[切换账号]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void loginCustom(String customParams) {
        tip("调用[自定义登录]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[用户中心]接口成功，还需要经过打包工具来打出最终包");
        // 只有提示，没有打开用户中心
        return false;
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        tip("调用[上报角色数据]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void queryRealNameInfo() {
        tip("调用[实名信息查询]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void realNameRegister() {
        tip("调用[实名注册]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void queryAntiAddiction() {
        tip("调用[防沉迷查询]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public String getReferrer() {
        // Returns an empty string rather than null, so callers can use the referrer directly.
        return "";
    }

    @Override
    public void postGiftCode(String giftCode) {
        tip("调用[礼包码]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void showServicer() {
        tip("调用[展示客服]接口成功，还需要经过打包工具来打出最终包");
    }
}
