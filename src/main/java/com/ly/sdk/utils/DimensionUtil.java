/*
 * Converts between density-independent and physical pixels with the display density, and turns a
 * size count into a short string with up to two decimals and a unit letter.
 */
package com.ly.sdk.utils;

import android.content.Context;

import java.text.DecimalFormat;

public class DimensionUtil {
	
    public static int dip2px(Context context, int dip) {
        float ds = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest; at density 2.75, 10
        // dip gives 27.5 + 0.5 = 28.
        return (int) (dip * ds + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        float ds = context.getResources().getDisplayMetrics().density;
        return (int) (px / ds + 0.5f);
    }
    
    public static String convertSize2String(int size){
    	int kb = 1024;
    	int mb = kb * 1024;
    	int gb = mb * 1024;
    	DecimalFormat format = new DecimalFormat("#.##");
    	// Below 1024 the count is printed unchanged with K; 2048 gives 2048/1024 = 2, so it
    	// becomes "2M".
    	if(size / kb < 1){
    		return size + "K";
    	}else if(size / mb < 1){
    		return format.format(size * 1.0 / kb) + "M";
    	}else if(size / gb < 1){
    		return format.format(size * 1.0 / mb) + "G";
    	}else{
    		return format.format(size * 1.0 * kb / gb) + "G";
    	}
    }
}
