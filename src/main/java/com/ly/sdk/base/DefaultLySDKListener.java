/*
 * Supplies an ILYSDKListener whose every callback has an empty body, so a subclass overrides only
 * the events it needs and all others are ignored.
 */
package com.ly.sdk.base;

import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * 贴心的默认实现类，屏蔽ILYSDKListener的复杂实现，按需引入。
 *
 */
public class DefaultLySDKListener implements ILYSDKListener {
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onLoginResult(String result) {

    }

    @Override
    public void onSwitchAccount() {

    }

    /**
     * Overloads the no-argument switch callback with account details as a string; both are empty
     * here, so overriding one does not forward calls to the other.
     */
    @Override
    public void onSwitchAccount(String accountInfo) {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onExit(int stage) {

    }

    @Override
    public void onRealNameResult(LRealNameInfo lRealNameInfo) {

    }

    @Override
    public void onAuthResult(UToken uToken) {

    }
}
