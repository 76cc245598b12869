/*
 * Stands in for a real payment integration by showing a message instead of charging anything.
 */
package com.ly.sdk.impl;

import android.widget.Toast;

import com.ly.sdk.IPay;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;

/**
 * 默认的支付实现类
 */
public class SimpleDefaultPay implements IPay {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for any method name without inspecting it.
        return true;
    }

    @Override
    public void pay(PayParams params) {
        // Shows a long Toast on the LYSDK context and never reads the params.
        Toast.makeText(LYSDK.getInstance().getContext(), "调用[支付接口]接口成功，PayParams中的参数，" +
                "除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包", Toast.LENGTH_LONG).show();
    }
}
