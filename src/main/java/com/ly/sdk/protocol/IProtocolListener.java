package com.ly.sdk.protocol;

/**
 * 用户协议弹框的回调
 */
public interface IProtocolListener {

    /**
     * 用户同意了协议（或不需要展示协议）
     */
    public void onAgreed();
}
