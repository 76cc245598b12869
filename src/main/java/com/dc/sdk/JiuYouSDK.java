/*
 * Connects the DCSDK layer to UCGameSdk. A singleton reads a game id and orientation from
 * SDKParams, initializes the SDK, and wraps login, pay, exit, role-data and logout calls. Results
 * come back two ways: exceptions caught around each call, and an event receiver whose annotated
 * handlers forward codes and messages to DCSDK.onResult or onLoginResult. The receiver is
 * registered and dropped through the activity callback that initSDK installs, so events arrive
 * only while DCSDK drives that callback.
 */
package com.dc.sdk;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JiuYouSDK {
	private static JiuYouSDK instance;

	/**
	 * parseSDKParams fills both fields and the private initSDK reads them. Until then they stay 0,
	 * which selects landscape.
	 */
	private int gameId;
	private int orientation;

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			DCSDK.getInstance().onResult(1, "初始化成功");
		}

		@Subscribe(event = 2)
		private void onInitFailed(String desc) {
			DCSDK.getInstance().onResult(2, desc);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The sid from the event becomes the login token, and no other user field is set.
			UserParams params = new UserParams();
			params.setToken(sid);
			DCSDK.getInstance().onLoginResult(params);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			DCSDK.getInstance().onResult(5, "登录失败:" + desc);
		}

		@Subscribe(event = 15)
		private void onExit(String desc) {
			// Order matters here: the activity is finished and 36 is reported before System.exit
			// ends the process.
			DCSDK.getInstance().getContext().finish();
			DCSDK.getInstance().onResult(36, "退出成功");
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// A successful logout opens login again at once, so logout acts as an account switch.
			JiuYouSDK.this.login();
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Joins amount, order id and pay way with commas. For example, amount 6, id A1 and way
			// 1 give "6,A1,1". A null order reports nothing.
			if (orderInfo != null) {
				String txt = orderInfo.getOrderAmount() + "," + orderInfo.getOrderId() + "," + orderInfo.getPayWay();
				DCSDK.getInstance().onResult(10, txt);
			}
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			// Code 11 is reported in every case. Only the text differs, with the fixed failure
			// message used when no order comes back.
			String txt = "支付失败";
			if (orderInfo != null) {
				txt = orderInfo.getOrderAmount() + "," + orderInfo.getOrderId() + "," + orderInfo.getPayWay();
			}
			DCSDK.getInstance().onResult(11, txt);
		}
	};

	private UCGameSdk sdk;

	private JiuYouSDK() {
	}

	public static JiuYouSDK getInstance() {
		if (instance == null) {
			instance = new JiuYouSDK();
		}

		return instance;
	}

	private void parseSDKParams(SDKParams params) {
		gameId = params.getInt("JiuYou_gameId");
		orientation = params.getInt("JiuYou_orientation");
	}

	public void initSDK(SDKParams params) {
		// The params must be parsed first, because the private initSDK reads gameId and
		// orientation.
		parseSDKParams(params);
        initSDK();
	}

	private void initSDK() {
		// The receiver is registered before super.onCreate and removed after super.onDestroy, so
		// it spans the activity's whole life.
		DCSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onCreate() {
				UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
				super.onCreate();
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
			}
		});

		sdk = UCGameSdk.defaultSdk();
		ParamInfo paramInfo = new ParamInfo();
		paramInfo.setGameId(gameId);
		// 0 means landscape, anything else portrait
		if (orientation == 0) {
			paramInfo.setOrientation(UCOrientation.LANDSCAPE);
		} else {
			paramInfo.setOrientation(UCOrientation.PORTRAIT);
		}

		cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
		sdkParams.put("gameParams", paramInfo);

		try {
			sdk.initSdk(DCSDK.getInstance().getContext(), sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	public void login() {
		// The call runs on the main thread. Both failure kinds report code 5, the same code the
		// event handler uses for a failed login.
		DCSDK.getInstance().runOnMainThread(new Runnable() {

			@Override
			public void run() {
				try {
					UCGameSdk.defaultSdk().login(DCSDK.getInstance().getContext(), null);
				} catch (AliNotInitException e) {
					DCSDK.getInstance().onResult(5, "登录失败,尚未初始化");
				} catch (AliLackActivityException e) {
					DCSDK.getInstance().onResult(5, "登录失败,activity为空");
				}
			}
		});
	}

	public void pay(final PayParams payParams) {
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {

				HashMap<String, String> tempMap = new HashMap<String, String>();
				Map<String, Object> orderFields = new HashMap<String, Object>();
				tempMap.put("signType", "MD5");
				cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();

				// the order id carries the server-signed order as JSON
				try {
					// For example, an order id of
					// {"amount":"6","notifyUrl":"...","cpOrderId":"A1","accountId":"U1","sign":"..."}
					// yields those four fields plus signType and sign.
					JSONObject orderObject = new JSONObject(payParams.getOrderID());
					tempMap.put("amount", orderObject.getString("amount"));
					tempMap.put("notifyUrl", orderObject.getString("notifyUrl"));
					tempMap.put("cpOrderId", orderObject.getString("cpOrderId"));
					tempMap.put("accountId", orderObject.getString("accountId"));
					// The copy into orderFields happens only after all four reads succeed. If any key is
					// missing, no field reaches sdkParams, not even signType, and pay still runs.
					orderFields.putAll(tempMap);

					// sign goes straight into sdkParams rather than through orderFields.
					sdkParams.put("sign", orderObject.getString("sign"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sdkParams.putAll(orderFields);

				try {
					// Any exception from the pay call, not only SDK ones, reports code 11 with an
					// order-error message.
					UCGameSdk.defaultSdk().pay(DCSDK.getInstance().getContext(), sdkParams);
				} catch (Exception e) {
					e.printStackTrace();
					DCSDK.getInstance().onResult(11, "支付失败 下单出错");
				}
			}
		});
	}

	public void exit() {
		DCSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Failures are only printed. Whether exit completes or is cancelled comes back
					// through events 15 and 16.
					UCGameSdk.defaultSdk().exit(DCSDK.getInstance().getContext(), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void submitExtraData(UserExtraData extraData) {
		// Runs on the caller's thread, unlike login, pay and exit. The server id and name are sent
		// as zoneId and zoneName.
		cn.gundam.sdk.shell.param.SDKParams sdkParams = new cn.gundam.sdk.shell.param.SDKParams();
		sdkParams.put("roleId", extraData.getRoleID());
		sdkParams.put("roleName", extraData.getRoleName());
		sdkParams.put("roleLevel", extraData.getRoleLevel());
		sdkParams.put("roleCTime", extraData.getRoleCreateTime());
		sdkParams.put("zoneId", extraData.getServerID());
		sdkParams.put("zoneName", extraData.getServerName());

		try {
			UCGameSdk.defaultSdk().submitRoleData(DCSDK.getInstance().getContext(), sdkParams);
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	public void logout() {
		try {
			// Also runs on the caller's thread. A successful logout arrives as event 13, whose
			// handler starts login again.
			UCGameSdk.defaultSdk().logout(DCSDK.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

}
