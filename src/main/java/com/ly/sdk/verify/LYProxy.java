package com.ly.sdk.verify;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.utils.Installation;
import com.ly.sdk.utils.LYHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和联运服务器通信处理
 */
public class LYProxy {

	public static boolean changeServerUrl = false; // 是否改变服务器请求的url
	public static final String LYSERVER_URL = System.getProperty("ly.server.url", "https://u8.gameserver.example");
	public static final String LYSERVER_TIMEREPORT_URL = System.getProperty("ly.server.timereport.url", "https://track.gameserver.example");
	public static final String LYSERVER_URL_B = System.getProperty("ly.server.url.b", "https://u8.backup.example");
	/**
	 * 帐号认证
	 * @param authcode 渠道返回的authcode
	 * @return userInfo
	 */
	@SuppressLint("DefaultLocale")
	public static UToken auth(String authcode) {

		UToken userInfo = null;
		String lyServerUrl = getLYServerUrl()+"/user/getToken";
		try {

			Map<String ,String > tmp = new HashMap<String ,String >();

			tmp.put("appID", new StringBuilder(String.valueOf(LYSDK.getInstance().getAppID())).toString()); // 应用ID
			tmp.put("channelID", LYSDK.getInstance().getCurrChannel()+""); // 渠道ID
			tmp.put("subChannelID", LYSDK.getInstance().getSubChannel() + ""); // 子渠道ID
			tmp.put("extension", authcode); // 渠道返回的授权码
			tmp.put("sdkVersionCode", LYSDK.getInstance().getSDKVersionCode()); // sdk版本号
			String deviceID =  GUtils.getDeviceID(LYSDK.getInstance().getContext());
			tmp.put("deviceID", deviceID);
			tmp.put("packageName", LYSDK.getInstance().getContext().getPackageName()); // 客户端包名
			tmp.put("clientPackageKey",GUtils.getAppSignatureMD5(LYSDK.getInstance().getContext() , LYSDK.getInstance().getContext().getPackageName())); //包签名

			StringBuilder sb = new StringBuilder();
			sb.append("appID=").append(new StringBuilder(String.valueOf(LYSDK.getInstance().getAppID())).append("")).append("channelID=").append(LYSDK.getInstance().getCurrChannel())
					.append("extension=").append(authcode).append(LYSDK.getInstance().getAppKey());

			String sign = EncryptUtils.md5(sb.toString().toString()).toLowerCase();
			tmp.put("sign", sign);

			MapsUtils.sign(tmp,LYSDK.getInstance().getAppKey());
			String result = LYHttpUtils.httpGet(lyServerUrl, tmp);
			Log.d("LYSDK", "The sign is " + sign + " The auth result is "
					+ result);
			userInfo = parseAuthResult(result);

		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
			userInfo = new UToken();
		}

		return userInfo;
	}

	private static String generateSign(PayParams cparams)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append("userID=").append(cparams.getUserId()).append("&")
				.append("productID=")
				.append(cparams.getProductId() == null ? "" : cparams
						.getProductId()).append("&").append("productName=")
				.append(cparams.getProductName() == null ? "" : cparams
						.getProductName()).append("&")
				.append("productDesc=")
				.append(cparams.getProductDesc() == null ? "" : cparams
						.getProductDesc()).append("&").append("money=")
				.append(cparams.getPrice()).append("&").append("roleID=")
				.append(cparams.getRoleId() == null ? "" : cparams.getRoleId())
				.append("&").append("roleName=")
				.append(cparams.getRoleName() == null ? "" : cparams.getRoleName())
				.append("&").append("roleLevel=").append(cparams.getRoleLevel())
				.append("&").append("serverID=")
				.append(cparams.getServerId() == null ? "" : cparams.getServerId())
				.append("&").append("serverName=")
				.append(cparams.getServerName() == null ? "" : cparams.getServerName())
				.append("&")
				.append("appID=")
				.append(LYSDK.getInstance().getAppID()).append("&")
				.append("channelID=")
				.append(LYSDK.getInstance().getCurrChannel()).append("&")
				.append("subChannelID=")
				.append(LYSDK.getInstance().getSubChannel())
				.append("&")
				.append("extension=")
				.append(cparams.getExtension() == null ? "" : cparams.getExtension());

		if(!TextUtils.isEmpty(cparams.getPayNotifyUrl())){
			sb.append("&notifyUrl=").append(cparams.getPayNotifyUrl());
		}
		sb.append(LYSDK.getInstance().getAppKey());

		String signCode = URLEncoder.encode(sb.toString(), "UTF-8");
		String sign = EncryptUtils.md5(signCode).toLowerCase();
		Log.d("LYSDK", "The getOrderID sign is " + sign );
		return sign;
	}

	public static String getLYServerUrl() {
		return changeServerUrl?LYSERVER_URL_B:LYSERVER_URL;
	}

	/**
	 * 获取订单号
	 */
	public static LyResult getOrder(PayParams cparams) {
		String getOrderUrl = LYProxy.getLYServerUrl() + "/pay/v2/getOrderID";
		LyResult lyResult = null;
		try {
			UToken userInfo = LYSDK.getInstance().getUToken();
			Map<String, String> tmp = new HashMap<String, String>();
			if (userInfo != null) {
				cparams.setUserId(userInfo.getUserID());
				tmp.put("userID", "" + userInfo.getUserID()); // 联运sdk的userid
			} else {//未登录时userInfo为空
				cparams.setUserId(0L);
				tmp.put("userID", "0");
			}
			tmp.put("productID", cparams.getProductId()); // 商品id：计费点
			tmp.put("productName", cparams.getProductName()); // 商品名称
			tmp.put("productDesc", cparams.getProductDesc()); // 商品描述
			tmp.put("money", "" + cparams.getPrice()); // 商品金额
			tmp.put("roleID", cparams.getRoleId() == null ? "" : cparams.getRoleId()); // 角色ID
			tmp.put("roleName", cparams.getRoleName()); // 角色名称
			tmp.put("roleLevel", new StringBuilder(String.valueOf(cparams.getRoleLevel())).append("").toString());// 角色等级
			tmp.put("serverID", cparams.getServerId()); // 服务器ID
			tmp.put("serverName", cparams.getServerName());  // 服务器名
			tmp.put("extension", cparams.getExtension()); // 扩展
			tmp.put("notifyUrl", cparams.getPayNotifyUrl());
			tmp.put("deviceId", cparams.getDeviceId()); // 设备ID
			tmp.put("packageName", cparams.getPackageName());//客户端包名
			tmp.put("appID", String.valueOf(LYSDK.getInstance().getAppID())); // 应用ID
			tmp.put("channelID",String.valueOf(LYSDK.getInstance().getCurrChannel())); // 渠道ID
			tmp.put("subChannelID",String.valueOf(LYSDK.getInstance().getSubChannel())); // 子渠道ID
			tmp.put("signType", "md5"); // 签名算法
			tmp.put("sdkExInfo", cparams.getSdkExInfo());
			String sign = generateSign(cparams);
			tmp.put("sign", sign);
			Log.d("LYSDK", "sdkExInfo is " + cparams.getSdkExInfo());
			String result = LYHttpUtils.httpPost(getOrderUrl, tmp);
			Log.d("LYSDK", "The order result is " + result);
			lyResult = parseOrderResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lyResult;
	}

	private static void handlerAdid(UToken info, JSONObject jsonInfo) {
		JSONObject adInfoObejct = jsonInfo.optJSONObject("adInfo");
		if (adInfoObejct != null) {
			info.setAdId(adInfoObejct.optString("adId"));
		}
	}

	/**
	 * 处理认证服务返回
	 *
	 * @param authRet
	 */
	private static UToken parseAuthResult(String authRet) {

		String logTag = "LYSDK";
		if (authRet == null || TextUtils.isEmpty(authRet)) {
			return new UToken();
		}

		UToken ret = null;
		try {
			JSONObject json = new JSONObject(authRet);
			int state = json.getInt("state"); // 帐号验证结果 1为成功
			if (23 == state) {
				LYSDK.getInstance().setAuthJsonData(json);
				android.util.Log.d(logTag, "auth failed. the state is " + state);
				return new UToken();
			} else if (26 == state) {
				LYSDK.getInstance().setAuthJsonData(json);
				android.util.Log.d(logTag, "auth failed. the state is " + state);
				return new UToken();
			} else {
				LYSDK.getInstance().setAuthJsonData(null);
			}
			if (state != 1) {
				android.util.Log.d(logTag, "auth failed. the state is " + state);
				return new UToken();
			}
			Log.i(logTag, "AuthResult = " + authRet.toString());
			JSONObject dataJson = json.getJSONObject("data");
			JSONObject realNameInfoJson = dataJson.optJSONObject("realNameInfo");
			LRealNameInfo realNameInfo = null;
			Log.i(logTag, "realNameInfoJson = " + realNameInfoJson);
			if(realNameInfoJson != null){
				realNameInfo = LRealNameInfo.parseFromJson(realNameInfoJson.toString());
			}
            JSONObject antiInfoJson = dataJson.optJSONObject("antiAddictInfo");
            int antiAddictType = 0;
            String antiAddictDesc = "";
            if (antiInfoJson != null) {
                antiAddictType = antiInfoJson.optInt("antiAddictType");
                antiAddictDesc = antiInfoJson.optString("antiAddictDesc");
            }
			ret = new UToken(
					dataJson.getInt("userID"),
					dataJson.getString("sdkUserID"),
					dataJson.getString("username"),
					dataJson.getString("sdkUserName"),
					dataJson.getString("token"),
					dataJson.optString("extension", ""),
                    antiAddictType,
                    antiAddictDesc,
					realNameInfo);
			handlerAdid(ret, dataJson);
            ret.setUUID(Installation.id(LYSDK.getInstance().getApplication()));
            Log.i(logTag, "adId = " + ret.getAdId());
		} catch (JSONException e) {
			e.printStackTrace();
			ret = new UToken();
		}
		return ret;
	}

	/**
	 * 解析联运服务器返回的订单号
	 *
	 * @param orderResult
	 */
	private static LyResult parseOrderResult(String orderResult) {
		LyResult result = null;
		try {
			JSONObject jRet = new JSONObject(orderResult);
			if (jRet != null) {
				result = new LyResult(jRet.getInt("state"), jRet.getString("data"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
