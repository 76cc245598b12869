package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.plugin.LYUser;

public class PayTipRealNameDialog extends Dialog implements android.view.View.OnClickListener {
    private Activity mActivity;
    private Button loginGameBtn;
    private Button realNameBtn;
    private CallBackInterface callBack;
    private TextView tipsTv;


    public PayTipRealNameDialog(Activity paramActivity, String tip, CallBackInterface paramCallBackInterface) {
        super(paramActivity);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        mActivity = paramActivity;
        callBack = paramCallBackInterface;
        initView(paramActivity, tip);
    }

    private void initView(Context paramContext, String info) {
        LayoutInflater localLayoutInflater = LayoutInflater.from(paramContext);
        try {
            View localView = localLayoutInflater.inflate(ResUtil.getLayoutId(paramContext, "ly_pay_dialog_realname"), null);
            setContentView(localView);

            loginGameBtn = ((Button) localView.findViewById(ResUtil.getId(paramContext, "ly_logingame_bt")));
            loginGameBtn.setOnClickListener(this);

            realNameBtn = ((Button) localView.findViewById(ResUtil.getId(paramContext, "ly_logingame_to_realname")));
            realNameBtn.setOnClickListener(this);

            tipsTv = ((TextView) localView.findViewById(ResUtil.getId(paramContext, "ly_pay_dialog_tv")));
            tipsTv.setText(Html.fromHtml(info));
        } catch (Exception localException) {
            callBack.call();
            dismiss();
        }
    }

    public void onClick(View paramView) {
        if (paramView.getId() == ResUtil.getId(getContext(), "ly_logingame_bt")) {
            callBack.call();
            dismiss();
        }

        if (paramView.getId() == ResUtil.getId(getContext(), "ly_logingame_to_realname")) {
            if (LYUser.getInstance().supportGameLimmitType() == 1) {
                RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(), false, 10);
            } else {
                LYUser.getInstance().realNameRegister();
            }

            dismiss();
        }
    }

    public static abstract interface CallBackInterface {
        public abstract void call();
    }
}
