/*
 * Holds the SDK version as a mutable static string.
 */
package com.ly.sdk.utils;

public class SdkInfo {
	public static String sdkVersion = "1.1.3";//sdk版本号
}
