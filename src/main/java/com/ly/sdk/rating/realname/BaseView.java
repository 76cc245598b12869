/*
 * Provides the LinearLayout base for these panels: each constructor builds or adopts mainView and
 * adds it as a child, so subclasses such as BBSView can look up their widgets in mainView once
 * super returns. canBack and stopSyncTask are default hooks that return false or do nothing, and
 * isSameSite compares two URLs for link routing.
 */
package com.ly.sdk.rating.realname;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ly.sdk.log.Log;

public abstract class BaseView extends LinearLayout implements View.OnClickListener {


    /**
     * Set only by the constructors that inflate a layout id; it stays null otherwise.
     */
    LayoutInflater inflater;
    /**
     * Content child; it stays null with the Context-only constructor until setMainViewAsWebView
     * sets it.
     */
    public View mainView;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        this.mainView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.mainView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaseView(Context context, int layoutId) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's own params are dropped; the explicit
        // MATCH_PARENT params make it fill this view.
        mainView = inflater.inflate(layoutId, null);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mainView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaseView(Context context, int layoutId, int width, int height, int gravityType) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(layoutId, null);
        mainView.setLayoutParams(new LinearLayout.LayoutParams(
                width, height));
        // UNSPECIFIED specs measure the layout at its natural content size, so the padding below
        // centres on content height, not on the given width and height.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mainView.measure(widthSpec, heightSpec);

        int measureHeight = mainView.getMeasuredHeight();
        int measureWidth = mainView.getMeasuredWidth();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int dh = dm.heightPixels;

        Log.e("real view data", width + "   .....   " + height);
        Log.e("measure data", measureWidth + "   :   " + measureHeight);

        // Pads from the top only when the screen is taller than the content. Example: dh 1920 and
        // measureHeight 600 give 660 for gravityType 0; height 800 gives 560 for gravityType 1;
        // any other gravityType adds no padding.
        if (dh > measureHeight) {
            // 0 centres on the measured height, 1 on the requested height
            if (gravityType == 0) {
                setPadding(0, (dh - measureHeight) / 2, 0, 0);
            } else if (gravityType == 1) {
                setPadding(0, (dh - height) / 2, 0, 0);
            }
        }
        Log.i("LYSDK", "loginView - width=" + measureWidth + ",height=" + measureHeight);
        // Added with the width and height params set on mainView above.
        addView(mainView);
    }

    public BaseView(Context context, View topView, View mainView) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        addView(topView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.mainView = mainView;
        this.mainView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(this.mainView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean canBack() {
        return false;
    }

    public void setMainViewAsWebView(WebView mainWebView) {
        setOrientation(LinearLayout.VERTICAL);
        mainView = mainWebView;
        // Appends without removing any earlier child, and the field now refers to the WebView.
        addView(mainView);
    }

    public void stopSyncTask(boolean cleanup) {

    }

    /**
     * Whether a link stays on the site (scheme, host and port) of the page the view opened. Only
     * that site's pages load in the view, where the JsAndroid bridge answers them.
     */
    static boolean isSameSite(String url, String pageUrl) {
        Uri link = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        return TextUtils.equals(link.getScheme(), page.getScheme()) && TextUtils.equals(link.getHost(), page.getHost())
                && link.getPort() == page.getPort();
    }
}
