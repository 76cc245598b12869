package com.ly.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道SDK的配置参数
 *
 */
public class SDKParams {

	/**
	 * 配置参数
	 */
	private Map<String, String> configs = new HashMap<String, String>();

	public SDKParams() {
	}
	
	/**
	 * Entries are copied one by one, so later changes to the passed map are not seen. A null map
	 * gives empty params.
	 */
	public SDKParams(Map<String, String> configs) {
		this();
		if (configs != null) {
			for (String key : configs.keySet()) {
				this.put(key, configs.get(key));
			}
		}
	}
	
	/**
	 * 判断是否包含某个key的配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 */
	public boolean contains(String key) {
		return configs.containsKey(key);
	}
	
	/**
	 * 获取某个key的布尔值配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		// parseBoolean yields true only for "true" in any case; any other text gives false.
		return value == null ? null : Boolean.parseBoolean(value);
	}
	
	/**
	 * 获取某个key的字节型配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Byte getByte(String key) {
		String value = getString(key);
		// The numeric getters throw NumberFormatException when the stored text is not a valid
		// number for the type.
		return value == null ? null : Byte.parseByte(value);
	}

	/**
	 * 获取某个key的整型配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Integer getInt(String key) {
		String value = getString(key);
		return value == null ? null : Integer.parseInt(value);
	}
	
	/**
	 * 获取某个key的短整型配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Short getShort(String key) {
		String value = getString(key);
		return value == null ? null : Short.parseShort(value);
	}

	/**
	 * 获取某个key的长整型配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Long getLong(String key) {
		String value = getString(key);
		return value == null ? null : Long.parseLong(value);
	}

	/**
	 * 获取某个key的浮点型配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Float getFloat(String key) {
		String value = getString(key);
		return value == null ? null : Float.parseFloat(value);
	}

	/**
	 * 获取某个key的双精度配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public Double getDouble(String key) {
		String value = getString(key);
		return value == null ? null : Double.parseDouble(value);
	}

	/**
	 * 获取某个key的字符串配置参数
	 * 
	 * @param key
	 *            配置参数的key
	 * @return 如果没有配置值，则返回null
	 */
	public String getString(String key) {
		// A missing key and a key stored with a null value both return null.
		if (this.configs.containsKey(key)) {
			return this.configs.get(key);
		}
		return null;
	}

	/**
	 * An existing value for the key is replaced.
	 */
	public void put(String key, String value) {
		this.configs.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// One "key=value" per line, in HashMap order, which is unspecified.
		for (String key : this.configs.keySet()) {
			sb.append(key).append("=").append(this.configs.get(key)).append("\n");
		}
		return sb.toString();
	}
}
