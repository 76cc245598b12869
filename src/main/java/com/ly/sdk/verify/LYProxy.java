/*
 * Talks to the server over HTTP: auth sends a channel auth code to /user/getToken and turns the
 * reply into a UToken, and getOrder posts payment parameters to /pay/v2/getOrderID and turns the
 * reply into an LyResult. Both sign their requests with an MD5 over parameters followed by the app
 * key, and both build their URL from getLYServerUrl, which switches to the backup base while
 * changeServerUrl is set. auth never returns null, falling back to an empty UToken, while getOrder
 * returns null when the request or parsing fails.
 */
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

	/**
	 * Read on every request through getLYServerUrl, so flipping it redirects later calls to
	 * LYSERVER_URL_B.
	 */
	public static boolean changeServerUrl = false; // 是否改变服务器请求的url
	/**
	 * Base URLs come from system properties, read once when the class loads, with the given
	 * defaults.
	 */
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

			Map<String ,String > params = new HashMap<String ,String >();

			params.put("appID", String.valueOf(LYSDK.getInstance().getAppID())); // 应用ID
			params.put("channelID", LYSDK.getInstance().getCurrChannel()+""); // 渠道ID
			params.put("subChannelID", LYSDK.getInstance().getSubChannel() + ""); // 子渠道ID
			params.put("extension", authcode); // 渠道返回的授权码
			params.put("sdkVersionCode", LYSDK.getInstance().getSDKVersionCode()); // sdk版本号
			String deviceID =  GUtils.getDeviceID(LYSDK.getInstance().getContext());
			params.put("deviceID", deviceID);
			params.put("packageName", LYSDK.getInstance().getContext().getPackageName()); // 客户端包名
			params.put("clientPackageKey",GUtils.getAppSignatureMD5(LYSDK.getInstance().getContext() , LYSDK.getInstance().getContext().getPackageName())); //包签名

			StringBuilder sb = new StringBuilder();
			// Pairs are joined with no separators and the app key is appended directly, for
			// example appID=1channelID=2extension=abc followed by the key; the MD5 of that is
			// lower-cased.
			sb.append("appID=").append(LYSDK.getInstance().getAppID()).append("channelID=").append(LYSDK.getInstance().getCurrChannel())
					.append("extension=").append(authcode).append(LYSDK.getInstance().getAppKey());

			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			params.put("sign", sign);

			// Receives the map, now holding the sign computed above, together with the app key.
			MapsUtils.sign(params,LYSDK.getInstance().getAppKey());
			String result = LYHttpUtils.httpGet(lyServerUrl, params);
			Log.d("LYSDK", "The sign is " + sign + " The auth result is "
					+ result);
			userInfo = parseAuthResult(result);

		} catch (Exception e) {
			Log.e("LYSDK", "lyserver auth exception.", e);
			e.printStackTrace();
			// Any exception, including a failed request, yields an empty UToken instead of null.
			userInfo = new UToken();
		}

		return userInfo;
	}

	/**
	 * Joins fields with & in a fixed order, writes null strings as empty, adds notifyUrl only when
	 * it is non-empty, appends the app key with no separator, URL-encodes the whole UTF-8 text and
	 * takes its lower-cased MD5, so this exact order and encoding define the order signature.
	 */
	private static String generateSign(PayParams payParams)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append("userID=").append(payParams.getUserId()).append("&")
				.append("productID=")
				.append(payParams.getProductId() == null ? "" : payParams
						.getProductId()).append("&").append("productName=")
				.append(payParams.getProductName() == null ? "" : payParams
						.getProductName()).append("&")
				.append("productDesc=")
				.append(payParams.getProductDesc() == null ? "" : payParams
						.getProductDesc()).append("&").append("money=")
				.append(payParams.getPrice()).append("&").append("roleID=")
				.append(payParams.getRoleId() == null ? "" : payParams.getRoleId())
				.append("&").append("roleName=")
				.append(payParams.getRoleName() == null ? "" : payParams.getRoleName())
				.append("&").append("roleLevel=").append(payParams.getRoleLevel())
				.append("&").append("serverID=")
				.append(payParams.getServerId() == null ? "" : payParams.getServerId())
				.append("&").append("serverName=")
				.append(payParams.getServerName() == null ? "" : payParams.getServerName())
				.append("&")
				.append("appID=")
				.append(LYSDK.getInstance().getAppID()).append("&")
				.append("channelID=")
				.append(LYSDK.getInstance().getCurrChannel()).append("&")
				.append("subChannelID=")
				.append(LYSDK.getInstance().getSubChannel())
				.append("&")
				.append("extension=")
				.append(payParams.getExtension() == null ? "" : payParams.getExtension());

		if(!TextUtils.isEmpty(payParams.getPayNotifyUrl())){
			sb.append("&notifyUrl=").append(payParams.getPayNotifyUrl());
		}
		sb.append(LYSDK.getInstance().getAppKey());

		// Encoding happens before hashing, so a space becomes + and & becomes %26 in the hashed
		// text.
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
	public static LyResult getOrder(PayParams payParams) {
		String getOrderUrl = LYProxy.getLYServerUrl() + "/pay/v2/getOrderID";
		LyResult lyResult = null;
		try {
			// setUserId must run before generateSign below, which reads the user id back from
			// payParams; when no one is logged in both the sign and the userID parameter use 0.
			UToken userInfo = LYSDK.getInstance().getUToken();
			Map<String, String> params = new HashMap<String, String>();
			if (userInfo != null) {
				payParams.setUserId(userInfo.getUserID());
				params.put("userID", "" + userInfo.getUserID()); // 联运sdk的userid
			} else {//未登录时userInfo为空
				payParams.setUserId(0L);
				params.put("userID", "0");
			}
			params.put("productID", payParams.getProductId()); // 商品id：计费点
			params.put("productName", payParams.getProductName()); // 商品名称
			params.put("productDesc", payParams.getProductDesc()); // 商品描述
			params.put("money", "" + payParams.getPrice()); // 商品金额
			// Only roleID is replaced by "" when null; the other values are put as they are and
			// may be null.
			params.put("roleID", payParams.getRoleId() == null ? "" : payParams.getRoleId()); // 角色ID
			params.put("roleName", payParams.getRoleName()); // 角色名称
			params.put("roleLevel", String.valueOf(payParams.getRoleLevel()));// 角色等级
			params.put("serverID", payParams.getServerId()); // 服务器ID
			params.put("serverName", payParams.getServerName());  // 服务器名
			params.put("extension", payParams.getExtension()); // 扩展
			params.put("notifyUrl", payParams.getPayNotifyUrl());
			params.put("deviceId", payParams.getDeviceId()); // 设备ID
			params.put("packageName", payParams.getPackageName());//客户端包名
			params.put("appID", String.valueOf(LYSDK.getInstance().getAppID())); // 应用ID
			params.put("channelID",String.valueOf(LYSDK.getInstance().getCurrChannel())); // 渠道ID
			params.put("subChannelID",String.valueOf(LYSDK.getInstance().getSubChannel())); // 子渠道ID
			params.put("signType", "md5"); // 签名算法
			params.put("sdkExInfo", payParams.getSdkExInfo());
			String sign = generateSign(payParams);
			params.put("sign", sign);
			Log.d("LYSDK", "sdkExInfo is " + payParams.getSdkExInfo());
			String result = LYHttpUtils.httpPost(getOrderUrl, params);
			Log.d("LYSDK", "The order result is " + result);
			// parseOrderResult gives null on a bad reply, and an exception in this method also
			// leaves lyResult null.
			lyResult = parseOrderResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lyResult;
	}

	private static void handlerAdid(UToken info, JSONObject jsonInfo) {
		// adId is set only when the reply carries an adInfo object.
		JSONObject adInfoObject = jsonInfo.optJSONObject("adInfo");
		if (adInfoObject != null) {
			info.setAdId(adInfoObject.optString("adId"));
		}
	}

	/**
	 * 处理认证服务返回
	 *
	 * @param authRet
	 */
	private static UToken parseAuthResult(String authRet) {

		String logTag = "LYSDK";
		// A null or empty reply returns an empty UToken without touching the stored auth data.
		if (authRet == null || TextUtils.isEmpty(authRet)) {
			return new UToken();
		}

		UToken ret = null;
		try {
			JSONObject json = new JSONObject(authRet);
			// A missing or non-numeric state throws JSONException, which the catch below turns
			// into an empty UToken.
			int state = json.getInt("state"); // 帐号验证结果 1为成功
			// States 23 and 26 keep the whole reply on LYSDK and return an empty token; every
			// other state clears it, and anything other than 1 then also returns an empty token.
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
			Log.i(logTag, "AuthResult = " + authRet);
			JSONObject dataJson = json.getJSONObject("data");
			// realNameInfo is optional and stays null when absent; a missing antiAddictInfo leaves
			// type 0 and an empty description.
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
			// userID, sdkUserID, username, sdkUserName and token are required, and a missing one
			// throws JSONException and yields an empty UToken; only extension defaults to "".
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
            // The UUID comes from Installation.id, not from the server reply.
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
