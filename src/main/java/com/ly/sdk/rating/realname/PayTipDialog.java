/*
 * Shows a modal, untitled dialog on a transparent window with HTML-formatted text and one button;
 * tapping the button runs the caller's callback and then dismisses the dialog. If building the
 * layout throws, the callback runs and the dialog dismisses at once, so the caller still gets its
 * call.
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

public class PayTipDialog extends Dialog implements View.OnClickListener {
    private Button loginGameBtn;
    private TextView tipsTv;
    private Activity mActivity;
    private CallBackInterface callBack;
    public PayTipDialog(Activity activity,String text,CallBackInterface callBack) {
        super(activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to run before setContentView, which is why initView is called
        // after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the user leaves through the button.
        setCancelable(false);
        mActivity = activity;
        this.callBack = callBack;
        initView(activity,text);
    }


    private void initView(Context context,String text) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        try{
            View view = layoutInflater.inflate(ResUtil.getLayoutId(context, "ly_pay_dialog_tips"), null);
            setContentView(view);

            loginGameBtn = (Button) view.findViewById(ResUtil.getId(context, "ly_logingame_bt"));
            loginGameBtn.setOnClickListener(this);
            tipsTv = (TextView) view.findViewById(ResUtil.getId(context, "ly_pay_dialog_tv"));
            // Html.fromHtml turns tags in the text into styled spans.
            tipsTv.setText(Html.fromHtml(text));
        }catch (Exception e){
            // Any failure while inflating or binding the views still fires the callback and closes
            // the dialog.
            callBack.call();
            dismiss();
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResUtil.getId(getContext(), "ly_logingame_bt")) {
            callBack.call();
            dismiss();
        }
    }

    /**
     * Supplied by the caller; call() runs before dismiss in both the button path and the failure
     * path.
     */
    public interface CallBackInterface{
        void call();
    }
}
