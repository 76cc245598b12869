/*
 * Gathers device and environment details: a persisted device identifier, a model string with
 * environment checks, Wi-Fi MAC, screen size, network type, signing-certificate digests and a
 * stored WebView user agent. The identifier lives in the static deviceId field and in shared
 * preferences, filled lazily when getDeviceID calls generateDeviceID. The getAppSignature variants
 * hash through hexDigest. getWebViewUA returns an empty string until setWebViewUA has stored a
 * value.
 */
package com.ly.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ly.sdk.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.UUID;

public class GUtils {
	/**
	 * Process-wide cache of the identifier; null until generateDeviceID assigns it, after which
	 * getDeviceID returns that value.
	 */
	protected static String deviceId = null;
	
	/**
	 * Checks before and again inside the class lock, so the common case skips locking and two
	 * racing threads cannot both generate an ID.
	 */
	public static void generateDeviceID(Context ctx) {
		if (deviceId != null) {
			return;
		}

		synchronized (GUtils.class) {
			if (deviceId != null) {
				return;
			}

			// A previously stored ID takes priority over a fresh lookup, so the identifier stays
			// the same across launches even when it was a random UUID.
			SharedPreferences preferences = ctx.getSharedPreferences("g_device_id.xml", Context.MODE_PRIVATE);
			String id = preferences.getString("device_id", null);
			if (id != null) {
				deviceId = id;
				return;
			}

			String androidId = null;
			String imei = null;

			// Both lookups share one try; if the telephony call throws, imei stays null while
			// androidId may already be set.
			try {
				androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
				final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			} catch (Exception e) {
				// ignore
			}
			// Preference order: a non-blank telephony ID, then the Android ID unless it is null,
			// blank or equal to the listed constant, otherwise a new random UUID.
			if (imei != null && imei.trim().length() > 0) {
				deviceId = imei;
			} else if ("9774d56d682e549c".equals(androidId) || androidId == null
					|| androidId.trim().length() == 0) {
				deviceId = UUID.randomUUID().toString(); // 生成一个唯一ID
			} else {
				deviceId = androidId;
			}

			// commit writes synchronously, so the chosen ID is stored before the lock is released.
			preferences.edit().putString("device_id", deviceId).commit();
		}
	}
	
	/**
	 * Returns Build.MODEL unless a check matches, in which case it returns a fixed marker string.
	 * Checks run in order: a line of getprop output containing a given property name, two file
	 * paths, a model containing "Droid", a brand substring, then two more paths.
	 */
	public static String getPhoneMod(Context aContext) {
        String modStr = Build.MODEL; 
        Log.i("__MY_LOG__","model:"+modStr);
        Log.i("__MY_LOG__","divice:"+Build.DEVICE);
        String brandStr = Build.BRAND; 
        Log.i("__MY_LOG__","brand:"+brandStr);
                //读取执行命令后的数据流    
                InputStream in = null;  
                java.lang.Process proc = null;
                try {  
                    // Scans every line of getprop output; the finally block destroys the process
                    // whether a match returned early or not.
                    proc = Runtime.getRuntime().exec(new String[] {"getprop"});  
                    in = proc.getInputStream();  
                    //将数据流转换成缓冲数据流    
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in)); 
                    //初始化读取流对象的字符串    
                    String line = null;  
                    //循环遍历是否有数据    
                              while((line = reader.readLine())!= null){ 
                                
                        if(line.contains("init.svc.noxd")){
                             Log.i("__MY_LOG__","find init.svc.noxd !!");
                             return "Hackeroid on Windows";
                        }               
                                }  
                } catch(Exception e) {  
                        e.printStackTrace();   
                } finally {
                    if (proc != null) {
                        proc.destroy();
                    }
                }
                try {
                File file = new File("/data/data/com.microvirt.installer");
                if(file.exists()){
                    Log.i("__MY_LOG__","microvirt file.exists !!");
                    return "Hackeroid on Windows";
                }
                 } catch(Exception e) {  
                        e.printStackTrace();   
                } 
                try {
                if(modStr.contains("Droid")){
                    return "Hackeroid on Windows";
                }
                }catch(Exception e){
                    e.printStackTrace();   
                }
                
                try {
                
                File file = new File("/sdcard/windows/InputMapper");
                if(file.exists()){
                    Log.i("__MY_LOG__","InputMapper file.exists !!");
                    return "Hackeroid on Windows";
                }
                 } catch(Exception e) {  
                        e.printStackTrace();   
                } 
                
                try {
                if(brandStr.contains("tencent")){
                        return "Hackeroid on Windows";
                }
                }catch(Exception e){
            e.printStackTrace();
                }
                
                try {
                
                File file = new File("/system/etc/mumu-configs");
                
                // Unlike the earlier checks this one assigns modStr instead of returning, so the
                // marker still leaves through the final return.
                if(file.exists()){
                    Log.i("__MY_LOG__","mumu-configs file.exists !!");
                    modStr = "Hackeroid on Windows";
                }else{
                    File file2 = new File("/data/mumu_store_apps");
                    if(file2.exists()){
                        Log.i("__MY_LOG__","mumu_store_apps file.exists !!");
                        modStr = "Hackeroid on Windows";
                    }
                }
                 } catch(Exception e) {  
                        e.printStackTrace();   
                } 
               

        return modStr;
    }
	
	public static String getMacAddress(Context context) {
		// The literal string "null" stands for no address, used when the Wi-Fi service or its
		// connection info is missing or the reported address is null or empty.
		String macAddress = "null";
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan == null ? null : wifiMan.getConnectionInfo();
		if (wifiInfo != null) {
			macAddress = wifiInfo.getMacAddress();
			if (macAddress == null || macAddress.equals("")) {
				macAddress = "null";
			}
		}
		return macAddress;
	}
	
	public static String getScreenDpi(Context context){
		int width, height;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// Width and height of the default display joined by a multiplication sign, for example
		// "1080×1920".
		return width + "×" + height;
	}

	/**
	 * After the first call the cached static value is returned without touching preferences.
	 */
	public static String getDeviceID(Context ctx) {
		if (deviceId == null) {
			generateDeviceID(ctx);
		}
		return deviceId;
	}

	/**
	 * An unknown algorithm name yields an empty string; otherwise each byte becomes two lowercase
	 * hex digits, with a 0 prefixed below 16, so 0x07 gives "07".
	 */
	public static String hexDigest(byte[] bytes, String algorithm) {
		MessageDigest digestComputer = null;
		try {
			digestComputer = MessageDigest.getInstance(algorithm);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		byte[] digestBytes = digestComputer.digest(bytes);
		StringBuffer hexDigestBuffer = new StringBuffer();
		for (int i = 0; i < digestBytes.length; i++) {
			int byteValue = digestBytes[i] & 255;
			if (byteValue < 16)
				hexDigestBuffer.append("0");
			hexDigestBuffer.append(Integer.toHexString(byteValue));
		}
		return hexDigestBuffer.toString();
	}

	public static boolean isWifiNetWork(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only an active network of the Wi-Fi type returns true; no active network or any other
		// type, mobile included, returns false.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {// WiFi的type是1
			return true;
		} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {// 手机网络的type是0
		}
		return false;	
	}

	/**
	 * Hashes only the first signing certificate of the package; a package that is not found leaves
	 * the result as the empty string.
	 */
	public static String getAppSignature(Context context, String packageName, String digest) {
		String hexDigest = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			byte[] byteStr = packageInfo.signatures[0].toByteArray();
			hexDigest = hexDigest(byteStr, digest);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return hexDigest;
	}

	public static String getAppSignatureMD5(Context context, String packageName) {
		return getAppSignature(context, packageName, "MD5");
	}

	public static String getAppSignatureSHA1(Context context, String packageName) {
		return getAppSignature(context, packageName, "SHA1");
	}

	public static String getAppSignatureSHA256(Context context, String packageName) {
		return getAppSignature(context, packageName, "SHA256");
	}

	/**
	 * 获取当前网络类型
	 */
	public static String getNetworkTypeName(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// Returns null when there is no active network.
		if (net == null) {
			return null;
		}
		// Extra info, when non-empty, is used instead of the generic type name, and double quotes
		// are removed from whichever value is returned.
		String typeName = net.getExtraInfo();
		if (typeName == null || typeName.length() <= 0) {
			typeName = net.getTypeName();
		}
		return typeName.replace("\"", "");
	}

	public static void setWebViewUA(Context context) {
		String ua = new WebView(context).getSettings().getUserAgentString();
		// Stored under "webview_ua" in the "ndq" preferences, the same key and file getWebViewUA
		// reads.
		context.getSharedPreferences("ndq", Context.MODE_PRIVATE).edit().putString("webview_ua", ua).commit();
	}

	public static String getWebViewUA(Context ctx) {
		SharedPreferences preferences = ctx.getSharedPreferences("ndq", Context.MODE_PRIVATE);
		return preferences.getString("webview_ua", "");
	}
}
