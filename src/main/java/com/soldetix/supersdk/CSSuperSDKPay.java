/*
 * Hands LYSDK payment requests to the shared CSSuperSDKSDK singleton and reports every method name
 * as supported, whatever is asked.
 */
package com.soldetix.supersdk;

import android.util.Log;

import com.ly.sdk.IPay;
import com.ly.sdk.PayParams;

public class CSSuperSDKPay implements IPay {
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
    
    @Override
    public void pay(PayParams params) {
        
        
        Log.e("U8SDK","开始支付");
        CSSuperSDKSDK.getInstance().pay(params);
    }
    
}
