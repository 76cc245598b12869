/*
 * Wraps a WebView from the ly_bbs_view layout, sets it up according to a web type, and connects it
 * to the page's script through a WebJsInterface registered as "JsAndroid". The bridge posts
 * Messages to a main-looper Handler. That handler answers environment requests by calling the
 * page's setup() with user, device and channel ids, and it dismisses the owning dialog when the
 * page reports the result "1". The WebViewClient routes navigation: tel: links go to the system,
 * other sites go to the browser, and same-site pages load in place with a Referer.
 * ProgressChromeClient drives the progress bar while a page loads.
 */
package com.ly.sdk.rating.realname;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RealNameWebView extends BaseView {
    public WebView webview;
    public ProgressBar progressBar;
    LayoutInflater inflater;

    private String mUrl;
    private Dialog mDialog;

    private Activity mActivity;

    private int windowHeight = 1300;

    private boolean isCancelDialog = false;

    @SuppressLint("NewApi")
    public RealNameWebView(Dialog dialog, String url, int type) {
        // The view's context is the SDK's current activity, while the layout id is resolved
        // against the application's resources.
        super(LYSDK.getInstance().getContext(), ResUtil.getLayoutId(LYSDK.getInstance().getApplication(), "ly_bbs_view"));

        mDialog = dialog;
        mActivity = LYSDK.getInstance().getContext();
        mUrl = url;
        inflater = LayoutInflater.from(getContext());

        Log.i("LYSDK", "RealNameActivity");

        // windowHeight starts at 1300 and is replaced here with the default display's height in
        // pixels.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        windowHeight = outMetrics.heightPixels;

        webview = ((WebView) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_webview")));
        webview.setBackgroundColor(Color.parseColor("#fff2ebdc"));
        // Both branches resolve the same ly_bbs_pbar id, so the type does not change which
        // progress bar is used.
        if ((WebTypeEnum.BBS_VIEW_ID.getValue() == type) || (WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type)) {
            progressBar = ((ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar")));
        } else {
            progressBar = ((ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar")));
        }
        webview.requestFocus();

        // The user-center type gets DOM storage and no caching. On API 21+ it also accepts
        // third-party cookies and never allows mixed content. Every other type gets no caching,
        // zoom controls, a wide viewport and content access.
        if (type == WebTypeEnum.USER_CENTRY_VIEW_ID.getValue()) {

            String appCacheDir = LYSDK.getInstance().getContext().getFilesDir().getAbsolutePath() + "/TapTapForumWebCache";
            CookieSyncManager.createInstance(LYSDK.getInstance().getContext());

            webview.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webview.getSettings().setAppCacheEnabled(false);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            webview.getSettings().setSupportMultipleWindows(true);

            webview.getSettings().setAppCachePath(appCacheDir);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webview.isHardwareAccelerated();
                // On API 11 and later, these three named objects are removed from the page's
                // JavaScript scope.
                webview.removeJavascriptInterface("searchBoxJavaBridge_");
                webview.removeJavascriptInterface("accessibility");
                webview.removeJavascriptInterface("accessibilityTraversal");
            }
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setAllowContentAccess(true);
        }

        // These settings apply to every type, after the branch above, and they enable the script
        // that the JsAndroid bridge needs.
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The bridge is given the main-looper handler, so the page's calls, which arrive off the
        // UI thread, are handled where the WebView may be touched.
        webview.addJavascriptInterface(new WebJsInterface(handler), "JsAndroid");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (url.startsWith("taptap:")) {
                } else if (!isSameSite(url, mUrl)) {
                    // Another site's page opens in the browser, away from the JsAndroid bridge.
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else {
                    // The current page is sent as Referer when it has a URL; on the first
                    // navigation getUrl may be null and no header is added.
                    Map<String, String> extraHeaders = new HashMap<>();
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());
                    }
                    view.loadUrl(url, extraHeaders);
                }
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!url.contains(".com/sdkv2") && !url.contains("kf.s") && !url.contains("kf2.s")
                        && !url.contains("e.com/sdkv2") && !url.contains("kf.c") && !url.contains("kf2.c")
                        && type != WebTypeEnum.BBS_VIEW_ID.getValue() && type != WebTypeEnum.REALNAME_VIEW_ID.getValue()) {
                    WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue();
                }
                super.onPageFinished(view, url);
            }
        });
        webview.setWebChromeClient(new ProgressChromeClient());

        // The page loads only when a network is connected or connecting and mUrl is non-empty;
        // otherwise the WebView stays blank.
        if ((!isNetworkConnected(getContext())) || (mUrl == null) || ("".equals(mUrl))) {
        } else {
            webview.loadUrl(mUrl);
        }
    }

    /**
     * A null active network counts as offline, and a network that is still connecting counts as
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View view) {
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches by msg.what: an environment request sends setup data back to the page,
            // and a result of exactly "1" closes the dialog.
            if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue()) {
                getRealNameEnvironment();
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_RESULT.getValue()) {
                Log.i("LYSDK", "js REALNAME_RESULT = " + msg.obj.toString());

                if ("1".equals(msg.obj.toString())) {
                    Log.i("LYSDK", "js REALNAME_RESULT finish Activity");
                    mDialog.dismiss();
                }
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAMEAUTHENTICATION.getValue()) {
                try {

                    // Missing keys give empty strings through optString, and malformed JSON is
                    // caught without effect.
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    String name = jsonObject.optString("a");
                    String idnum = jsonObject.optString("b");
                    String sign = jsonObject.optString("c");
                    String callback = jsonObject.optString("d");

                } catch (Exception e) {

                }
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.VERKFICATIONCODE.getValue()) {
            }
        }
    };

    class ProgressChromeClient extends WebChromeClient {
        ProgressChromeClient() {
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is made visible on every update. At progress 1 the WebView is stretched to
            // MATCH_PARENT, and at 100 the bar is hidden. For example, a load reporting 1, 40 and
            // 100 stretches the view once and then hides the bar.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (1 == newProgress) {
                android.view.ViewGroup.LayoutParams params = webview.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                webview.setLayoutParams(params);
            }
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    public void getRealNameEnvironment() {
        Log.i("LYSDK", "getRealNameEnvironment == ");
        // A JSONException keeps whatever fields were already put, so setup() may receive a partial
        // object.
        JSONObject environmentObj = new JSONObject();
        try {
            environmentObj.put("userId", LYSDK.getInstance().getUToken().getUserID());
            environmentObj.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getApplication()));
            environmentObj.put("channelId", LYSDK.getInstance().getCurrChannel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String call = "javascript:setup(" + environmentObj.toString() + ")";

        // evaluateJavascript exists only from API 19, so older versions run the same javascript:
        // URL through loadUrl; the returned value is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webview.loadUrl(call);
        } else {
            webview.evaluateJavascript(call, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }

}
