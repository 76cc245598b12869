package com.dc.sdk;

/**
 * The LY adapter under the DC package: every activity callback does nothing until overridden.
 * Instances are registered with DCSDK.setActivityCallback.
 */
public class ActivityCallbackAdapter extends com.ly.sdk.ActivityCallbackAdapter {
}
