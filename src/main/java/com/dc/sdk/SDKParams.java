package com.dc.sdk;

import java.util.Map;

/**
 * The DC layer's params (assets/dc_developer_config.properties), read the same way as the LY
 * params.
 */
public class SDKParams extends com.ly.sdk.SDKParams {

	public SDKParams() {
		super();
	}

	public SDKParams(Map<String, String> configs) {
		super(configs);
	}
}
