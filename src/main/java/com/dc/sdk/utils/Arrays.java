package com.dc.sdk.utils;

/**
 * The LY helper under the DC package; contain() is inherited.
 */
public class Arrays extends com.ly.sdk.utils.Arrays {
}
