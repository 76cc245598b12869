/*
 * First of two splash screens shown before MainActivity. onCreate shows the first image and posts
 * a three-second step to showSplash2, which swaps in the second layout and posts another
 * three-second step that opens MainActivity, about six seconds in all.
 */
package com.velrara.bmt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * 加载页
 *
 */
public class SplashActivity extends Activity {

	/** Runs the splash steps; what it still holds is dropped when the splash is destroyed. */
	private Handler handler;

	/**
	 * 显示第一个闪屏
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splashscreen);

		// 设置背景图片
		ImageView imageView = (ImageView) this.findViewById(R.id.imageView1);
		imageView.setBackgroundResource(R.drawable.rocket_thrust1);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		System.out.println("===============onCreate2====================onCreate-------->onCreate");
		// Created once here and reused by showSplash2, so one handler holds both delayed steps.
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// 停留三秒
				showSplash2();
			}
		}, 3000);
	}

	/**
	 * Show second splash screen
	 */
	private void showSplash2() {

		// Set the splash screen layout
		setContentView(R.layout.layout_splashscreen2);

		// Set the splash image
		ImageView imageView = (ImageView) this.findViewById(R.id.imageView2);
		imageView.setBackgroundResource(R.drawable.rocket_thrust2);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// This second post sits on the same handler, so leaving during either wait cancels the
		// launch of MainActivity.
		handler.postDelayed(new Runnable() {
			public void run() {

				System.out
						.println("===============UnityPlayerActivity2====================UnityPlayerActivity-------->UnityPlayerActivity");
				Intent intent = new Intent(SplashActivity.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing takes the splash off the back stack, so Back from MainActivity does
				// not return here.
				SplashActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every queued callback and message, whichever step is still waiting.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
