/*
 * Implements LYSDK's user interface by delegating each call to the CSSuperSDKSDK singleton.
 * Constructing it initializes the DC side with the given activity, so an instance must exist
 * before login or other user calls. isSupportMethod answers from a fixed list of six method names.
 */
package com.soldetix.supersdk;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter {
    private String[] supportedMethods =
            { "login", "submitExtraData","logout","queryAntiAddiction", "realNameRegister", "exit" };

    private Activity context;

    public CSSuperSDKUser(Activity context) {
        this.context = context;
        CSSuperSDKSDK.getInstance().initSDK(this.context, LYSDK.getInstance().getSDKParams());
    }
    
    @Override
    public void exit() {
        CSSuperSDKSDK.getInstance().exit();
    }
    
    @Override
    public boolean isSupportMethod(String methodName) {
      return Arrays.contain(supportedMethods, methodName);
    }
    
    @Override
    public void login() {
        CSSuperSDKSDK.getInstance().login();
    }
    
    @Override
    public void logout() {
        CSSuperSDKSDK.getInstance().logout();
    }
    
    @Override
    public void queryAntiAddiction() {
        // Answered from the real-name info in LYSDK's UToken, when there is any.
        CSSuperSDKSDK.getInstance().callRealName();
    }
    
    

    @Override
    public void realNameRegister() {

    }


    @Override
    public void submitExtraData(UserExtraData data) {
        CSSuperSDKSDK.getInstance().submitExtraData(data);
    }
    
    @Override
    public int supportGameLimmitType() {
        return 1;
    }
}
