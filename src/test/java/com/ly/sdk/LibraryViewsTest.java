/*
 * Draws DrawErrView on a 30x40 canvas and expects a white fill crossed by two grey diagonals. It
 * also checks that showProgressTip returns a showing dialog whose content view is a
 * ProgressDialogView, with the tip text in its second child.
 */
package com.ly.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.GameRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewsTest {
	@BeforeClass
	public static void serve() {
		GameRunner.serve();
	}

	@Test
	public void drawErrViewDrawsWhiteWithAGreyXAndTheProgressTipIsAProgressDialogView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Canvas canvas = new Canvas(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
		new DrawErrView(activity).draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// -1 is opaque white as an ARGB int (0xffffffff), and the canvas description must end with
		// that fill.
		assertTrue(drawn.getDescription(), drawn.getDescription().endsWith("draw color -1"));
		String lines = "";
		for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
			ShadowCanvas.LinePaintHistoryEvent line = drawn.getDrawnLine(i);
			// Each line is written as "x0,y0-x1,y1 color width|", with the coordinates rounded and
			// the color in hex.
			lines += String.format("%.0f,%.0f-%.0f,%.0f %x %.0f|", line.startX, line.startY, line.stopX, line.stopY,
					line.paint.getColor(), line.paint.getStrokeWidth());
		}
		// Both lines run corner to corner across the whole 30x40 bitmap, in opaque grey with
		// stroke width 3; a different bitmap size changes both expected lines.
		assertEquals("0,0-30,40 ff7a7a7a 3|30,0-0,40 ff7a7a7a 3|", lines);

		Dialog tip = SDKTools.showProgressTip(activity, "正在登录，请稍后...", SDKTools.WattingDailogType.LOGIN_AUTH);
		// The content frame's first child must be the ProgressDialogView, and its child at index 1
		// must be the TextView holding the message.
		ProgressDialogView view = (ProgressDialogView) ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("正在登录，请稍后...", ((TextView) view.getChildAt(1)).getText().toString());
		assertTrue(tip.isShowing());
	}
}
