/*
 * Maps LYSDK's results onto the game's LYInitListener and passes game calls on to the user, pay
 * and servicer plugins. init must run first, because every sdkListener callback calls through
 * initListener. The isSwitchAccount flag ties a channel account switch to the next auth result,
 * which then goes to onSwitchAccount instead of onLoginResult.
 */
package com.ly.sdk.platform;

import android.app.Activity;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.base.DefaultLySDKListener;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYPay;
import com.ly.sdk.plugin.LYServicer;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.protocol.LYProtocolDialog;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;

/**
 * 游戏调用的入口：把LYSDK的结果转成LYInitListener的回调，把游戏的调用交给各插件
 */
public class LYPlatform {

	private static LYPlatform instance;

	private LYInitListener initListener;

	/**
	 * 收到onSwitchAccount(String)后的下一个认证结果按切换账号回调
	 */
	private boolean isSwitchAccount = false;

	/**
	 * 只注册一次，再次init只替换initListener
	 */
	private DefaultLySDKListener sdkListener = new DefaultLySDKListener() {

		@Override
		public void onResult(int code, String msg) {
			Log.d("LYSDK", "onResult code=" + code + " msg=" + msg);
			// Codes outside this set are dropped here; logout and exit reach the game through
			// onLogout and onExit instead.
			switch (code) {
			case 1:
				// The inited flag is set before the game is told, so a game that calls LYSDK from
				// inside onInitResult already sees the new state.
				LYSDK.getInstance().setInited(true);
				initListener.onInitResult(1, msg);
				break;
			case 2:
				LYSDK.getInstance().setInited(false);
				initListener.onInitResult(2, msg);
				break;
			case 5:
				initListener.onLoginResult(5, null);
				break;
			case 10:
			case 11:
			case 33:
			case 34:
				initListener.onPayResult(code, msg);
				break;
			default:
				break;
			}
		}

		@Override
		public void onAuthResult(UToken token) {
			// For example, onSwitchAccount(String) sets the flag, and the next auth result then
			// goes to onSwitchAccount whether it succeeded or not. The flag is cleared, so the
			// auth result after that counts as a normal login again.
			if (isSwitchAccount) {
				isSwitchAccount = false;
				initListener.onSwitchAccount(token);
				return;
			}
			if (token.isSuc()) {
				initListener.onLoginResult(4, token);
			} else {
				// A failed auth reaches the game as code 5 with a null token, not with the failed
				// UToken.
				initListener.onLoginResult(5, null);
			}
		}

		@Override
		public void onLoginResult(String result) {
			// 普通登录的认证结果按登录回调
			isSwitchAccount = false;
		}

		@Override
		public void onSwitchAccount() {
			// 渠道切换了账号但没有给出新账号，游戏回到登录前的状态
			initListener.onLogout();
		}

		@Override
		public void onSwitchAccount(String accountInfo) {
			isSwitchAccount = true;
		}

		@Override
		public void onLogout() {
			initListener.onLogout();
		}

		@Override
		public void onExit(int stage) {
			initListener.onExit(stage);
		}

		@Override
		public void onRealNameResult(LRealNameInfo lRealNameInfo) {
			initListener.onRealNameResult(lRealNameInfo);
		}
	};

	private LYPlatform() {
	}

	public static LYPlatform getInstance() {
		if (instance == null) {
			instance = new LYPlatform();
		}
		return instance;
	}

	/**
	 * 初始化：先弹用户协议（需要时），同意后加载插件；结果通过listener回调
	 */
	public void init(Activity activity, LYInitListener listener) {
		// The listener is replaced on every init, and the same sdkListener object is passed to
		// setSDKListener again, so later results go to the newest listener.
		this.initListener = listener;
		LYSDK.getInstance().setSDKListener(sdkListener);
		LYSDK.getInstance().init(activity);
	}

	/**
	 * 登录，结果为onLoginResult
	 */
	public void login(Activity activity) {
		// The Activity is stored first, so plugins that read LYSDK's context, such as
		// SimpleDefaultUser's toasts, use the caller's Activity.
		LYSDK.getInstance().setContext(activity);
		LYUser.getInstance().login();
	}

	/**
	 * 注销
	 */
	public void logout() {
		LYUser.getInstance().logout();
	}

	/**
	 * 支付，结果为onPayResult
	 */
	public void pay(Activity activity, PayParams params) {
		LYSDK.getInstance().setContext(activity);
		LYPay.getInstance().pay(params);
	}

	/**
	 * 上报角色数据
	 */
	public void submitExtraData(UserExtraData data) {
		LYUser.getInstance().submitExtraData(data);
	}

	/**
	 * 退出：用户插件支持exit时交给渠道，结果为onExit；否则直接以36退出
	 */
	public void exitSDK() {
		// A channel that supports exit reports back through onExit(stage); otherwise
		// LYSDK.onExit(36) is called directly, which is code 36, quit the game.
		if (LYUser.getInstance().isSupport("exit")) {
			LYUser.getInstance().exit();
		} else {
			LYSDK.getInstance().onExit(36);
		}
	}

	public void showServicer(UserExtraData data) {
		LYServicer.getInstance().showServicer(data);
	}

	public void showServicerFloat(UserExtraData data) {
		LYServicer.getInstance().showServicerFloat(data);
	}

	public void hideServicerFloat() {
		LYServicer.getInstance().hideServiceFloat();
	}

	/**
	 * 是否可以展示客服
	 */
	public boolean isCanShowServicer() {
		return LYServicer.getInstance().supportServicer();
	}

	/**
	 * 查看用户协议（只有关闭按钮）
	 */
	public void showProtocol(Activity activity) {
		LYProtocolDialog.showDialog(activity, true, null);
	}
}
