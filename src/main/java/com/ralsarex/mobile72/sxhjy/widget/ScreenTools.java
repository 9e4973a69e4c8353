package com.ralsarex.mobile72.sxhjy.widget;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenTools {

	private final Context context;

	private ScreenTools(Context context) {
		this.context = context.getApplicationContext();
	}

	public static ScreenTools instance(Context context) {
		return new ScreenTools(context);
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
