/*
 * Stands in for a customer-service integration by showing a long Toast for each show or hide
 * request instead of opening any service UI.
 */
package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IServicer;
import com.ly.sdk.LYSDK;
import com.ly.sdk.UserExtraData;

public class SimpleDefaultServicer implements IServicer {
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    private void tip(String msg) {
        Toast.makeText(LYSDK.getInstance().getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean supportServicer() {
        // Reports no customer-service support, yet the show and hide methods below still respond
        // with a Toast when called.
        return false;
    }

    @Override
    public void showServicer(UserExtraData data) {
        tip("调用[展示客服]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void showServicerFloat(UserExtraData data) {
        tip("调用[展示客服浮窗]接口成功，还需要经过打包工具来打出最终包");
    }

    @Override
    public void hidekffloat() {
        tip("调用[隐藏客服浮窗]接口成功，还需要经过打包工具来打出最终包");
    }
}
