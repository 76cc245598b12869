/*
 * Hosts the real-name web page, a BBSView loading LYRatingSystemConfig.realNamePageUrl, as an
 * activity started for a result. The static launchers write mType and mBanBackKey. onCreate later
 * reads mType to pick the result code, and onBackPressed reads mBanBackKey. Because both fields
 * are static, they are shared by every instance and keep their values between launches. The title,
 * menu, toast and view-stack overrides have empty bodies.
 */
package com.ly.sdk.rating.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystem;
import com.ly.sdk.rating.LYRatingSystemConfig;

public class RealNameActivity extends BaseActivity {
    private static boolean mBanBackKey = false;
    private static int mType = 0;

    /**
     * The statics are written right after the launch request; onCreate of the new activity reads
     * mType, so it depends on these writes having happened by the time it is created.
     */
    public static void startRealNameActivity(Activity activity, boolean banBackKey) {
        Intent i = new Intent(activity, RealNameActivity.class);
        activity.startActivityForResult(i, LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE);
        // This overload resets mType to 0, so a type left over from an earlier pay launch does not
        // carry into this one.
        mType = 0;
        mBanBackKey = banBackKey;
    }

    public static void startRealNameActivity(Activity activity, boolean banBackKey, int type) {
        Intent i = new Intent(activity, RealNameActivity.class);
        activity.startActivityForResult(i, LYRatingSystem.REALNAME_ACTIVITY_REQUEST_CODE);
        mType = type;
        mBanBackKey = banBackKey;
    }

    @Override
    public void onBackPressed() {
        Log.i("LYSDK", " onBackPressed mBanBackKey = " + mBanBackKey);
        // While back is banned, the press is only logged and the page stays open.
        if (mBanBackKey) {
            Log.i("LYSDK", "BanBackKey onBackPressed ");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("LYSDK", "realNamePageUrl = " + LYRatingSystemConfig.realNamePageUrl);

        BBSView bbsView = new BBSView(this, LYRatingSystemConfig.realNamePageUrl, WebTypeEnum.REALNAME_VIEW_ID.getValue());
        setContentView(bbsView);

        // The result is set up front so that the caller receives it however the activity ends,
        // including the early finish below.
        Intent resultIntent = new Intent();
        setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE, resultIntent.putExtra("from", "RealNameActivity"));

        // Launched from the pay dialog, the activity returns the pay result code so the caller can
        // tell the two origins apart; the same intent keeps the single "from" extra, since
        // putExtra replaces it.
        if (mType == LYRatingSystem.START_REALNAME_ACTIVITY_BY_PAY) {
            setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE_PAY, resultIntent.putExtra("from", "RealNameActivity"));
        } else {
            setResult(LYRatingSystem.REALNAME_ACTIVITY_RESULT_CODE, resultIntent.putExtra("from", "RealNameActivity"));
        }

        // With no URL configured, the activity closes at once, but the result chosen above is
        // still delivered.
        if (TextUtils.isEmpty(LYRatingSystemConfig.realNamePageUrl)) {
            Log.e("LYSDK", "realNamePageUrl is empty");
            finish();
        }
    }

    public void setTitleStep1Content(String paramString) {
    }

    public void setTitleStep2Content(String paramString) {
    }

    public void showTitleBar(boolean show) {
    }

    public void showLogoBar(int paramInt) {
    }

    public void cancelWaitingDialog() {
    }

    public void showBottomBar(boolean show) {
    }

    public void pushViewToStack(BaseView paramBaseView) {
    }

    public void popViewFromStack() {
    }

    public void popViewFromStackWithUpdatedContent() {
    }

    public void showWaitingDialog() {
    }

    public void showToastMsg(String msg) {
    }

    public void showTitileCloseButton(boolean show) {
    }

    public void showMenuDeal(int paramInt1, int paramInt2) {
    }

    public void showMenuItems(int paramInt1, int paramInt2) {
    }

    public void setTitleDesc(int visibility, String title) {
    }

    public void showTitleSteps(int paramInt1, int paramInt2) {
    }
}
