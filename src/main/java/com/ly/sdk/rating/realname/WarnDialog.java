/*
 * Shows a non-cancelable anti-addiction warning over an Activity and reports the user's choice
 * through WarnCallBackInterface. A constructor stores the activity, callback, type and force flag,
 * then initView inflates the layout, picks the message text and hides or relabels buttons by type.
 * For the tourist timeout prompts, that choice also depends on LYUser's limit type and
 * realNameRegister support. A click on either button, or a failure while building the view, calls
 * the callback with SUCCESS or CANCEL and dismisses the dialog.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.rating.LYRatingText;

public class WarnDialog extends Dialog implements View.OnClickListener {


    /**
     * Used to resolve default strings in getContent and compared by reference in getNewDialog.
     */
    private Activity mActivity;
    private Button okBtn;
    private Button cancelBtn;

    /**
     * 游客登入提醒
     */
    public static final int LOGIN_GAME_TOURIST = 0;

    /**
     * 游客退出游戏提醒
     */
    public static final int EXIT_GAME_TOURIST_TIMEOUT = 1;

    /**
     * 未成年达到时间限制提示
     */
    public static final int EXIT_GAME_NOAGE_TIMEOUT = 2;

    /**
     * 未成年时段限制提示
     */
    public static final int EXIT_GAME_NOAGE_TIME_LIMIT = 3;

    /**
     * 未实名但已登录成功
     */
    public static final int EXIT_GAME_TOURIST_TIME_TIP = 4;


    private int type = LOGIN_GAME_TOURIST;//默认是登陆游戏时候的提示
    /**
     * Message text chosen by initView. It stays empty for a type outside 0 to 4, so the content
     * view is then blank.
     */
    private String content = "";
    /**
     * When true, initView hides the cancel button and leaves only the ok button. Only the boolean
     * constructor can set it to true.
     */
    private boolean enforce = false;

    public WarnDialog(Activity activity, int type, WarnCallBackInterface callBackInterface) {
        super(activity);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses do not close the dialog. It ends only through a button or the initView
        // failure path.
        setCancelable(false);
        this.mActivity = activity;
        // callBack, type and enforce must be assigned before initView, because initView reads them
        // and its failure path calls callBack.
        callBack = callBackInterface;
        enforce = false;

        this.type = type;
        initView(activity);
    }

    public WarnDialog(Activity activity, boolean isForce, WarnCallBackInterface callBackInterface) {
        super(activity);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        this.mActivity = activity;
        callBack = callBackInterface;
        this.enforce = isForce;

        // The forced variant is the login prompt, whose branch in initView sets only the tourist
        // login text and leaves both button labels from the layout.
        this.type = LOGIN_GAME_TOURIST;
        initView(activity);
    }

    /**
     * 防沉迷限制弹框（限制类型为1，SDK实名页面）：在游戏的Activity上创建，type 为弹框类型（1-4）
     */
    public static WarnDialog getNewInstance(int type, WarnCallBackInterface callBackInterface) {
        return new WarnDialog(LYSDK.getInstance().getContext(), type, callBackInterface);
    }

    /**
     * 防沉迷限制弹框（其他限制类型，渠道实名）。文案和按钮由 initView 按限制类型决定，所以和 getNewInstance 是同一个弹框
     */
    public static WarnDialog getOldInstance(int type, WarnCallBackInterface callBackInterface) {
        return getNewInstance(type, callBackInterface);
    }

    /**
     * 取显示在 activity 上的弹框：就是创建时的 Activity 时返回自己，否则在 activity 上按同样的类型和回调重新创建
     */
    public WarnDialog getNewDialog(Activity activity) {
        if (activity == mActivity) {
            return this;
        }
        return new WarnDialog(activity, type, callBack);
    }

    public WarnDialog getOldDialog(Activity activity) {
        return getNewDialog(activity);
    }

    /**
     * Returns the server-provided text when it is neither null nor empty, else the bundled default
     * string. For example, an empty touristLoginTip yields the ly_warn_content resource.
     */
    private String getContent(String content, int defaultStringResId) {
        return TextUtils.isEmpty(content) ? mActivity.getString(defaultStringResId) : content;
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        try {
            // Layout, view ids and strings are resolved by name through ResUtil at runtime. An
            // exception anywhere in this block is caught below.
            View view = layoutInflater.inflate(ResUtil.getLayoutId(context, "ly_warning_dialog_view"), null);
            setContentView(view);


            TextView contentView = view.findViewById(ResUtil.getId(context, "ly_warn_dialog_view_content"));

            okBtn = view.findViewById(ResUtil.getId(context, "ly_warn_dialog_view_ok"));
            okBtn.setOnClickListener(this);
            cancelBtn = view.findViewById(ResUtil.getId(context, "ly_warn_dialog_view_cancel"));
            cancelBtn.setOnClickListener(this);

            if(enforce) {
                cancelBtn.setVisibility(View.GONE);
            }

            if (type == LOGIN_GAME_TOURIST) {
                content = getContent(LYRatingText.touristLoginTip, ResUtil.getStringId(context, "ly_warn_content"));
            } else if (type == EXIT_GAME_TOURIST_TIMEOUT) {
                // When the limit type is not 1 and realNameRegister is unsupported, the ok button
                // is hidden and the channel text is used. Otherwise ok stays visible beside the
                // log-out button.
                if (LYUser.getInstance().supportGameLimmitType() != 1 && !LYUser.getInstance().isSupport("realNameRegister")) {
                    okBtn.setVisibility(View.GONE);
                    content = getContent(LYRatingText.touristAddictLimitPassiveTip, ResUtil.getStringId(context, "ly_warn_exit_game_channel"));//渠道未实名
                } else {
                    content = getContent(LYRatingText.touristAddictLimitActiveTip, ResUtil.getStringId(context, "ly_warn_exit_game_realname_page"));//SDK实名页面
                }
                cancelBtn.setText(ResUtil.getStringId(context, "ly_warn_btn_text_logoutgame"));
            } else if (type == EXIT_GAME_TOURIST_TIME_TIP) {//未实名用户的防沉迷预提示
                Log.i("LYSDK","EXIT_GAME_TOURIST_TIME_TIP");
                if (LYUser.getInstance().supportGameLimmitType() != 1 && !LYUser.getInstance().isSupport("realNameRegister")) {
                    okBtn.setVisibility(View.GONE);
                    content = getContent(LYRatingText.touristPreAddictPassiveTip, ResUtil.getStringId(context, "ly_warn_exittip_game_channel"));//渠道未实名
                } else {
                    content = getContent(LYRatingText.touristPreAddictActiveTip, ResUtil.getStringId(context, "ly_warn_exittip_game_realname_page"));//SDK实名页面
                }
                // Here the cancel button is labelled to continue the game, unlike the log-out
                // label used for the other timeout types.
                cancelBtn.setText(ResUtil.getStringId(context, "ly_contiue_game"));
            } else if (type == EXIT_GAME_NOAGE_TIME_LIMIT) {//只保留退出游戏按钮
                okBtn.setVisibility(View.GONE);
                content = getContent(LYRatingText.juvenilesClockAddictLimitTip, ResUtil.getStringId(context, "ly_warn_content_nonage_timelimit"));
                cancelBtn.setText(ResUtil.getStringId(context, "ly_warn_btn_text_logoutgame"));
            } else if (type == EXIT_GAME_NOAGE_TIMEOUT) {//只保留退出游戏按钮
                okBtn.setVisibility(View.GONE);
                content = getContent(LYRatingText.juvenilesSecondsAddictLimitTip, ResUtil.getStringId(context, "ly_warn_content_nonage"));
                cancelBtn.setText(ResUtil.getStringId(context, "ly_warn_btn_text_logoutgame"));
            }

            // The text is parsed as HTML, so markup in the server texts or default strings is
            // rendered rather than shown literally.
            contentView.setText(Html.fromHtml(content));
        } catch (Exception e) {
            Log.e("LYSDK","UI hava a problem " + e.getMessage());
            // On failure the caller still gets a CANCEL, with a non-null message that tells it
            // apart from a button press.
            callBack.call(ActivateStatus.CANCEL, "UI hava a problem");
            this.dismiss();
        }

    }

    @Override
    public void onClick(View view) {

        // Ids are resolved by name again at click time and compared with the clicked view. The
        // callback runs before dismiss, and any other view is ignored.
        if (view.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_ok")) {
            callBack.call(ActivateStatus.SUCCESS, null);
            this.dismiss();
        } else if (view.getId() == ResUtil.getId(getContext(), "ly_warn_dialog_view_cancel")) {
            callBack.call(ActivateStatus.CANCEL, null);
            this.dismiss();
        }
    }

    /**
     * Receives the result. data is null for button clicks and holds a short error text when the
     * view could not be built.
     */
    public interface WarnCallBackInterface {
        void call(ActivateStatus status, String data);
    }

    public enum ActivateStatus {
        SUCCESS,
        CANCEL
    }

    private WarnCallBackInterface callBack;
}
