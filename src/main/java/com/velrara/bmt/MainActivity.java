/*
 * Unity activity that bridges the game to LYPlatform. Lifecycle callbacks are passed to LYSDK, and
 * platform init starts in onCreate. The other methods wrap login, pay, role data, logout, exit and
 * customer-service calls, most of them posted to the UI thread. Results go back to Unity through
 * UnitySendMessage to the GameObject named by goName, which only doInit sets, so doInit must come
 * before any callback meant to reach the game. Login success also ships deviceId and packageName,
 * which doInit and the permission flow fill in.
 */
package com.velrara.bmt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.platform.LYInitListener;
import com.ly.sdk.platform.LYPlatform;
import com.ly.sdk.verify.LRealNameInfo;
import com.ly.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
	/**
	 * uid, token and uuid are written only by the login-success branch and echoed into
	 * LoginCallback.
	 */
	private long uid;
	private String token;
	private String uuid;
	/**
	 * Holds the telephony device id, or ANDROID_ID when that is null, or "0" after the phone
	 * permission is refused. It stays null until one of those paths runs.
	 */
	private String deviceId;
	private String packageName;
	/**
	 * Target GameObject for every UnitySendMessage. It is null until doInit.
	 */
	private String goName;
	/**
	 * Set from the init callback and only logged. Nothing reads it before login or pay.
	 */
	private boolean IsInit;
	/**
	 * Set to "1" or "0" from isCanShowServicer at login success, and passed to Unity as isShowCF.
	 */
	private String isShowCF;
	private static final int READ_PHONE_STATE_REQUEST_CODE = 128;
	private static final int CAMERA_PERMISSION = 129;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 127;
	private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 127;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// As in the other lifecycle overrides, LYSDK sees the event before the Unity base class
		// handles it.
		LYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LYSDK.onCreate runs before initSDK posts the platform init.
		LYSDK.getInstance().onCreate();
		initSDK();
		System.out.println("===================================MainActivity-------->onCreate--》");
	}

	@Override
	public void onDestroy() {
		LYSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		LYSDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		LYSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		dealWithResult(requestCode, grantResults);
	}

	@Override
	public void onRestart() {
		LYSDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		LYSDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		LYSDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		LYSDK.getInstance().onStop();
		super.onStop();
	}

	/**
	 * Only the READ_PHONE_STATE code is handled, and other request codes are ignored. Each request
	 * asks for a single permission, so only the first result is read. A request made while another
	 * is open comes back cancelled, with no results, and is ignored.
	 */
	private void dealWithResult(int requestCode, int[] grantResults) {
		if (requestCode == READ_PHONE_STATE_REQUEST_CODE && grantResults.length > 0) {
			if(grantResults[0]==(PackageManager.PERMISSION_GRANTED)){
				// Reached only once phone-state access is granted, which getDeviceId needs.
				TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
				if(deviceId == null)
				{
					// Falls back to ANDROID_ID when the telephony id is null.
					deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
					System.out.println("===========deviceId===========null=============MainActivity-------->dealWithResult--》packageName：" + packageName + "   deviceId:" + deviceId);
				}
				System.out.println("===================================MainActivity-------->dealWithResult--》packageName：" + packageName + "   deviceId:" + deviceId);
            }else{
				// A refusal stores "0", so the login JSON still carries a value.
				deviceId = "0";
				System.out.println("===================================MainActivity-------->dealWithResult--》玩家拒绝：");
			}
		}
	}

	private void doCommit(final int _type, final String _smoney,
			final String _screateTime, final String _roleID,
			final String _roleName, final String _roleLevel,
			final String _serverID, final String _serverName) {
		System.out.println("===================================MainActivity-------->doCommit");
		runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("===================================MainActivity-------->doCommit:-->_type:" + _type
								+ ",  _smoney:" + _smoney
								+ ",  _screateTime:" + _screateTime
								+ ",  _roleID:" + _roleID
								+ ",  _roleName:" + _roleName
								+ ",  _roleLevel:" + _roleLevel
								+ ",  _serverID:" + _serverID
								+ ",  _serverName:" + _serverName
						);

				// _smoney, _screateTime and _serverID must be numeric strings, such as "100",
				// "12345" and "3". Otherwise parseInt or parseLong throws NumberFormatException on
				// the UI thread and nothing is submitted.
				UserExtraData data = new UserExtraData();
				data.setDataType(_type);
				data.setMoneyNum(Integer.parseInt(_smoney));
				data.setRoleID(_roleID);
				data.setRoleName(_roleName);
				data.setRoleLevel(_roleLevel);
				data.setRoleCreateTime(Long.parseLong(_screateTime));
				data.setServerID(Integer.parseInt(_serverID));
				data.setServerName(_serverName);
				LYPlatform.getInstance().submitExtraData(data);
			}
		});
	}

	private void doLogin() {
		System.out.println("===================================MainActivity-------->doLogin");
		runOnUiThread(new Runnable() {
			public void run() {
				// The outcome arrives later in the init listener's onLoginResult.
				LYPlatform.getInstance().login(MainActivity.this);
			}
		});
	}

	private void doLogout() {
		runOnUiThread(new Runnable() {
			public void run() {
				// The listener's onLogout, not this call, sends LogoutCallback to Unity.
				LYPlatform.getInstance().logout();
			}
		});
	}

	private void doPay(final String _sprice, final String _money,
			final String _roleID, final String _roleName, final int _roleLevel,
			final String _serverID, final String _serverName,
			final String _productName, final String _productDec,
			final String _productCode, final String _vipLevel,
			final String _extension) {

		System.out.println("===================================MainActivity-------->doPay--->productCode:" + _productCode + "  extension:" + _extension);

		runOnUiThread(new Runnable() {
			public void run() {

				// _sprice and _money must parse as ints, or parseInt throws before pay is called.
				// The buy count is fixed at 1, and the result comes back through onPayResult.
				PayParams params = new PayParams();
				params.setBuyNum(1);
				params.setCoinNum(Integer.parseInt(_money));
				params.setExtension(_extension);
				params.setPrice(Integer.parseInt(_sprice));
				params.setProductId(_productCode);
				params.setProductName(_productName);
				params.setProductDesc(_productDec);
				params.setRoleId(_roleID);
				params.setRoleLevel(_roleLevel);
				params.setRoleName(_roleName);
				params.setServerId(_serverID);
				params.setServerName(_serverName);
				params.setVip(_vipLevel);
				params.setPayNotifyUrl("");

				LYPlatform.getInstance().pay(MainActivity.this, params);
			}
		});
	}

	private boolean getMetaDataFromApp() {
		// Defaults to false, so a missing metaData bundle, an absent quitdialog key or an unknown
		// package all make doExit show its confirmation dialog.
		boolean quitDialog = false;
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (appInfo.metaData == null)
				return false;
			quitDialog = appInfo.metaData.getBoolean("quitdialog");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return quitDialog;
	}

	/**
	 * Checks four permissions and requests each missing one in its own call. Only phone state has
	 * an already-granted branch, which reads the device id at once. When phone state must be
	 * requested, dealWithResult sets deviceId later.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void getPersimmion() {
		// 判断是否已经赋予权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
					READ_EXTERNAL_STORAGE_REQUEST_CODE);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.CAMERA},
					CAMERA_PERMISSION);
		}
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.READ_PHONE_STATE},
					READ_PHONE_STATE_REQUEST_CODE);
		}
		else {
			// Same lookup as dealWithResult: the telephony id first, then ANDROID_ID if that is
			// null.
			TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			if(deviceId == null)
			{
				deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			System.out.println("======================以获取过权限=============MainActivity-------->getPersimmion--》 deviceId:" + deviceId);
		}
	}

	private void hideCFFloat() {
		LYPlatform.getInstance().hideServicerFloat();
	}

	private void initSDK() {
		System.out.println("===================================MainActivity-------->initSDK");
		runOnUiThread(new Runnable() {
			public void run() {
				// The listener registered here receives every later platform result, so all the
				// callbacks below depend on goName having been set by doInit.
				LYPlatform.getInstance().init(MainActivity.this,new LYInitListener() {
					public void onInitResult(int initCode, String message) {
						// Code 1 sets IsInit and code 2 clears it. Other codes leave it unchanged.
						switch (initCode) {
							case 1:
								IsInit = true;
								System.out.println("===================================MainActivity-------->InitCallback");
								break;
							case 2:
								IsInit = false;
								break;
							default:
								break;
						}
					}

					@Override
					public void onLogout() {
						System.out.println("===================================MainActivity-------->onLogout");
						UnityPlayer.UnitySendMessage(goName, "LogoutCallback", "{\"re\":1}");
					}

					@Override
					public void onSwitchAccount(UToken user) {
						// Only a non-null user with a nonzero id triggers LogoutCallback, so Unity
						// sees an account switch as a logout.
						if (user != null) {
							if (0 != user.getUserID()) {
								UnityPlayer.UnitySendMessage(goName, "LogoutCallback", "{\"re\":1}");
							}
						}
					}

					public void onPayResult(int payCode, String orderInfo) {
						// Only 10 reports success as {"re":1}. Codes 11, 33 and 34 all report
						// {"re":0}, and any other code sends Unity nothing.
						switch (payCode) {
							case 10:
								System.out.println("===============支付成功====================MainActivity-------->PayCallback");
								UnityPlayer.UnitySendMessage(goName, "PayCallback", "{\"re\":1}");
								break;
							case 11:
								System.out.println("===============支付失败====================MainActivity-------->PayCallback");
								UnityPlayer.UnitySendMessage(goName, "PayCallback", "{\"re\":0}");
								break;
							case 33:
								UnityPlayer.UnitySendMessage(goName, "PayCallback", "{\"re\":0}");
								break;
							case 34:
								UnityPlayer.UnitySendMessage(goName, "PayCallback", "{\"re\":0}");
								break;
							default:
								break;
						}
					}

					@Override
					public void onLoginResult(int loginCode, UToken token) {
						System.out.println("===================================MainActivity-------->onLoginResult--》code：" + loginCode);
						// Code 4 is handled as success and 5 as failure. Other codes are ignored.
						switch (loginCode) {
							case 4:
								if (LYPlatform.getInstance().isCanShowServicer()) {
									isShowCF = "1";
								}
								else {
									isShowCF = "0";
								}
								// The field is reached through MainActivity.this because the
								// parameter named token shadows it.
								uid = token.getUserID();
								uuid = token.getUUID();
								MainActivity.this.token = token.getToken();
								System.out.println("===================================MainActivity-------->登录成功isShowCF:" + isShowCF);

								// Every value is quoted, uid included. For example, uid 1001,
								// token t, deviceId d, package p, uuid u and isShowCF 1 give
								// {"re":1,"uid":"1001","token":"t","deviceId":"d","packageName":"p","uuid":"u","isShowCF":"1"}.
								// A null field prints as null inside the quotes.
								String tempJson = String.format("{\"re\":1,\"uid\":\"%s\",\"token\":\"%s\",\"deviceId\":\"%s\","
												+ "\"packageName\":\"%s\",\"uuid\":\"%s\",\"isShowCF\":\"%s\"}",
										Long.valueOf(uid), MainActivity.this.token, deviceId, packageName, uuid, isShowCF);
								UnityPlayer.UnitySendMessage(goName,
										"LoginCallback", tempJson);
									break;
							case 5:
								System.out.println("===================================MainActivity-------->登录失败");
								UnityPlayer.UnitySendMessage(goName,
										"LoginCallback", "{\"re\":0}");
								break;
							default:
								break;
						}
					}

					@Override
					public void onExit(int exitCode) {
						System.out.println("===================================MainActivity-------->onExit");
						// Only exit code 36 closes the activity and ends the process.
						if (exitCode == 36) {
							finish();
							System.exit(0);
						}
					}

					@Override
					public void onRealNameResult(LRealNameInfo realNameInfo) {
					}
				});
			}
		});
	}

	private void showCF(final String _roleID, final String _roleName,
			final int _roleLevel, final String _serverID,
			final String _serverName, final String _vipLevel) {
		System.out.println("===================================MainActivity-------->showCF");
		runOnUiThread(new Runnable() {
			public void run() {
				// Builds the role data passed to showServicer. Unlike doCommit, it sets no data
				// type or money.
				UserExtraData data = new UserExtraData();
				data.setRoleID(_roleID);
				data.setRoleName(_roleName);
				data.setRoleLevel(_roleLevel);
				data.setServerID(_serverID);
				data.setServerName(_serverName);
				data.setVip(_vipLevel);
				LYPlatform.getInstance().showServicer(data);
			}
		});
	}

	private void showCFFloat(final String _roleID, final String _roleName,
			final int _roleLevel, final String _serverID,
			final String _serverName, final String _vipLevel) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Same role data as showCF, sent to showServicerFloat instead.
				UserExtraData data = new UserExtraData();
				data.setRoleID(_roleID);
				data.setRoleName(_roleName);
				data.setRoleLevel(_roleLevel);
				data.setServerID(_serverID);
				data.setServerName(_serverName);
				data.setVip(_vipLevel);
				LYPlatform.getInstance().showServicerFloat(data);

			}
		});
	}

	private void showProtocol() {
		// The protocol screen opens only when LYSDK reports it enabled. Otherwise the call does
		// nothing.
		if (LYSDK.getInstance().getIsProtocol()) {
			LYPlatform.getInstance().showProtocol(this);
		}

	}

	public void doExit() {
		runOnUiThread(new Runnable() {
			public void run() {
				// With no quitdialog flag (false), a cancelable confirmation is shown. With true,
				// the game exits without asking.
				if (!MainActivity.this.getMetaDataFromApp()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					builder.setTitle("退出确认");
					builder.setMessage("主公，现在还早，要不要再玩一会？");
					builder.setCancelable(true);
					// The positive button only closes the dialog. Only the neutral button calls
					// exitSDK.
					builder.setPositiveButton("好吧",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.setNeutralButton("一会再玩",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									LYPlatform.getInstance().exitSDK();
								}
							});
					builder.show();
				} else {
					LYPlatform.getInstance().exitSDK();
				}
			}
		});
	}

	public void doInit(String GoName) {
		System.out.println("===================================MainActivity-------->doInit-->IsInit:" + IsInit);
		// goName must be set before anything is sent to Unity. InitCallback is sent with re 1
		// whatever IsInit holds.
		goName = GoName;
		getPersimmion();
		// packageName is recorded after the permission checks, so it is still unset when
		// getPersimmion's granted branch logs.
		packageName = getPackageName();
		UnityPlayer.UnitySendMessage(goName, "InitCallback", "{\"re\":1}");
	}

}
