package com.ly.sdk.platform;

/**
 * 额外插件工具接口，由LYSDK.setExtPlugTool注入、getExtPlugTool取出
 */
public interface ILYExtPlugTool {
}
