/*
 * Routes payment requests to the pay plugin that PluginFactory loads, falling back to
 * SimpleDefaultPay when none loads. init() must run before pay(); until then isSupport returns
 * false and pay(PayParams) does nothing. With the fallback plugin, the params go straight to it.
 * Otherwise pay() adds plugin extra info, the device id and the package name, logs the params, and
 * starts GetOrderTask. That task asks the server for an order and only then calls the plugin's
 * pay. After a successful order, the params are also recorded as tracking events through Point and
 * pointRecord.
 */
package com.ly.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;

import com.ly.sdk.IOrder;
import com.ly.sdk.IPay;
import com.ly.sdk.LYSDK;
import com.ly.sdk.PayParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.base.PluginFactory;
import com.ly.sdk.impl.SimpleDefaultPay;
import com.ly.sdk.log.Log;
import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ActionData;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.point.entity.UserExtraData;
import com.ly.sdk.rating.realname.PayTipDialog;
import com.ly.sdk.rating.realname.PayTipRealNameDialog;
import com.ly.sdk.utils.GUtils;
import com.ly.sdk.verify.LYProxy;
import com.ly.sdk.verify.LyResult;
import com.ly.sdk.verify.UOrder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: LYPay
 * @Description: <p>
 *               提供调用支付的入口，外部不直接操作支付插件实例，而是通过PluginFactory获取实例的方式调用
 *               </p>
 */

public class LYPay {

	/**
	 * Created lazily in getInstance(); every caller shares this one object and its plugin fields.
	 */
	private static LYPay instance;

	private IPay payPlugin;
	
	/**
	 * Holds the same object as payPlugin when a plugin loads, but untyped so pay() can also test
	 * it for IOrder. It stays null when the fallback is used.
	 */
	private Object pluginInstance;
	

	private LYPay() {
	}
	
	public static LYPay getInstance() {
		if (instance == null) {
			instance = new LYPay();
		}
		return instance;
	}

	public void init() {
		pluginInstance = PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
		payPlugin = (IPay) pluginInstance;
		// A failed or absent plugin load yields null; the fallback keeps payPlugin non-null once
		// init() has run.
		if (payPlugin == null) {
			payPlugin = new SimpleDefaultPay();
		}
	}

	/** 
	 * 根据method判断是否支持该功能调用 
	 * @param method 
	 * @return 
	*/
	public boolean isSupport(String method){
		return payPlugin == null ? false : payPlugin.isSupportMethod(method);
	}
	
	public void pay() {
		if (payPlugin == null) {
		}
	}

	public void pay(PayParams data) {
		if (payPlugin != null&&data!=null) {
			// The fallback plugin takes the params as given, with no server order, device id or
			// extra info added.
			if(payPlugin instanceof SimpleDefaultPay){//走渠道支付
				payPlugin.pay(data);
			}else{//先向服务器下单再支付
				try {
					// Only plugins that also implement IOrder contribute extra info; each map
					// entry becomes a key in a JSON object stored as sdkExInfo.
					if(pluginInstance instanceof IOrder){
						Map<String,Object> exInfo=((IOrder)pluginInstance).orderExInfo();
						if(exInfo!=null){
							JSONObject json = new JSONObject();
							for(String key:exInfo.keySet()){
								json.put(key, exInfo.get(key));
							}
							// For this one app ID and channel pair, the coin count is added to the
							// extra info as well.
							if(67==LYSDK.getInstance().getAppID()&&2225==LYSDK.getInstance().getCurrChannel()){
								json.put("coinNum", data.getCoinNum());
							}
							
							data.setSdkExInfo(json.toString());
						}
					}
				} catch (JSONException e) {
					// A JSON failure only skips the extra info; the order request below still goes
					// ahead.
					e.printStackTrace();
				}
				
				// Device id and package name are set before the task starts, so they are sent with
				// the order request.
				data.setDeviceId(GUtils.getDeviceID(LYSDK.getInstance().getContext()));
				data.setPackageName(LYSDK.getInstance().getContext().getPackageName());
				Log.d("LYSDK", "****PayParams Print Begin****");
				Log.d("LYSDK", "deviceId=" + data.getDeviceId());
				Log.d("LYSDK", "productId=" + data.getProductId());
				Log.d("LYSDK", "productName=" + data.getProductName());
				Log.d("LYSDK", "productDesc=" + data.getProductDesc());
				Log.d("LYSDK", "price=" + data.getPrice());
				Log.d("LYSDK", "coinNum=" + data.getCoinNum());
				Log.d("LYSDK", "serverId=" + data.getServerId());
				Log.d("LYSDK", "serverName=" + data.getServerName());
				Log.d("LYSDK", "roleId=" + data.getRoleId());
				Log.d("LYSDK", "roleName=" + data.getRoleName());
				Log.d("LYSDK", "roleLevel=" + data.getRoleLevel());
				Log.d("LYSDK", "vip=" + data.getVip());
				Log.d("LYSDK", "orderID=" + data.getOrderID());
				Log.d("LYSDK", "extension=" + data.getExtension());
				Log.d("LYSDK", "****PayParams Print End****");
				// Payment continues asynchronously, so pay() returns before the order exists.
				startOrderTask(data);
			}
			
		}
	}

	/**
	 * 启动请求服务器生成订单号的异步任务
	 */
	private void startOrderTask(PayParams data) {
		// From Honeycomb on, execute() uses a serial executor, so the thread pool is requested
		// explicitly to avoid waiting behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			new GetOrderTask(data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new GetOrderTask(data).execute();
		}
	}
	
	/**
	 * 请求服务器生成订单号的异步任务
	 * 
	 * @ClassName: GetOrderTask
	 */
	class GetOrderTask extends AsyncTask<Void, Void, LyResult> {

		/**
		 * Set by the constructor; sent in the order request and then handed to the pay plugin.
		 */
		private PayParams data;
		/**
		 * Created in onPreExecute, which runs on the UI thread before doInBackground, so it is
		 * already set when onPostExecute reads it.
		 */
		private Dialog processTip;

		public GetOrderTask(PayParams payParams) {
			data = payParams;
		}

		@Override
		protected LyResult doInBackground(Void... params) {
			Log.d("LYSDK", "begin to get order id from lyserver...");
			// Runs off the UI thread; onPostExecute treats a null result as failure.
			return LYProxy.getOrder(data);
		}

		@Override
		protected void onPostExecute(LyResult result) {
			// If the progress tip was already closed, the result is dropped and no callback is
			// sent.
			if (processTip.isShowing()) {
				SDKTools.hideProgressTip(processTip);
				if (result == null) {
					LYSDK.getInstance().onResult(11,
							"sdk pay failed.");
					return;
				}
				// State 1 carries a JSON body with orderID, productId and extension. An empty
				// orderID reports failure as code 11 instead of paying.
				if(result.getState()==1){
					try {
						JSONObject jo = new JSONObject(result.getData());
						UOrder order = new UOrder(jo.optString("orderID"), jo.optString("productId"), jo.optString("extension"));
						if (order == null || order.getOrder() == null || order.getOrder().length() == 0) {
							Log.e("LYSDK", "get order from lyserver failed.");
							LYSDK.getInstance().onResult(11,
									"sdk pay failed.");
							return;
						}
						data.setOrderID(order.getOrder());
						data.setExtAppData(order.getExtension());
						
						String tmpAppdata = data.getExtAppData();
						// extension is read as JSON for payCallbackUrl. A blank or unparseable
						// value leaves payCallUrl unchanged, and a missing key sets it to an empty
						// string.
						if (tmpAppdata != null && !"".equals(tmpAppdata.trim())) {
							try {
								JSONObject json = new JSONObject(tmpAppdata);
								String payCallUrl = json.optString("payCallbackUrl", "");
								data.setPayCallUrl(payCallUrl);
							} catch (Exception e) {
							}
						}
						
						// The plugin is paid only after the order id is filled in. Tracking runs
						// afterwards, sending empty user ids when no token exists.
						payPlugin.pay(data);
						pointRecord(data);
						String userid = "";
						String sdkUserid = "";
						if (LYSDK.getInstance().getUToken() != null) {
							userid = LYSDK.getInstance().getUToken().getUserID() + "";
							sdkUserid = LYSDK.getInstance().getUToken().getSdkUserID() + "";
						}
						Point.savepayEvent(new ActionData("EV-Zf",
								userid,
								data.getRoleId(), data.getOrderID(),
								data.getPrice(), sdkUserid));
					} catch (Exception e) {
						LYSDK.getInstance()
								.onResult(11,
										"sdk pay failed.");
					}
					return;
				}else if(result.getState()==202||(!LYUser.getInstance().isSupport("realNameRegister"))){
					new PayTipDialog(LYSDK.getInstance().getContext(), result.getData(), new PayTipDialog.CallBackInterface() {
						
						@Override
						public void call() {
							LYSDK.getInstance().onResult(11,
									"sdk pay failed.");
						}
					}).show();
					return;
				}else if(result.getState()==201){
					new PayTipRealNameDialog(LYSDK.getInstance().getContext(), result.getData(), new PayTipRealNameDialog.CallBackInterface() {
						
						@Override
						public void call() {
							LYSDK.getInstance().onResult(11,
									"sdk pay failed.");
						}
					}).show();

					return;
				}else{
					// Any other state, with realNameRegister supported, reports failure directly.
					LYSDK.getInstance()
					.onResult(11,
							"sdk pay failed.");
				}
				
			}
		}

		@Override
		protected void onPreExecute() {
			String tip = "正在启动支付，请稍后...";
			processTip = SDKTools.showProgressTip(LYSDK.getInstance()
					.getContext(), tip, SDKTools.WattingDailogType.PAY);
		}
	}

	/**
	 * Called after a successful order. A failure in either event is printed and not passed to the
	 * caller.
	 */
	public void pointRecord(PayParams data) {
		try {
			Point.doCLICK(LYSDK.getInstance().getApplication(), new ClickData(ClickData.CLICK_LOGIN_DO_PAY));
	        submitUserInfoLY(LYSDK.getInstance().getContext(), data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 提交用户信息
	 * @param data 
	 * @return void
	 */
	public void submitUserInfoLY(Activity context, PayParams data) {
		// Builds the role snapshot from the pay params under action EV-PreZf. Numeric level and
		// server id become strings, and user ids fall back to empty strings without a token.
		UserExtraData roleData = new UserExtraData();
	    roleData.setAction("EV-PreZf");
	    String userid = "";
	    String sdkUserid = "";
	    if (LYSDK.getInstance().getUToken() != null) {
	    	userid = LYSDK.getInstance().getUToken().getUserID() + "";
		    sdkUserid = LYSDK.getInstance().getUToken().getSdkUserID() + "";
		}
	    roleData.setUserId(userid);
	    roleData.setRoleID(data.getRoleId());
	    roleData.setRoleLevel(data.getRoleLevel()+"");
	    roleData.setRoleName(data.getRoleName());
	    roleData.setServerID(data.getServerId()+"");
	    roleData.setServerName(data.getServerName());
	    roleData.setChannelUserId(sdkUserid);
		Point.doPointRole(context, roleData);
	}
}
