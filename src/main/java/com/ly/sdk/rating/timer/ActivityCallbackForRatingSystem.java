package com.ly.sdk.rating.timer;

import com.ly.sdk.ActivityCallbackAdapter;

/**
 * 防沉迷系统注册到 LYSDK 的 Activity 回调，所有回调默认不做处理，
 * 使用时只重写需要的方法（LYRatingSystem 重写 onActivityResult 读取实名页面的结果）
 */
public class ActivityCallbackForRatingSystem extends ActivityCallbackAdapter {
}
