package com.dc.sdk;

/**
 * The DC pay plugin (type 2 in assets/dc_plugin_config.xml). DCPlatform.pay calls it once the DC
 * server has signed the order, which is then in params.getOrderID().
 */
public interface IDCPay {

	public void pay(PayParams params);
}
