package com.ly.sdk.verify;

import com.ly.sdk.utils.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

public class MapsUtils {

	/**
	 * 参数签名：按 key 字母顺序排列的 key=value 直接相连（无分隔符），再接上 appKey，取小写 md5。
	 * 例如 channelId=5userId=42 后接 appKey。"sign" 本身和值为 null 的参数不参与签名（null 值也不会被发送）。
	 *
	 * @param params 请求参数
	 * @param appKey 联运分配的appKey
	 * @return sign
	 */
	public static String sign(Map<String, String> params, String appKey) {
		Map<String, String> sorted = new TreeMap<String, String>(params);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
				continue;
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		sb.append(appKey);
		return EncryptUtils.md5(sb.toString()).toLowerCase();
	}
}
