package com.ralsarex.mobile72.sxhjy.utils;

import android.content.Context;

public class Utils {

	/** 屏幕宽度（像素） */
	public static int getWindowWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
