/*
 * Forwards the four application-level proxy callbacks from LYSDK to DCSDK, passing LYSDK's
 * Application object where DCSDK asks for one, so DCSDK sees the same attach, configuration,
 * create and terminate events as the app.
 */
package com.soldetix.supersdk;

import android.content.Context;
import android.content.res.Configuration;

import com.dc.sdk.DCSDK;
import com.ly.sdk.IApplicationListener;
import com.ly.sdk.LYSDK;

public class CGamexProxyApplication implements IApplicationListener  {
    
    
    @Override
    public void onProxyAttachBaseContext(Context context) {
        
        DCSDK.getInstance().onAppAttachBaseContext(LYSDK.getInstance().getApplication(), context);

    }
    
    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {
        
        DCSDK.getInstance().onAppConfigurationChanged(LYSDK.getInstance().getApplication(), configuration);

    }
    
    @Override
    public void onProxyCreate() {
        
        DCSDK.getInstance().onAppCreate(LYSDK.getInstance().getApplication());
    }
    
    @Override
    public void onProxyTerminate() {
        
        // Terminate is the one callback passed on without the Application.
        DCSDK.getInstance().onTerminate();
    }
    
    
}
