/*
 * Shows a non-cancelable pre-payment tip dialog with HTML-formatted text and two buttons. One
 * button hands control back to the caller through CallBackInterface and closes the dialog. The
 * other button starts real-name verification and closes the dialog without calling back.
 * Verification runs either in RealNameActivity or through LYUser.realNameRegister, depending on
 * supportGameLimmitType. Layout and view ids are resolved by name through ResUtil, both when the
 * view is built and again on each click.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.LYRatingSystem;

public class PayTipRealNameDialog extends Dialog implements android.view.View.OnClickListener {
    private Activity mActivity;
    private Button loginGameBtn;
    private Button realNameBtn;
    private CallBackInterface callBack;
    private TextView tipsTv;


    /**
     * requestWindowFeature must run before any content is set, so initView, which calls
     * setContentView, comes last; callBack is stored first so that initView's failure path can use
     * it.
     */
    public PayTipRealNameDialog(Activity activity, String tip, CallBackInterface callBack) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        mActivity = activity;
        this.callBack = callBack;
        initView(activity, tip);
    }

    private void initView(Context context, String info) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        try {
            // If the layout name is not found, getIdentifier returns 0 and inflating it throws,
            // which sends control to the catch below.
            View view = layoutInflater.inflate(ResUtil.getLayoutId(context, "ly_pay_dialog_realname"), null);
            setContentView(view);

            loginGameBtn = ((Button) view.findViewById(ResUtil.getId(context, "ly_logingame_bt")));
            loginGameBtn.setOnClickListener(this);

            realNameBtn = ((Button) view.findViewById(ResUtil.getId(context, "ly_logingame_to_realname")));
            realNameBtn.setOnClickListener(this);

            tipsTv = ((TextView) view.findViewById(ResUtil.getId(context, "ly_pay_dialog_tv")));
            tipsTv.setText(Html.fromHtml(info));
        } catch (Exception e) {
            // On any setup failure the caller is called back as if the login-game button was
            // pressed, so its flow goes on without the dialog.
            callBack.call();
            dismiss();
        }
    }

    public void onClick(View v) {
        // Ids are looked up by name on every click and compared with the clicked view's id; at
        // most one branch matches.
        if (v.getId() == ResUtil.getId(getContext(), "ly_logingame_bt")) {
            callBack.call();
            dismiss();
        }

        if (v.getId() == ResUtil.getId(getContext(), "ly_logingame_to_realname")) {
            // When the type is 1, the in-SDK web page is started with the pay launch type, so its
            // result code marks the pay origin; for any other type, the user plugin's own
            // registration runs instead.
            if (LYUser.getInstance().supportGameLimmitType() == 1) {
                RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(), false, LYRatingSystem.START_REALNAME_ACTIVITY_BY_PAY);
            } else {
                LYUser.getInstance().realNameRegister();
            }

            dismiss();
        }
    }

    public interface CallBackInterface {
        void call();
    }
}
