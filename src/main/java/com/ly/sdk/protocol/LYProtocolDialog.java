/*
 * Shows a consent dialog for the protocol and user-agreement pages and records the user's
 * agreement in SharedPreferences. showDialog decides whether to show the dialog at all. If the
 * SDK's protocol check is off, agreement is already saved, or a URL is missing, it reports
 * agreement to the listener straight away. The visible UI is an inner AlertDialog rather than this
 * Dialog itself, so dismiss is overridden to close that inner dialog. Refusing reports a click
 * event and ends the process; agreeing saves the flag and notifies the listener.
 */
package com.ly.sdk.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.SDKParams;
import com.ly.sdk.SDKTools;
import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.utils.ResourceHelper;

import java.util.Map;

public class LYProtocolDialog extends Dialog {
    private Activity context;
    private String protocolUrl;
    private String userUrl;
    private AlertDialog alertDialog;
    private boolean viewOnly = false;
    private IProtocolListener listener;

    /**
     * The inner AlertDialog cannot be cancelled by the back key or by touching outside it. The
     * user must pick a button.
     */
    public LYProtocolDialog(Activity context, String protocolUrl,String userUrl, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.protocolUrl = protocolUrl;
        this.userUrl = userUrl;
        this.alertDialog = new AlertDialog.Builder(context).create();
        this.alertDialog.setCancelable(false);
        this.alertDialog.setCanceledOnTouchOutside(false);
        this.alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    /**
     * Reads the protocol URLs from the asset file ly_protocol_config.properties.
     */
    public static SDKParams doSDKParams(Context context) {
        SDKParams sdkParams = null;
        Map<String, String> params = SDKTools.getAssetPropConfig(context, "ly_protocol_config.properties");
        sdkParams = new SDKParams(params);
        return sdkParams;
    }

    /**
     * show() comes before setContentView because the AlertDialog installs its own layout when
     * first shown, which would replace a custom one set earlier.
     */
    private void doShow() {
        alertDialog.show();
        Window window = this.alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(context, "R.layout.ly_protocol_confirm_layout"));
        Button cancel = (Button) ResourceHelper.getViewByWindow(window,"R.id.ly_protocol_cancel");
        Button ok = (Button) ResourceHelper.getViewByWindow(window,"R.id.ly_protocol_ok");
        Button close = (Button) ResourceHelper.getViewByWindow(window,"R.id.ly_close");
        TextView tip = (TextView) ResourceHelper.getViewByWindow(window,"R.id.ly_tip");
        TextView protocol =(TextView) ResourceHelper.getViewByWindow(window,"R.id.ly_reg_txt");
        TextView userProtocol =(TextView) ResourceHelper.getViewByWindow(window,"R.id.ly_private_agreement_protocal");

        // In view-only mode, agree, refuse and the tip are hidden and only the close button
        // remains, so viewing never changes the saved state.
        if(viewOnly){
            ok.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
        }

        // Refusing closes the dialog, shows an exit tip, reports a refuse click, then finishes the
        // activity and exits the process after a delay.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ResourceHelper.showTip(context,"R.string.ly_permission_exit_tip");
                Point.doCLICK(LYSDK.getInstance().getApplication(),new ClickData(ClickData.CLICK_LOGIN_REFUSE_PRO));
                exitGame();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The flag is saved before onAgreed runs, so getIsProtocol already returns true inside the
        // listener.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                saveIsProtocol(true);
                if(listener!=null){
                    listener.onAgreed();
                }
                Point.doCLICK(LYSDK.getInstance().getApplication(),new ClickData(ClickData.CLICK_LOGIN_AGREE_PRO));
            }
        });
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYProtocolActivity.showProtocol(context,protocolUrl);
            }
        });
        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LYProtocolActivity.showProtocol(context,userUrl);
            }
        });

    }

    /**
     * Runs on the main looper after 3000 ms. It finishes the activity, then calls System.exit(0)
     * to end the whole process.
     */
    private void exitGame(){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },3000);
    }
    /**
     * Returns false until saveIsProtocol(true) has been called for this app's preferences.
     */
    public static boolean getIsProtocol(Context context) {
        return context.getSharedPreferences("lyprotocol", Context.MODE_PRIVATE).getBoolean("protocolstate",false);
    }
    /**
     * Checks run in order: SDK protocol check off, then already agreed, then a missing protocol
     * URL, then a missing user URL. Each of these calls onAgreed, if a listener exists, and
     * returns. If nothing matches, the dialog is shown.
     */
    public static void showDialog(Activity context,boolean viewOnly,IProtocolListener listener){
        if(!LYSDK.getInstance().getIsProtocol()){
            if(listener != null){
                listener.onAgreed();
            }
            return;
        }
        // With a null listener this shortcut is skipped, so the dialog is shown even when
        // agreement is already saved.
        if(!viewOnly && getIsProtocol(context) && listener != null){
            listener.onAgreed();
            return;
        }
        SDKParams params = LYProtocolDialog.doSDKParams(context);
        String protocolUrl = params.getString("LY_PROTOCOL_URL");
        String userUrl = params.getString("LY_USER_URL");
        if(protocolUrl==null || protocolUrl.length()==0){
            if (listener != null) {
                listener.onAgreed();
            }
            return;
        }
        if (userUrl==null || userUrl.length()==0){
            if(listener!=null){
                listener.onAgreed();
            }
            return;
        }
        LYProtocolDialog dialog = new LYProtocolDialog(context,protocolUrl, userUrl,ResourceHelper.getIdentifier(context,"R.style.ly_permission_dialog"));
        dialog.context = context;
        dialog.viewOnly = viewOnly;
        dialog.listener = listener;
        dialog.doShow();
    }

    /**
     * Closes only the inner AlertDialog, because that is the window the user sees.
     */
    @Override
    public void dismiss(){
        if(this.alertDialog!=null) {
            try {
                this.alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveIsProtocol(boolean isProtocol) {
        SharedPreferences.Editor editor = context.getSharedPreferences("lyprotocol", Context.MODE_PRIVATE).edit();
        editor.putBoolean("protocolstate",isProtocol);
        // commit writes synchronously, so the flag is stored before the listener is called.
        editor.commit();
    }

}
