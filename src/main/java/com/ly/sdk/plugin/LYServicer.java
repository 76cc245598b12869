/*
 * Forwards customer-service calls to the servicer plugin loaded by PluginFactory, or to
 * SimpleDefaultServicer when none loads. Each call first passes through isPluginInited, so calls
 * made before init() only log an error and do nothing, and supportServicer returns false.
 */
package com.ly.sdk.plugin;

import android.util.Log;

import com.ly.sdk.IServicer;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultServicer;

/**
 * 
 * @ClassName: LYServicer
 * @Description: <p>
 *               提供调用客服的入口，外部不直接操作客服插件实例，而是通过PluginFactory获取实例的方式调用
 *               </p>
 */
public class LYServicer {

	private static LYServicer instance;

	private IServicer servicerPlugin;

	private LYServicer() {

	}

	public static LYServicer getInstance() {
		if (instance == null) {
			instance = new LYServicer();
		}

		return instance;
	}
	
	/**
	 * Null only before init(), since init() installs the fallback when loading fails.
	 */
	private boolean isPluginInited() {
        if(servicerPlugin == null){
            Log.e("LYSDK", "The Servicer plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

	public void hideServiceFloat() {
		if(isPluginInited()){
		    servicerPlugin.hidekffloat();
		}
    }
    
	public void init() {
		servicerPlugin = (IServicer) PluginFactory.getInstance().initPlugin(IServicer.PLUGIN_TYPE);
		if (servicerPlugin == null) {
			servicerPlugin = new SimpleDefaultServicer();
		}
		// Logs the concrete class chosen, which shows whether the fallback is in use.
		Log.i("LYSDK", "init" + " Servicer"
				+ servicerPlugin.getClass());
	}
	
	public void showServicer(UserExtraData extraData) {
		if(isPluginInited()){
			servicerPlugin.showServicer(extraData);
		}
	}
	
	public void showServicerFloat(UserExtraData extraData) {
		if(isPluginInited()){
		    servicerPlugin.showServicerFloat(extraData);
		}
	}
	
	public boolean supportServicer(){
		return isPluginInited() ? servicerPlugin.supportServicer() : false ;
	}
}
