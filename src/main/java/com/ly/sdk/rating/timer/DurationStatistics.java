/*
 * Counts play time in fixed intervals and reports each completed interval, only in the main
 * process. startStaticscicsTask starts a HandlerThread whose looper hosts a CountDownTimer. Each
 * tick stores the remaining milliseconds in costTime, and each finish calls LYReport.reportTime
 * and chains a full-length timer. stopStaticscicsTask cancels the timer and thread and saves
 * costTime to shared preferences, from which the next start resumes the partial interval.
 */
package com.ly.sdk.rating.timer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.HandlerThread;

import com.ly.sdk.LYSDK;
import com.ly.sdk.log.Log;
import com.ly.sdk.rating.LYRatingSystemConfig;

public class DurationStatistics {

	private static volatile  DurationStatistics instance;

	private DurationStatistics() {
		isMainProcess = LYSDK.getInstance().isMainProcess();
	}

	/**
	 * Double-checked locking. The volatile field keeps other threads from seeing a partly built
	 * instance.
	 */
	public static DurationStatistics getInstance() {
		if (instance == null) {
			synchronized (DurationStatistics.class) {
				if (instance == null) {
					instance = new DurationStatistics();
				}
			}
		}

		return instance;
	}

	private static CountDownTimer countDownTimer = null;
	/** The looper thread of the last start; null once stopped. */
	private HandlerThread timerThread;

	/**
	 * Stops the timer before quitting its looper thread. Both callers are synchronized, so this
	 * runs under the instance lock.
	 */
	private void cancel() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
		if (timerThread != null) {
			timerThread.quit();
		}
		timerThread = null;
	}

	/**
	 * Interval length in milliseconds. It is 120 s unless LYRatingSystemConfig.reportOnlineSeconds
	 * is positive.
	 */
	private int DEFAULT_COUNT_TIME= 120 * 1000;
	private int countdownTime = DEFAULT_COUNT_TIME;

	/**
	 * The seconds value is computed on the first call and then kept. For example, a countdownTime
	 * of 120000 gives 120, which is sent as intervalTs in each report.
	 */
	private int countdownTimeSecond = -1;
	public int getCountdownTime() {
		if(countdownTimeSecond <= 0) {
			countdownTimeSecond = countdownTime / 1000;
		}
		return countdownTimeSecond;
	}

	private int rate = 30 * 1000;//CountDownTimer onTick的间隔时间
	private long costTime = 0;
	private boolean isMainProcess = true;

	private CountDownTimer createNewTimer() {
		Log.i("LYSDK","createNewTimer"+countdownTime);
		// Resumes a partial interval. A saved costTime of 45000 runs 45 s before the first report,
		// after which onFinish sets costTime to 0, so later timers run the full countdownTime.
		long countTime = (costTime == 0) ? countdownTime : costTime;
		countDownTimer = new CountDownTimer(countTime, rate) {
			public void onTick(long millisUntilFinished) {
				// The remainder is known only to tick granularity, so a save between ticks keeps
				// up to rate ms more than actually remained.
				costTime = millisUntilFinished;
				Log.i("LYSDK","costTime: " + costTime);
			}

			public void onFinish() {
				Log.i("LYSDK","onFinish");
				if(!isMainProcess) {
					Log.i("LYSDK","no the MainProcess  stop report");
					return;
				}

				LYReport.reportTime();

				costTime = 0;
				// The next timer is created inside onFinish on the same looper thread, so the
				// chain continues until cancel.
				countDownTimer = createNewTimer().start();
			}
		};
		return countDownTimer;
	}

	public void loadCostTime(Context context) {
		SharedPreferences settings = context.getSharedPreferences("LY_GameDurationStatistics", Context.MODE_PRIVATE);
		// Overwrites any in-memory remainder, and reads 0 when nothing was saved.
		costTime = settings.getLong("costTime", 0);
	}

	private void saveCostTime() {
		// Writes on a short-lived thread that quits after commit, so stopping does not block the
		// caller on the disk write.
		HandlerThread handlerThread = new HandlerThread("saveCountTime") {
			@Override
			protected void onLooperPrepared() {

				SharedPreferences settings = LYSDK.getInstance().getApplication()
						.getSharedPreferences("LY_GameDurationStatistics", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putLong("costTime", costTime);
				editor.commit();
				Log.i("LYSDK","save costtime = " + costTime);
				quit();
			}
		};
		handlerThread.start();
	}

	public synchronized void startStaticscicsTask() {
		if(!isMainProcess) {
			Log.i("LYSDK","no the MainProcess");
			return;
		}

		// A positive server value replaces countdownTime. Otherwise the previous value, initially
		// 120 s, stays.
		if(LYRatingSystemConfig.reportOnlineSeconds > 0) {
			countdownTime = LYRatingSystemConfig.reportOnlineSeconds * 1000;
		}
		// Keeps ticks within one interval. For example, reportOnlineSeconds 20 gives a
		// countdownTime of 20000 and a rate of 10000.
		if(rate > countdownTime){
			rate = countdownTime/2;
		}
		Log.i("LYSDK","startStaticscicsTask by countdownTime = "+countdownTime);
		// Any earlier timer and thread are cancelled even if the start is then refused for a
		// non-positive countdownTime.
		cancel();

		if(countdownTime <= 0){
			Log.e("LYSDK","countdownTime must bigger than zero, current countdownTime =  " + countdownTime);
			return;
		}
		// CountDownTimer needs a Looper, so it is created inside onLooperPrepared, where the saved
		// remainder is also loaded. A thread that a later start or a stop has replaced quits there
		// without a timer, so two quick starts never leave two timers running, nor a quick stop one.
		timerThread = new HandlerThread("countdownTime") {
			@Override
			protected void onLooperPrepared() {
				synchronized (DurationStatistics.this) {
					if (timerThread != this) {
						quit();
						return;
					}
					DurationStatistics.this.loadCostTime(LYSDK.getInstance().getApplication());
					createNewTimer().start();
				}
			}
		};
		timerThread.start();
	}

	/**
	 * The timer is cancelled first, so no further tick changes costTime while it is being saved.
	 */
	public synchronized void stopStaticscicsTask() {
		cancel();
		saveCostTime();
	}
}
