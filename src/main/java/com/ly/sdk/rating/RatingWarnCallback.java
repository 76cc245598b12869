/*
 * Handles the result of a WarnDialog from LYRatingSystemConfig.callWarnDialog. SUCCESS starts
 * real-name verification and stops timing. Any other status resumes timing and records a click for
 * the tip, or logs out for a limit. Every path clears LYRatingSystemConfig.dialog so the next
 * dialog can show.
 */
package com.ly.sdk.rating;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.plugin.LYUser;
import com.ly.sdk.point.Point;
import com.ly.sdk.point.entity.ClickData;
import com.ly.sdk.rating.realname.RealNameActivity;
import com.ly.sdk.rating.realname.WarnDialog;
import com.ly.sdk.rating.timer.DurationStatistics;

//弹框结束回调执行 统一释放防沉迷窗口
class RatingWarnCallback implements WarnDialog.WarnCallBackInterface{
	/**
	 * WarnDialog.EXIT_GAME_TOURIST_TIME_TIP means the pre-limit tip. Any other value is a limit
	 * that ends the session.
	 */
	private final int reason;

	RatingWarnCallback(int reason) {
		this.reason = reason;
	}
	@Override
	public void call(WarnDialog.ActivateStatus status, String detail) {
		if(WarnDialog.ActivateStatus.SUCCESS == status){
			// Type 1 opens the SDK's real-name activity; otherwise realNameRegister runs only when
			// the plugin supports it, or nothing opens.
			if(LYUser.getInstance().supportGameLimmitType() == 1){
				RealNameActivity.startRealNameActivity(LYSDK.getInstance().getContext(), true);
			}else{
				if(LYUser.getInstance().isSupport("realNameRegister")){
					LYUser.getInstance().realNameRegister();
				}
			}
			DurationStatistics.getInstance().stopStaticscicsTask();
		} else {
			if(reason == WarnDialog.EXIT_GAME_TOURIST_TIME_TIP){
				Log.i("LYSDK", "close tip  go on game");
				DurationStatistics.getInstance().startStaticscicsTask();
				Point.doCLICK(LYSDK.getInstance().getApplication(), new ClickData(ClickData.CLICK_CONTINUE_GOTOGAME));
			} else {
				//防沉迷限制不让关窗口
				LYSDK.getInstance().onLogout();
			}
		}

		LYRatingSystemConfig.dialog = null;
	}
}
