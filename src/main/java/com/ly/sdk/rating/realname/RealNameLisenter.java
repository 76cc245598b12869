package com.ly.sdk.rating.realname;

import com.ly.sdk.verify.LRealNameInfo;

/**
 * 实名认证结果回调
 * from: 0 普通流程，11 渠道实名信息上报的结果，1000 从支付打开的实名页面
 */
public interface RealNameLisenter {

    void onRealNameDone(LRealNameInfo realNameInfo, int from);

    void onRealNameFail(int from);
}
