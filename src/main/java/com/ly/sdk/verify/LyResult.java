/*
 * Holds one order reply as a state code and a data string, both fixed by the constructor.
 */
package com.ly.sdk.verify;

/**
 * 联运服务器下单接口的返回：state 为状态码（1 成功），data 为返回内容
 */
public class LyResult {
	private int state;
	private String data;

	public LyResult(int state, String data) {
		this.state = state;
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public String getData() {
		return data;
	}
}
