/*
 * Dialog that shows a RealNameWebView loading a bundled asset page and reports to a
 * WarnCallBackInterface with an ActivateStatus. The constructor sets up the window and then builds
 * the content in initView. onCreate builds a second web view when the dialog is first shown.
 * Clicks on two named ids map to SUCCESS or CANCEL, and each of them closes the dialog. Back
 * presses are passed to Dialog only while the static mBanBackKey is false.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ly.sdk.log.Log;

public class RealNameDialog extends Dialog implements android.view.View.OnClickListener {
    public static enum ActivateStatus {
        SUCCESS, CANCEL;
    }

    /**
     * Static, so it is shared by every RealNameDialog instance.
     */
    private static boolean mBanBackKey = false;

    private Activity mActivity;
    private WarnCallBackInterface callBack;

    private Button cancelBtn;

    private Button okBtn;

    private static FinishCallBack mFinishCallBack;

    public RealNameDialog(Activity activity, WarnCallBackInterface callBack) {
        super(activity);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(false);
        mActivity = activity;
        this.callBack = callBack;

        initView(activity);
    }

    public static void startRealNameDialog(Activity activity, boolean banBackKey, FinishCallBack callBack) {

    }

    /**
     * Runs when the dialog is first shown; the new RealNameWebView replaces the one set in
     * initView, so the page visible after show() comes from this view.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LYSDK", "RealNameActivity");
        RealNameWebView realNameWebView = new RealNameWebView(this, "file:///android_asset/jsdemo.html", WebTypeEnum.REALNAME_VIEW_ID.getValue());
        setContentView(realNameWebView);
    }

    public void onBackPressed() {
        if (!mBanBackKey) {
            super.onBackPressed();
        }
    }

    /**
     * The inflater result is discarded; content comes only from RealNameWebView.
     */
    private void initView(Context context) {
        LayoutInflater.from(context);
        try {
            RealNameWebView realNameWebView = new RealNameWebView(this, "file:///android_asset/jsdemo.html", WebTypeEnum.REALNAME_VIEW_ID.getValue());
            setContentView(realNameWebView);
        } catch (Exception e) {
            // On failure the caller gets CANCEL with a message, so it is not left waiting, and the
            // dialog closes.
            Log.e("LYSDK", "UI hava a problem");

            callBack.call(ActivateStatus.CANCEL, "UI hava a problem");
            dismiss();
        }
    }

    public void onClick(View v) {
        // SUCCESS and CANCEL from clicks carry a null detail; only the setup-failure path passes a
        // message.
        if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS, null);
            dismiss();
        } else if (v.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_cancel")) {
            callBack.call(ActivateStatus.CANCEL, null);
            dismiss();
        }
    }

    public interface WarnCallBackInterface {
        void call(ActivateStatus activateStatus, String detail);
    }

    public interface FinishCallBack {
        void onRealNamePageFinish();
    }
}
