/*
 * Single-screen splash: it shows the second splash image at once, then after three seconds a
 * handler post opens MainActivity and finishes this activity.
 */
package com.velrara.bmt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class SplashActivity1 extends Activity {
	/** Opens MainActivity after the delay, unless the splash is destroyed first. */
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set the splash screen layout
		setContentView(R.layout.layout_splashscreen2);

		// Set the splash image
		ImageView imageView = (ImageView) this.findViewById(R.id.imageView2);
		imageView.setBackgroundResource(R.drawable.rocket_thrust2);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		System.out.println("===============onCreate2====================onCreate-------->onCreate");
		handler = new Handler();
		// The three-second delay runs on the main thread, so the launch code can touch the
		// activity directly.
		handler.postDelayed(new Runnable() {
			public void run() {

				System.out
						.println("===============UnityPlayerActivity2====================UnityPlayerActivity-------->UnityPlayerActivity");
				Intent intent = new Intent(SplashActivity1.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing keeps the splash out of the back stack behind MainActivity.
				SplashActivity1.this.finish();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// Clearing all pending posts stops MainActivity from opening after the splash is already
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
