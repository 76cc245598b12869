/*
 * Builds a rounded, translucent dark panel for loading-dialog content. It stacks an indeterminate
 * spinner above a line of centered white text. Every size goes through DimensionUtil.dip2px, so
 * the values are in dp and scale with screen density.
 */
package com.ly.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ly.sdk.utils.DimensionUtil;

/**
 * 加载提示视图
 *
 */
public class ProgressDialogView extends LinearLayout {
	private TextView contentTv;
	private ProgressBar progressBar;
	
	public ProgressDialogView(Context context, String content) {
		super(context);	
		
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);

		// This 10dp value pads every side of the panel, plus the text's left, right and bottom.
		int padding = 10;
		int borderRadius = DimensionUtil.dip2px(context, 8);
		int strokeColor = Color.parseColor("#2E3135");
		this.setPadding( DimensionUtil.dip2px(context, padding), DimensionUtil.dip2px(context, padding), DimensionUtil.dip2px(context, padding), DimensionUtil.dip2px(context, padding));
		
		GradientDrawable gd = new GradientDrawable(); 
		// Alpha 0x6F is 111/255, about 44% opaque black. The stroke width is 0, so strokeColor
		// draws no visible border.
		gd.setColor(0x6F000000);
		gd.setCornerRadius(borderRadius);
		gd.setStroke(0, strokeColor);
		this.setBackground(gd);
		
		// The spinner gets a fixed 50dp square.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(context, 50), DimensionUtil.dip2px(context, 50));	
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		progressBar.setIndeterminate(true);
		progressBar.setBackgroundColor(Color.TRANSPARENT);	
		addView(progressBar, layoutParams);
		
		
		// The text area has a fixed 250dp by 40dp size whatever the content's length.
		layoutParams = new LinearLayout.LayoutParams(DimensionUtil.dip2px(context, 250), DimensionUtil.dip2px(context, 40));	
		contentTv = new TextView(context);
		// Top padding is 0 so the text sits directly under the spinner, while the bottom keeps
		// 10dp.
		contentTv.setPadding(DimensionUtil.dip2px(context, padding), 0, DimensionUtil.dip2px(context, padding), DimensionUtil.dip2px(context, padding));
		contentTv.setTextColor(Color.WHITE);
	    // setTextSize with a bare number is in sp units.
	    contentTv.setTextSize(18);
	    contentTv.setGravity(Gravity.CENTER);
	    contentTv.setText(content);
		addView(contentTv, layoutParams);
		
	}
	
}
