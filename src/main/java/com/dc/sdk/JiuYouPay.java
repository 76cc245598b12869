package com.dc.sdk;

/**
 * JiuYou's pay plugin: hands the signed order on to the shared JiuYouSDK instance.
 */
public class JiuYouPay implements IDCPay {

	@Override
	public void pay(PayParams params) {
		JiuYouSDK.getInstance().pay(params);
	}
}
