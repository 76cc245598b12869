/*
 * Opens each link in the agreement dialog and checks three things: the page's WebView loaded the
 * URL named in ly_protocol_config.properties, that URL points to an asset that exists, and back
 * returns to MainActivity. After the user agrees, showProtocol must show only the link text and
 * the close button, and close must dismiss the dialog.
 */
package com.ly.sdk.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ly.sdk.SDKTools;
import com.unity3d.player.GameRunner;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The agreement dialog's two links open the pages that ship in assets; showProtocol only closes. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPagesTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void theLinksOpenTheShippedPagesAndShowProtocolHasOnlyClose() throws Exception {
		GameRunner game = GameRunner.start();
		Map<String, String> config = SDKTools.getAssetPropConfig(game.current(), "ly_protocol_config.properties");
		// Pairs each clickable view id with the config key whose URL it must load.
		String[][] links = { { "ly_reg_txt", "LY_PROTOCOL_URL" }, { "ly_private_agreement_protocal", "LY_USER_URL" } };
		for (String[] link : links) {
			game.play("click " + link[0]);
			Activity page = game.current();
			// Walks from the content frame to its first child, then to that child's second child,
			// which must be the WebView.
			WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
			String url = config.get(link[1]);
			assertEquals(url, shadowOf(web).getLastLoadedUrl());
			page.getAssets().open(url.substring("file:///android_asset/".length())).close();
			page.onBackPressed();
			game.settle(0);
			assertEquals("MainActivity", game.current().getClass().getSimpleName());
		}
		game.play("click ly_protocol_ok");
		game.play("showProtocol");
		Dialog dialog = ShadowDialog.getLatestDialog();
		String shown = "";
		// Builds a string of the ids that are visible, each followed by a space.
		for (String id : new String[] { "ly_protocol_ok", "ly_protocol_cancel", "ly_tip", "ly_reg_txt", "ly_close" }) {
			View view = dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", "com.velrara.bmt"));
			shown += view.getVisibility() == View.VISIBLE ? id + " " : "";
		}
		// Only the link text and close are visible; ok, cancel and the tip are hidden in this
		// mode.
		assertEquals("ly_reg_txt ly_close ", shown);
		game.play("click ly_close");
		assertEquals(false, dialog.isShowing());
	}
}
