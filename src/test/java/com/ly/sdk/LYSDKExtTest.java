package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LYSDKExtTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void toMarketOpensTheTapTapAppWhenInstalledElseItsPageAndNothingWhenUpdateIsOff() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String id = LYSDK.getInstance().getSDKParams().getString("TAPTAP_APP_ID");
		LYSDKExt.toMarket(activity);
		// getNextStartedActivity takes the intent off the shadow's queue, so each check sees only
		// the start made by the call just before it.
		assertEquals("https://www.taptap.com/app/" + id, shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo taptap = new PackageInfo();
		taptap.packageName = "com.taptap";
		// Registering the package in the shadow package manager is what moves toMarket from the
		// web page to the app link.
		shadowOf(activity.getPackageManager()).installPackage(taptap);
		LYSDKExt.toMarket(activity);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.taptap taptap://taptap.com/app?app_id=" + id + "&source=outer|update",
				intent.getPackage() + " " + intent.getDataString());

		// This changes the shared SDK params in place, so any later toMarket call in the same
		// process also sees update turned off.
		LYSDK.getInstance().getSDKParams().put("TAPTAP_UPDATE", "0");
		LYSDKExt.toMarket(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
