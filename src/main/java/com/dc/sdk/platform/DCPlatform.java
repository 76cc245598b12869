package com.dc.sdk.platform;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.DCUserAdapter;
import com.dc.sdk.IDCPay;
import com.dc.sdk.PayParams;
import com.dc.sdk.UserExtraData;
import com.dc.sdk.base.IDCSDKListener;
import com.dc.sdk.verify.DCToken;
import com.ly.sdk.utils.LYHttpUtils;
import com.ly.sdk.verify.MapsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's entry to the DC layer, as LYPlatform is to LYSDK. DCSDK's result codes reach the
 * DCInitListener as: 1/2 onInitResult, 4 (with the token) and 5 onLoginResult, 8 onLogout,
 * 10/11/33/34 onPayResult, 36 exitSuc.
 */
public class DCPlatform {

	private static DCPlatform instance;

	private DCPlatform() {
	}

	public static DCPlatform getInstance() {
		if (instance == null) {
			instance = new DCPlatform();
		}
		return instance;
	}

	/**
	 * Registers the listener with DCSDK, then lets DCSDK make the plugins. The init result comes
	 * later, through onInitResult.
	 */
	public void init(Activity activity, final DCInitListener callback) {
		DCSDK.getInstance().setSDKListener(new IDCSDKListener() {

			@Override
			public void onResult(int code, String msg) {
				switch (code) {
				case 1:
				case 2:
					callback.onInitResult(code, msg);
					break;
				case 5:
					callback.onLoginResult(5, null);
					break;
				case 8:
					callback.onLogout();
					break;
				case 10:
				case 11:
				case 33:
				case 34:
					callback.onPayResult(code, msg);
					break;
				case 36:
					callback.exitSuc();
					break;
				default:
					break;
				}
			}

			@Override
			public void onLoginResult(DCToken token) {
				callback.onLoginResult(4, token);
			}

			@Override
			public void onSwitchAccount(DCToken token) {
				callback.onSwitchAccount(token);
			}
		});

		DCSDK.getInstance().init(activity);
	}

	public void login(Activity activity) {
		DCUserAdapter user = DCSDK.getInstance().getUserPlugin();
		if (user != null) {
			user.login();
		}
	}

	public void logout() {
		DCUserAdapter user = DCSDK.getInstance().getUserPlugin();
		if (user != null) {
			user.logout();
		}
	}

	/**
	 * Has the DC server sign the order first; its signed order (JSON) becomes the order ID that
	 * the pay plugin hands to the channel. A refused order is result 11.
	 */
	public void pay(Activity activity, PayParams params) {
		OrderTask task = new OrderTask();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			task.execute(params);
		}
	}

	public void submitExtraData(UserExtraData extraData) {
		DCUserAdapter user = DCSDK.getInstance().getUserPlugin();
		if (user != null) {
			user.submitExtraData(extraData);
		}
	}

	/**
	 * A channel with its own exit answers through exitSuc; otherwise the game's own exit
	 * (onGameExit) runs.
	 */
	public void exitSDK(DCExitListener listener) {
		DCUserAdapter user = DCSDK.getInstance().getUserPlugin();
		if (user != null && user.isSupportMethod("exit")) {
			user.exit();
		} else {
			listener.onGameExit();
		}
	}

	/**
	 * POSTs the order to DCSERVER_URL/pay/createOrder; the answer {"state":1,"data":{..}} gives the
	 * signed order as the data object's JSON, anything else null.
	 */
	class OrderTask extends AsyncTask<PayParams, Void, String> {

		private PayParams payParams;

		@Override
		protected String doInBackground(PayParams... args) {
			payParams = args[0];
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("appID", String.valueOf(DCSDK.getInstance().getAppID()));
				params.put("userID", payParams.getDCUserId());
				params.put("cpOrderId", payParams.getCpOrderId());
				params.put("amount", String.valueOf(payParams.getPrice()));
				params.put("productId", payParams.getProductId());
				params.put("productName", payParams.getProductName());
				params.put("roleId", payParams.getRoleId());
				params.put("serverId", payParams.getServerId());
				params.put("sign", MapsUtils.sign(params, DCSDK.getInstance().getAppKey()));
				String result = LYHttpUtils.httpPost(DCSDK.DCSERVER_URL + "/pay/createOrder", params);
				Log.d("DCSDK", "createOrder result: " + result);
				if (result == null || result.length() == 0) {
					return null;
				}
				JSONObject json = new JSONObject(result);
				if (json.getInt("state") != 1) {
					return null;
				}
				return json.getJSONObject("data").toString();
			} catch (Exception e) {
				Log.e("DCSDK", "createOrder failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String order) {
			IDCPay pay = DCSDK.getInstance().getPayPlugin();
			if (order == null || pay == null) {
				DCSDK.getInstance().onResult(11, "支付失败 下单失败");
				return;
			}
			payParams.setOrderID(order);
			pay.pay(payParams);
		}
	}
}
