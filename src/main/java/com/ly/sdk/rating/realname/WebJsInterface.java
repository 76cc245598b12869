/*
 * Bridges JavaScript calls from a web page into the app. Each exposed method except callExitWeb
 * posts a Message to the given Handler with what set to a MESSAGE_TYPE value, so the work runs on
 * the handler's thread. callExitWeb instead finishes the activity on the UI thread, and does
 * nothing when the interface was built without one.
 */
package com.ly.sdk.rating.realname;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.ly.sdk.log.Log;

public class WebJsInterface {

    private Handler handler = null;
    private BaseActivity activity;

    /**
     * The int values are what the receiving handler sees in Message.what.
     */
    public enum MESSAGE_TYPE {
        DEFAULT(0),
        QRCODELOGIN(1),
        REALNAME_ENVIRONMENT(2),
        REALNAME_RESULT(3),
        OPENACCOUNTMANNAGEVIEW(4),
        VERKFICATIONCODE(5),
        REALNAMEAUTHENTICATION(6);

        int value;
        MESSAGE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public WebJsInterface(BaseActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Without an activity, callExitWeb has no effect. The handler is still required, because every
     * other method posts to it.
     */
    public WebJsInterface(Handler handler) {
        this.handler = handler;
        this.activity = null;
    }

    @JavascriptInterface
    public void callback(String account, String password, String clientOS) {
        //将h5返回的账号信息转发给handler
        Log.i("JS callback", "js call back executed");
        // obtainMessage targets this handler, so sendMessage delivers to its thread. The three
        // strings travel in a Bundle under their parameter names.
        Message message = handler.obtainMessage();
        message.what = MESSAGE_TYPE.QRCODELOGIN.getValue();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("password", password);
        bundle.putString("clientOS", clientOS);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void callRealNameEnvironment() {
        Log.i("JS callRealNameEnvironment", "js call back executed");
        Message message = handler.obtainMessage();
        message.what = MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue();
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void callRealNameBack(String message) {
        //实名结果字符串
        Log.i("JS callRealNameBack", "js call back executed");
        Message messageData = handler.obtainMessage();
        // The result string is passed in obj, not in a Bundle, so the handler must read it from
        // msg.obj.
        messageData.obj = message;
        messageData.what = MESSAGE_TYPE.REALNAME_RESULT.getValue();

        handler.sendMessage(messageData);
    }

    @JavascriptInterface
    public void callOpenAccountMannageView() {

        Log.i("JS", "callOpenAccountMannageView js call back executed: ");
        Log.i("JS callRealNameEnvironment", "js call back executed");
        Message message = handler.obtainMessage();
        message.what = MESSAGE_TYPE.OPENACCOUNTMANNAGEVIEW.getValue();
        handler.sendMessage(message);
    }

    /**
     * 在UI线程关闭当前页面
     */
    @JavascriptInterface
    public void callExitWeb() {
        Log.i("JS callExitWeb", "js call back executed");

        if (activity != null) {
            // finish is posted to the UI thread because JavascriptInterface methods are invoked on
            // a WebView background thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }
}
