/*
 * Converts pixels to dp by computing px / density + 0.5 and truncating, so 301 px at density 2.0
 * gives 151.
 */
package com.torvenix.xdms.utils;

import android.content.Context;

/**
 * 像素与dp的换算
 */
public class DpPxUtil {

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
