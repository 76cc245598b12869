/*
 * Hosts one WebView page inside a BaseActivity and configures it according to a type code from
 * WebTypeEnum. The constructor sets WebView options and installs the JsAndroid bridge with a
 * main-thread handler. It also installs a link-routing WebViewClient and a progress and
 * file-chooser WebChromeClient, then loads mUrl when a network is up. The handler can push user
 * and device data back into the page through setup() or finish the activity. File uploads start an
 * activity with FILECHOOSER_RESULTCODE and complete when the host forwards the result to
 * onActivityResult; attach, visibility and detach callbacks adjust the activity's bars and theme
 * per type, and detach destroys the WebView.
 */
package com.ly.sdk.rating.realname;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.Toast;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.utils.GUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BBSView extends BaseView {

    /**
     * Owning activity, used to start intents, control the title and bottom bars, set theme and
     * orientation, and finish.
     */
    BaseActivity activityMgr;
    /**
     * 页面标签
     */
    private int type = WebTypeEnum.BBS_VIEW_ID.getValue();
    /**
     * Overwritten in the constructor with the default display's height in pixels.
     */
    private int windowHeight = 1300;
    public WebView webview;
    /**
     * 加载进度条
     */
    public ProgressBar progressBar;

    /**
     * Starting page; it is also the reference site for isSameSite when routing links, and
     * onAttachedToWindow checks it for http(s) and qrcode.
     */
    private String mUrl;
    LayoutInflater inflater;
    /**
     * Request code for every file-chooser activity started here; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int FILECHOOSER_RESULTCODE = 298801;
    /**
     * Pending single-Uri callback from the openFileChooser overloads; it is delivered and cleared
     * in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback from onShowFileChooser; it takes precedence over mUploadMessage
     * when a result arrives.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private boolean isCancelDialog = false;
    private Dialog dialog;

    /**
     * Bound to the main looper so handling runs on the UI thread, where WebView calls must happen;
     * it is handed to WebJsInterface and dispatches on msg.what codes from
     * WebJsInterface.MESSAGE_TYPE.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_ENVIRONMENT.getValue()) {
                getRealNameEnvironment(activityMgr);

            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAME_RESULT.getValue()) {
                // msg.obj must be non-null here because toString is called on it; only the exact
                // value "1" closes the activity.
                Log.i("LYSDK", "js REALNAME_RESULT = " + msg.obj.toString());
                if ("1".equals(msg.obj.toString())) {
                    Log.i("LYSDK", "js REALNAME_RESULT finish Activity");
                    activityMgr.finish();
                }
            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.OPENACCOUNTMANNAGEVIEW.getValue()) {

                activityMgr.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });

            } else if (msg.what == WebJsInterface.MESSAGE_TYPE.REALNAMEAUTHENTICATION.getValue()) {

                try {
                    // msg.obj is expected to be a JSON string; a non-String object or malformed
                    // JSON ends in the empty catch, and missing keys read as empty strings through
                    // optString.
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

    public BBSView(BaseActivity activityMgr, String mUrl, int type) {
        // BaseView inflates the ly_bbs_view layout and adds it as mainView before this body runs,
        // so the widget lookups below can search it.
        super(activityMgr, ResUtil.getLayoutId(activityMgr.getBaseContext(), "ly_bbs_view"));
        this.type = type;
        this.activityMgr = activityMgr;
        this.mUrl = mUrl;
        inflater = LayoutInflater.from(getContext());

        Log.i("cmge", "RealNameActivity");

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics lastDm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(lastDm);
        windowHeight = lastDm.heightPixels;
        webview = (WebView) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_webview"));

        webview.setBackgroundColor(Color.parseColor("#f2ebdc"));
        if (WebTypeEnum.BBS_VIEW_ID.getValue() == type || WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {
            progressBar = (ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar"));
        } else {
            progressBar = (ProgressBar) mainView.findViewById(ResUtil.getId(getContext(), "ly_bbs_pbar"));
        }

        webview.requestFocus();

        // The user-centre type gets DOM storage, third-party cookies, no caching and
        // multiple-window support; every other type gets no caching plus zoom, wide-viewport and
        // content-access settings instead.
        if (type == WebTypeEnum.USER_CENTRY_VIEW_ID.getValue()) {
            // WebView设置
            String appCacheDir = activityMgr.getFilesDir().getAbsolutePath() + "/TapTapForumWebCache";

            CookieSyncManager.createInstance(activityMgr);

            webview.getSettings().setDomStorageEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, third-party cookies are off unless enabled, and mixed HTTP
                // content on HTTPS pages is refused here.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webview.getSettings().setAppCacheEnabled(false);
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.getSettings().setSupportMultipleWindows(true);
            webview.getSettings().setAppCachePath(appCacheDir);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (webview.isHardwareAccelerated()) {

                }

                // Removes Java objects that older system WebViews register on their own, so page
                // scripts cannot reach them.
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


        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Exposes WebJsInterface to page scripts under the name JsAndroid; it receives the handler
        // declared above, which is how bridge requests reach handleMessage.
        webview.addJavascriptInterface(new WebJsInterface(activityMgr, handler), "JsAndroid");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!url.contains(".com/sdkv2") && !url.contains("kf.s") && !url.contains("kf2.s")
                        && !url.contains("e.com/sdkv2") && !url.contains("kf.c") && !url.contains("kf2.c")
                        && type != WebTypeEnum.BBS_VIEW_ID.getValue()
                        && type != WebTypeEnum.REALNAME_VIEW_ID.getValue()) {
                    WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ret starts true, so taptap: links are swallowed and nothing loads; only a tel:
                // link whose intent cannot start returns false, handing it back to the WebView.
                boolean ret = true;
                // tel: links are passed to the system as an ACTION_VIEW intent instead of being
                // loaded in the page.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        activityMgr.startActivity(intent);
                    } catch (Exception ex) {
                        ret = false;
                    }
                } else if (url.startsWith("taptap:")) {

                } else if (!isSameSite(url, mUrl)) {
                    // Another site's page opens in the browser, away from the JsAndroid bridge.
                    try {
                        // If no app can open the link, the failure is ignored and the link is
                        // still consumed.
                        activityMgr.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {
                    }
                } else {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());
                    }
                    view.loadUrl(url, extraHeaders);
                }

                return ret;
            }
        });

        webview.setWebChromeClient(new ProgressChromeClient());

        // With no active connection only a toast is shown and nothing loads; a null or empty mUrl
        // also loads nothing.
        if (!isNetworkConnected(this.getContext())) {
            activityMgr.showToastMsg(ResUtil.getStringFromRes(
                    getContext(), ResUtil.getStringId(getContext(), "ly_no_netwrok_connected")));
        } else {
            if (mUrl != null && !"".equals(mUrl)) {
                webview.loadUrl(mUrl);
            }
        }
    }

    /**
     * Drives the progress bar and serves file-upload requests from the page; every file path ends
     * in activityMgr.startActivityForResult with FILECHOOSER_RESULTCODE.
     */
    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shown on every progress update and hidden only at 100, so the bar stays up while a
            // load is under way.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);

            if (1 == newProgress) {
                ViewGroup.LayoutParams params = webview.getLayoutParams();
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

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier request still waiting is answered with null first, so the WebView is not
            // left with a callback that never gets a value.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            // createIntent builds the chooser intent from the page's accept types; if no activity
            // can handle it, the callback is dropped and false tells the WebView it will not be
            // invoked.
            Intent intent = fileChooserParams.createIntent();

            try {
                activityMgr.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                Toast.makeText(activityMgr.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }

        // Single-file chooser callbacks used by older WebView implementations
        protected void openFileChooser(ValueCallback<Uri> callback) {
            // All three overloads store the single-Uri callback, ask for any openable image and
            // share FILECHOOSER_RESULTCODE; the chosen file comes back through onActivityResult.
            mUploadMessage = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activityMgr.startActivityForResult(Intent.createChooser(i,
                    "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback callback,
                                       String acceptType) {
            mUploadMessage = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activityMgr.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);

        }


        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activityMgr.startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE);
        }
    }


    /**
     * Returns true when the active network is connected or still connecting, and false when there
     * is no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Serves only the multi-Uri callback; another request code or no pending callback leaves
        // everything untouched.
        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessage == null) {
            return;
        }
        // Stays null on cancel or when no data came back, and null is still delivered so the
        // page's file input is released.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string overrides the clip list. Example: three picked items plus a data
                // URI yield a one-element array holding only the data URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is cleared after use so a later result cannot reach it a second time.
        uploadMessage.onReceiveValue(results);
        uploadMessage = null;
    }

    /**
     * Does nothing without a user token; otherwise it builds a JSON object with userId, deviceId
     * and channelId and calls the page's setup function with it, and a JSONException skips the
     * remaining keys but still sends the partial object.
     */
    public void getRealNameEnvironment(Activity activity) {

        Log.i("LYSDK", "getRealNameEnvironment == ");
        final JSONObject environmentObj = new JSONObject();
        if (LYSDK.getInstance().getUToken() != null) {
            try {
                environmentObj.put("userId", LYSDK.getInstance().getUToken().getUserID());
                environmentObj.put("deviceId", GUtils.getDeviceID(LYSDK.getInstance().getApplication()));
                environmentObj.put("channelId", LYSDK.getInstance().getCurrChannel());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String environment = environmentObj.toString();
            Log.i("LYSDK", "environment  = " + environment);
            // The JSON text is inlined as an object literal, as in
            // javascript:setup({"userId":...}); before KitKat it runs as a javascript: URL, later
            // through evaluateJavascript, whose returned value is ignored.
            String content = "javascript:setup(" + environment + ")";
            Log.i("LYSDK", "content  = " + content);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                webview.loadUrl(content);
            } else {
                webview.evaluateJavascript(content, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                    }
                });
            }
        }
    }

    public int getType() {
        return type;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns early unless the code is FILECHOOSER_RESULTCODE and an upload callback is
        // pending; the multi-Uri callback is served first through onActivityResultAboveL,
        // otherwise the single-Uri one gets the intent's data on RESULT_OK, or null.
        if (requestCode != FILECHOOSER_RESULTCODE
                || (mUploadMessage == null && uploadMessage == null)) {
            return;
        }
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }

        if (uploadMessage != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }

    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onAttachedToWindow() {
        // The title bar is shown first; each type branch may hide it or pick a title, and the
        // chosen title is shown at the end.
        activityMgr.showTitleBar(true);
        String title = null;
        // Service pages: an http(s) URL hides the title bar, and a qrcode URL returns early with
        // the title, keeping the current orientation; any other service URL is locked to portrait.
        if (WebTypeEnum.SERVICE_VIEW_ID.getValue() == type) {
            title = ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(getContext(), "ly_dragon_cust"));//  在线客服
            if (mUrl.contains("http://") || mUrl.contains("https://")) {
                activityMgr.showTitleBar(false);
            }
            if (mUrl.contains("qrcode")) {
                activityMgr.setTitleDesc(View.VISIBLE, title);
                super.onAttachedToWindow();
                return;
            }
            if (activityMgr.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activityMgr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        } else if (WebTypeEnum.USER_CENTRY_VIEW_ID.getValue() == type || WebTypeEnum.GAME_ZONE_VIEW_ID.getValue() == type
                || WebTypeEnum.MESSAGE_VIEW_ID.getValue() == type || WebTypeEnum.NEW_VIEW_ID.getValue() == type) {
            // These panel types run with no bars, the dialog theme and transparent backgrounds on
            // this view, mainView and the WebView; postInvalidate requests a redraw so the change
            // appears.
            activityMgr.showTitleBar(false);
            activityMgr.showBottomBar(false);
            this.setBackgroundColor(ResUtil.getColorFromRes(getContext(), android.R.color.transparent));
            activityMgr.setTheme(ResUtil.getStyleId(activityMgr, "ly_DialogTheme"));
            mainView.setBackgroundColor(ResUtil.getColorFromRes(getContext(), android.R.color.transparent));
            webview.setBackgroundColor(ResUtil.getColorFromRes(getContext(), android.R.color.transparent));
            postInvalidate();
        } else if (WebTypeEnum.BBS_VIEW_ID.getValue() == type) {
            activityMgr.showTitleBar(false);
            activityMgr.showBottomBar(false);
            if (activityMgr.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activityMgr.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            title = ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(getContext(), "ly_m_title_bbs"));
        } else {
            // Real-name types show an empty title with the close button; any other type shows the
            // BBS title with the close button.
            if (WebTypeEnum.REALNAME_VIEW_ID.getValue() == type || WebTypeEnum.CHARGE_REALNAME_VIEW_ID.getValue() == type) {
                title = "";
                activityMgr.showTitileCloseButton(true);
            } else {
                activityMgr.showTitileCloseButton(true);
                title = ResUtil.getStringFromRes(getContext(), ResUtil.getStringId(getContext(), "ly_m_title_bbs"));
            }

        }
        activityMgr.setTitleDesc(View.VISIBLE, title);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.i("LYSDK", "BBSView onDetachedFromWindow() called");

        // Detaching returns the activity to fullscreen with the close button, the title bar and
        // the title text hidden.
        activityMgr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activityMgr.showTitileCloseButton(false);
        activityMgr.showTitleBar(false);
        activityMgr.setTitleDesc(View.GONE, "");

        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webview.getSettings().setDisplayZoomControls(false);
        }
        // Cache and the two named webview databases are cleared before destroy, since a destroyed
        // WebView must not be called again; after this the view can no longer load pages.
        webview.clearCache(true);
        getContext().deleteDatabase("webview.db");
        getContext().deleteDatabase("webviewCache.db");
        webview.destroy();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Reacts only when the view with id ly_webview_content becomes visible; user-centre,
        // game-zone and message types reapply the dialog theme and transparent backgrounds,
        // game-zone and message also hide the bottom bar, and the WEIXIN_STORE type shows it.
        if (visibility == View.VISIBLE && changedView.getId() == ResUtil.getId(getContext(), "ly_webview_content")) {
            if (WebTypeEnum.USER_CENTRY_VIEW_ID.getValue() == type) {
                activityMgr.setTheme(ResUtil.getStyleId(activityMgr, "ly_DialogTheme"));
                mainView.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                webview.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                String targetUrl = webview.getUrl();
                if (targetUrl != null && (targetUrl.contains(".com/sdkv2") || targetUrl.contains("kf.s") || targetUrl.contains("kf2.s")
                        || targetUrl.contains("e.com/sdkv2") || (targetUrl.contains("kf.c")) || targetUrl.contains("kf2.c"))) {
                }

            } else if (WebTypeEnum.GAME_ZONE_VIEW_ID.getValue() == type || WebTypeEnum.MESSAGE_VIEW_ID.getValue() == type) {
                activityMgr.setTheme(ResUtil.getStyleId(activityMgr, "ly_DialogTheme"));
                mainView.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                webview.setBackgroundColor(ResUtil.getColorFromRes(changedView.getContext(), android.R.color.transparent));
                activityMgr.showBottomBar(false);
            } else if (WebTypeEnum.WEIXIN_STORE_VIEW_ID.getValue() == type) {
                activityMgr.showBottomBar(true);
            }
        }

        super.onVisibilityChanged(changedView, visibility);
    }
}
