package com.dc.sdk;

/**
 * The LY role data under the DC package; every field the DC layer uses is inherited.
 */
public class UserExtraData extends com.ly.sdk.UserExtraData {
}
