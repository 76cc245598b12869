/*
 * Bridges the LYSDK game layer to DCPlatform and DCSDK in both directions. Initialization
 * registers one DC listener that turns DC init, login, logout, pay and account-switch callbacks
 * into LYSDK results, and routes the activity lifecycle to DCSDK. Game calls such as login,
 * logout, pay, extra data and exit go the other way, with LYSDK parameter objects copied into
 * their DC counterparts. State is shared across calls: roleId comes from enter-game extra data,
 * userId from a successful login or account switch, and pay reads both, so those steps should come
 * before paying.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.dc.sdk.DCSDK;
import com.dc.sdk.platform.DCExitListener;
import com.dc.sdk.platform.DCInitListener;
import com.dc.sdk.platform.DCPlatform;
import com.dc.sdk.verify.DCToken;
import com.ly.sdk.ActivityCallbackAdapter;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKParams;
import com.ly.sdk.UserExtraData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CSSuperSDKSDK {
    /**
     * Created on first use by getInstance, which is synchronized so that concurrent first calls
     * still share one object.
     */
    private static CSSuperSDKSDK instance = null;
    
    public static synchronized CSSuperSDKSDK getInstance() {
        
        if (instance == null) {
            instance = new CSSuperSDKSDK();
        }
        
        return instance;
    }
    
    
    /**
     * Empty until submitExtraData sees TYPE_ENTER_GAME; pay sends whatever is held here at that
     * moment.
     */
    private String roleId = "";
    
    /**
     * Must run before login or pay, because every DC result comes back through the listener
     * registered here; it then installs LYSDK's activity callback.
     */
    private void initSDK(Activity activity) {
        
        DCPlatform.getInstance().init(activity, new DCInitListener() {
            
            @Override
            public void exitSuc() {
                
                // Reports exit to LYSDK with code 36, the same code the exit dialog's neutral
                // button sends.
                LYSDK.getInstance().onExit(36);
                
            }
            
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("DCSDK", "init result."
                        + "code:" + code + ";" + "msg:" + msg);
                // DC codes 1 and 2 are both reported as LYSDK result 1 with the same message; any
                // other code is only logged.
                switch (code) {
                default:
                    break;
                case 1:
                    LYSDK.getInstance().onResult(1, "init success");
                    break;
                case 2:
                    LYSDK.getInstance().onResult(1, "init success");
                    break;
                
                }
            }
            
            @Override
            public void onLoginResult(int code, DCToken info) {
                
                switch (code) {
                default:
                    break;
                // The token's user id and sign are packed as JSON with keys userId and sign, and
                // the token and id are kept for later payments; any exception here, such as from a
                // null token, is reported as login failure 5 instead.
                case 4:
                    
                    try {
                        String user_id = info.getUserID();
                        JSONObject userInfo = new JSONObject();
                        dcToken = info;
                        userId = user_id;
                        userInfo.put("userId", user_id);
                        userInfo.put("sign", info.getSign());
                        
                        LYSDK.getInstance().onLoginResult(userInfo.toString());
                    } catch (Exception e) {
                        LYSDK.getInstance().onResult(5, "login failed");
                    }
                    
                    break;
                case 5:
                    LYSDK.getInstance().onResult(5, "login failed");
                    break;
                }
            }
            
            @Override
            public void onLogout() {
                
                LYSDK.getInstance().onLogout();
                
            }
            
            @Override
            public void onPayResult(int code, String msg) {
                Log.d("DCSDK", "pay result. code:" + code + ";msg:" + msg);
                // Code 10 reports success; 11, 33 and 34 are all folded into LYSDK result 11, and
                // other codes are only logged.
                switch (code) {
                default:
                    break;
                case 10:
                    
                    LYSDK.getInstance().onResult(10, "sdk pay success");
                    break;
                case 11: 
                    LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    break;
                case 33:
                    LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    break;
                case 34:
                    LYSDK.getInstance().onResult(11, "sdk pay failed.");
                    break;
                }
            }
            
            @Override
            public void onSwitchAccount(DCToken token) {
                // Mirrors the login path, replacing the stored token and user id so later payments
                // use the switched account; if an exception is thrown, nothing reaches LYSDK.
                try {
                    
                    String user_id = token.getUserID();
                    JSONObject userInfo = new JSONObject();
                    dcToken = token;
                    userId = user_id;
                    userInfo.put("userId", user_id);
                    userInfo.put("sign", token.getSign());
                    LYSDK.getInstance().onSwitchAccount(userInfo.toString());
                } catch (Exception e) {
                    
                }
            }
        });
        
        // Each lifecycle callback below passes its arguments straight to the DCSDK method of the
        // same name.
        LYSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                DCSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
            }
            
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                DCSDK.getInstance().onConfigurationChanged(newConfig);
            }
            
            @Override
            public void onCreate() {
                DCSDK.getInstance().onCreate();
            }
            
            @Override
            public void onDestroy() {
                DCSDK.getInstance().onDestroy();
            }
            
            @Override
            public void onNewIntent(Intent intent) {
                DCSDK.getInstance().onNewIntent(intent);
            }
            
            @Override
            public void onPause() {
                DCSDK.getInstance().onPause();
            }
            
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions,
                    int[] grantResults) {
                DCSDK.getInstance().onRequestPermissionResult(requestCode, permissions,
                        grantResults);
            }
            
            @Override
            public void onRestart() {
                DCSDK.getInstance().onRestart();
            }
            
            @Override
            public void onResume() {
                DCSDK.getInstance().onResume();
            }
            
            @Override
            public void onStart() {
                DCSDK.getInstance().onStart();
            }
            
            @Override
            public void onStop() {
                DCSDK.getInstance().onStop();
            }
        });
        
        Log.e("LYSDK===", "初始化完成====");
        
    }
    
    /**
     * Real-name info goes to LYSDK only when a UToken exists and carries it; otherwise the caller
     * gets no callback.
     */
    public void callRealName() {
        
        if (LYSDK.getInstance().getUToken() != null
                && LYSDK.getInstance().getUToken().getRealNameInfo() != null) {
            LYSDK.getInstance().onRealNameResult(LYSDK.getInstance().getUToken().getRealNameInfo());
        }
    }


    public void exit() {
        // The confirmation dialog is built only when DC calls onGameExit, on LYSDK's current
        // context.
        DCPlatform.getInstance().exitSDK(new DCExitListener() {
            
            @Override
            public void onGameExit() {
                
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        LYSDK.getInstance().getContext());
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                // Dismissing by back press or outside touch closes the dialog without calling
                // onExit.
                builder.setCancelable(true);
                // The two buttons send different exit codes to LYSDK: 37 here, 36 for the neutral
                // button.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LYSDK.getInstance().onExit(37);
                        
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LYSDK.getInstance().onExit(36);
                    }
                });
                
                builder.show();

            }
        });
    }
    
    /**
     * Returns whole years from a yyyy-MM-dd birthday to now, null for a future date and 0 for
     * unparseable text; birthday must not be null, since trim is called on it first.
     */
    public Integer getAge(String birthday) {
        Integer age = null;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(birthday.trim());
            if (date != null) {
                Calendar now = Calendar.getInstance();
                // a birthday in the future has no age
                if (now.getTime().before(date)) {
                    return age;
                }
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH);
                int day = now.get(Calendar.DAY_OF_MONTH);
                // now is reused to hold the birth date, so today's fields must be read before this
                // call.
                now.setTime(date);
                int birthYear = now.get(Calendar.YEAR);
                int birthMonth = now.get(Calendar.MONTH);
                int birthDay = now.get(Calendar.DAY_OF_MONTH);
                age = year - birthYear;
                // One year is taken off if this year's birthday has not come: a year gap of 20
                // with current month 2 and birth month 4 gives 19, the same month with day 10
                // against 15 also gives 19, and on the birthday itself it stays 20.
                if (month <= birthMonth) {
                    if (month == birthMonth) {
                        if (day < birthDay) {
                            age--;
                        }
                    } else {
                        age--;
                    }
                }
            }
            
        } catch (ParseException e) {
            age = 0;
            e.printStackTrace();
        }
        
        return age;
    }
    
    // Reads the birth date (yyyy-MM-dd) out of a 15- or 18-digit ID card number
    public String getBirthday(String idCard) {
        String birthday = "";
        String year = "";
        String month = "";
        String day = "";
        // Null or empty input returns an empty string; a length other than 15 or 18 still returns
        // "--" with empty parts.
        if (!TextUtils.isEmpty(idCard)) {
            if (idCard.length() == 15) {
                // A 15-digit number holds a two-digit year at characters 6-7, so "19" is prefixed;
                // month and day follow at 8-9 and 10-11.
                year = "19" + idCard.substring(6, 8);
                month = idCard.substring(8, 10);
                day = idCard.substring(10, 12);
            } else if (idCard.length() == 18) {
                // An 18-digit number holds a four-digit year at characters 6-9, month at 10-11 and
                // day at 12-13; each chained substring picks the same range as substring(6, 10)
                // and so on.
                year = idCard.substring(6).substring(0, 4);
                month = idCard.substring(10).substring(0, 2);
                day = idCard.substring(12).substring(0, 2);
            }
            
            birthday = year + "-" + month + "-" + day;
        }
        
        return birthday;
    }
    
    /**
     * sdkParams is not passed on; only the activity reaches the private initializer.
     */
    public void initSDK(Activity context, SDKParams sdkParams) {
        
        initSDK(context);
        
    }
    
    public void login() {
        Log.e("LYSDK===", "login====");
        // The outcome is delivered through onLoginResult in the listener registered by initSDK.
        DCPlatform.getInstance().login(LYSDK.getInstance().getContext());
        
    }



    public void logout() {
        DCPlatform.getInstance().logout();
        
    }
    
    public void pay(PayParams data) {
        
        Log.e("LYSDK===", "pay roleId====" + roleId);
        
        // The LYSDK order is copied into DC's own PayParams; the order id serves as both CP order
        // id and extension, while roleId and userId come from stored state rather than from data.
        com.dc.sdk.PayParams params = new com.dc.sdk.PayParams();
        params.setCpOrderId(data.getOrderID());
        params.setBuyNum(1); // 商品购买数量固定为1
        params.setCoinNum(data.getCoinNum());
        params.setExtension(data.getOrderID());
        params.setPrice(data.getPrice());
        params.setProductId(data.getProductId());
        params.setProductName(data.getProductName());
        params.setProductDesc(data.getProductDesc());
        params.setRoleId(roleId);
        params.setRoleLevel(data.getRoleLevel());
        params.setRoleName(data.getRoleName());
        params.setServerId(data.getServerId());
        params.setServerName(data.getServerName());
        params.setVip(data.getVip());
        
        params.setSignType("MD5"); // 签名方式
        params.setUserId(userId); // 这里传入登录成功时回调内的userId字段
        
        DCPlatform.getInstance().pay(LYSDK.getInstance().getContext(), params);
    }

    public void submitExtraData(UserExtraData data) {
        
        // Only the enter-game event updates the roleId that pay uses; other event types leave it
        // unchanged.
        if (data.getDataType() == UserExtraData.TYPE_ENTER_GAME) {
            roleId = data.getRoleID();
        }
        Log.e("LYSDK===", " submitExtraData roleId 1====" + roleId);
        Log.e("LYSDK===", " submitExtraData roleId 2====" + data.getRoleID());
        
        com.dc.sdk.UserExtraData params = new com.dc.sdk.UserExtraData();
        
        params.setDataType(data.getDataType());
        
        params.setRoleID(data.getRoleID());// 玩家在游戏中的角色ID
        params.setRoleName(data.getRoleName()); // 玩家角色名
        params.setRoleLevel(data.getRoleLevel()); // 玩家角色等级
        params.setServerID(data.getServerID()); // 玩家所在服务器ID
        params.setServerName(data.getServerName()); // 玩家所在服务器名
        params.setMoneyNum(data.getMoneyNum()); // 玩家拥有货币数量
        // Both times are the moment of this call rather than values from data, for every event
        // type.
        params.setRoleCreateTime(System.currentTimeMillis()); // 玩家创建角色时间，毫秒单位
        params.setRoleLevelUpTime(System.currentTimeMillis()); // 当前等级升级的时间，毫秒单位
        params.setVip(data.getVip());
        params.setRoleGender(data.getRoleGender()); // 角色性别
        params.setProfessionID(data.getProfessionID());
        params.setProfessionName(data.getProfessionName());
        params.setPower(data.getPower());
        
        params.setPartyID(data.getPartyID());
        params.setPartyName(data.getPartyName());
        params.setPartyMasterID(data.getPartyMasterID());
        params.setPartyMasterName(data.getPartyMasterName());
        
        DCPlatform.getInstance().submitExtraData(params);
    }
    
    /**
     * Static, unlike roleId: set on login success or account switch, read by pay, and empty until
     * then.
     */
    private static String userId = "";
    private static DCToken dcToken;
}
