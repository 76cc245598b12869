/*
 * Public parameter block sent under "publicParam". The constructor takes one snapshot of app,
 * channel, device, network, OS, SDK and time values from the Context and helper classes, and
 * buildJson copies them into a JSON object. The device identifier block is built first through
 * AndroidDeviceId and kept as JSON. cpCustomExt, customerEmail, customerPhone, isDebug and
 * isSingleGame are never assigned here, so they go out at their initial values.
 */
package com.ly.sdk.point.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ly.sdk.LYSDK;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.SdkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicData implements JsonParseInterface {
    private final String _BasicData_Json_Name = "publicParam";

    private JSONObject androidDeviceID;
    private String appId;
    private String appVersion;
    private String channelId;
    private String cpCustomExt;
    private String customerEmail;
    private String customerPhone;
    private String deviceModel;//设备型号
    private boolean isDebug = false;
    private boolean isSingleGame = false;
    private String networkType;//手机网络类型
    private String operateTime;//操作时间
    private String osVersion;
    private int platformType = 1; //1	Android
    private int regionVersion = 0; //0	国内
    private int sdkType = 5; //5	Android
    private String sdkVersion;
    /**
     * The constructor overwrites the initial 6 with the Configuration orientation constant, so the
     * value sent comes from the device.
     */
    private int viewOrientation = 6;
    private String sdkUdid;
    private String userAgent;

    public BasicData(Context context) {
        // This may be null if the device block fails to build, and put then leaves the
        // androidDeviceID key out.
        androidDeviceID = new AndroidDeviceId(context).buildJson();
        appId = context.getPackageName();
        // A null or empty package name becomes an empty string.
        if (appId == null || appId.equals("")) {
            appId = "";
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 asks for no extra package details, since only versionName is read, and a
            // missing package gives an empty version.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        // Concatenating with "" turns the channel value into text, so 12 becomes "12".
        channelId = LYSDK.getInstance().getCurrChannel() + "";

        deviceModel = GUtils.getPhoneMod(context);
        // Build.MODEL is used only when the helper returns an empty string. A null from the helper
        // skips this branch, and the next check turns it into an empty string.
        if ("".equals(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        if (deviceModel == null || "".equals(deviceModel)) {
            deviceModel = "";
        }
        networkType = GUtils.getNetworkTypeName(context);
        // A null network name is sent as "unknown", and any other name is kept as the helper
        // returned it.
        if (networkType == null) {
            networkType = "unknown";
        } else {
            if (GUtils.isWifiNetWork(context)) {
                networkType = networkType;
            }
        }
        Date date = new Date();
        // Hours count from 00 to 23. The device's default locale and time zone apply.
        operateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        // A release of "10" gives "Android_10".
        osVersion = "Android_" + Build.VERSION.RELEASE;
        sdkVersion = SdkInfo.sdkVersion;
        // Android reports 1 for portrait and 2 for landscape here.
        viewOrientation = context.getResources().getConfiguration().orientation;
        sdkUdid = GUtils.getDeviceID(context);
        userAgent = GUtils.getWebViewUA(context);
    }

    @Override
    public String getShortName() {
        return _BasicData_Json_Name;
    }

    @Override
    public void parseJson(JSONObject json) {

    }

    @Override
    public JSONObject buildJson() {
        JSONObject item = null;
        try {
            item = new JSONObject();
            item.put("androidDeviceID", androidDeviceID);
            item.put("appId", appId);
            item.put("appVersion", appVersion);
            item.put("channelId", channelId);
            item.put("cpCustomExt", cpCustomExt);
            item.put("customerEmail", customerEmail);
            item.put("customerPhone", customerPhone);
            item.put("deviceModel", deviceModel);
            item.put("isDebug", isDebug);
            item.put("isSingleGame", isSingleGame);
            item.put("networkType", networkType);
            item.put("operateTime", operateTime);
            item.put("osVersion", osVersion);
            item.put("platformType", platformType);
            item.put("regionVersion", regionVersion);
            item.put("sdkType", sdkType);
            item.put("sdkVersion", sdkVersion);
            // The output key is spelled "viewOreintation", so receivers must read that exact name.
            item.put("viewOreintation", viewOrientation);
            item.put("sdkUdid", sdkUdid);
            item.put("userAgent", userAgent);

        } catch (JSONException e) {
            e.printStackTrace();
            // If any put fails, the method returns null instead of a partial object.
            item = null;
        }
        return item;
    }

    @Override
    public String toString() {
        return "DasicData [androidDeviceID=" + androidDeviceID.toString() + ", appId=" + appId + ", appVersion="
                + appVersion + ", channelId=" + channelId + ", cpCustomExt=" + cpCustomExt + ", customerEmail="
                + customerEmail + ", customerPhone=" + customerPhone + ", deviceModel=" + deviceModel + ", isDebug="
                + isDebug + ", isSingleGame=" + isSingleGame + ", networkType=" + networkType + ", operateTime="
                + operateTime + ", osVersion=" + osVersion + ",platformType=" + platformType + ",regionVersion="
                + regionVersion + ", sdkType=" + sdkType + ", sdkVersion=" + sdkVersion + ", viewOreintation="
                + viewOrientation + "]";
    }


}
