package com.ly.sdk.rating.realname;

import android.app.Activity;

/**
 * 承载 BBSView 等网页界面的 Activity，子类实现标题栏、底栏和提示的显示
 */
public abstract class BaseActivity extends Activity {

    public abstract void showTitleBar(boolean show);

    public abstract void showBottomBar(boolean show);

    public abstract void showTitileCloseButton(boolean show);

    /**
     * @param visibility View.VISIBLE / View.GONE
     * @param title 标题
     */
    public abstract void setTitleDesc(int visibility, String title);

    public abstract void showToastMsg(String msg);
}
