/*
 * Stand-in for the device's network info: a phone's active network always has a type name
 * ("WIFI", "MOBILE"), which Robolectric's NetworkInfo leaves null. Registered for the start and the
 * tests in src/test/resources/robolectric.properties.
 */
package com.unity3d.player;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;

@Implements(NetworkInfo.class)
public class DeviceNetworkInfo extends ShadowNetworkInfo {
	@RealObject
	private NetworkInfo networkInfo;

	@Implementation
	protected String getTypeName() {
		return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}
}
