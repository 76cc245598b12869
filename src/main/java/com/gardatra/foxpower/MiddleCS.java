/*
 * Static helpers that read device identity and state: the telephony device id, the wlan0 hardware
 * address, the secure Android ID, build brand and model, and battery percentage. They share no
 * state and need no call order; each reads its platform source afresh on every call.
 */
package com.gardatra.foxpower;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MiddleCS {

	public static String GetDeveiceId(Activity context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Activity.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A null id becomes the literal "error", so callers never get null from this method.
		return deviceId == null ? "error" : deviceId;
	}

	public static String GetMac() {
		String macSerial = "";
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface
					.getNetworkInterfaces();
			Log.d("pow", " interfaceName = " + interfaces);
			while (interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();

				byte[] addr = networkInterface.getHardwareAddress();
				if (addr == null || addr.length == 0) {
					continue;
				}

				StringBuilder buf = new StringBuilder();
				for (byte b : addr) {
					// Each byte becomes two uppercase hex digits and a colon, e.g. bytes 0A 1B 2C
					// build "0A:1B:2C:", and the trailing colon is removed below.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				String mac = buf.toString();
				Log.d("pow", "interfaceName=" + networkInterface.getName() + ", mac=" + mac);

				// Only the interface named wlan0 is kept; without one, or when listing fails, the
				// result stays empty.
				if (networkInterface.getName().equals("wlan0")) {
					macSerial = mac;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return macSerial.toUpperCase();
	}

	public static String GetSecureID(Activity context) {
		String sAndroidSecureId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return sAndroidSecureId;
	}

	public static String GetBrand() {
		return Build.BRAND;
	}

	public static String GetModel() {
		return Build.MODEL;
	}

	public static int GetAndroidBatteryLevel(Activity context) {
		int iBatteryLevel = -1;
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// A null receiver just returns the last sticky battery broadcast without registering
		// anything.
		Intent batteryStatus = context.getApplication().registerReceiver(null,
				ifilter);

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		if (level > 0 && scale > 0) {
			// Integer percentage, e.g. level 3 of scale 5 gives 300 / 5 = 60; it stays -1 unless
			// both extras are positive.
			iBatteryLevel = (level * 100) / scale;
		}

		Log.d("pow", iBatteryLevel + "|" + scale + "|" + status);
		return iBatteryLevel;
	}
}
