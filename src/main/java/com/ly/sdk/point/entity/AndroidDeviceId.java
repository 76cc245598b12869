/*
 * Device identifier block sent under "androidDeviceID". The constructor fills only uuid, from
 * Installation.id. buildJson writes an identifier key only when its guard sees a non-empty string,
 * so the other identifiers stay null and are left out.
 */
package com.ly.sdk.point.entity;

import android.content.Context;

import com.ly.sdk.utils.Installation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识部分
 */
public class AndroidDeviceId implements JsonParseInterface{
	private final String _AndroidDeviceID_Json_Name = "androidDeviceID";

	
	private String aaid   = null; //google
	private String   imei = null; //移动设备标识符
	private String oaid = null; //华为，小米，魅族，oppo，vivo
	private String uuid  = null;//本地生成的设备标识符
	private String vaid   	 = null; 

	public AndroidDeviceId(Context context) {
		
		uuid = Installation.id(context);
	}
	@Override
	public String getShortName() {
		return _AndroidDeviceID_Json_Name;
	}

	@Override
	public void parseJson(JSONObject json) {
		
	}

	@Override
	public JSONObject buildJson() {
		JSONObject item = null;
		try {
			item = new JSONObject();
			if(aaid!= null && aaid.length() > 0)
				item.put("aaid",aaid);
			if (imei != null && imei.length() > 0)
				item.put("imei",imei);
			if (uuid != null && uuid.length() > 0)
				item.put("oaid",oaid);
			if (uuid != null && uuid.length() > 0)
				item.put("uuid",uuid);
			if (vaid != null && vaid.length() > 0)
				item.put("vaid",vaid);

			
		} catch (JSONException e) {
			e.printStackTrace();
			// A failure yields null, and BasicData stores that result as its androidDeviceID
			// value.
			item = null;
		}
		return item;
	}
	@Override
	public String toString() {
		return "AndroidDeviceId [aaid=" + aaid + ", oaid=" + oaid + ", vaid="
				+ vaid  + ", imei=" + imei
				+ "uuid=" + uuid + "]";
	}
	
}
