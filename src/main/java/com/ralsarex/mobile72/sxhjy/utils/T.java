package com.ralsarex.mobile72.sxhjy.utils;

import android.content.Context;

public class T {

	public static void showShort(Context context, String message) {
		UIUtilities.showToast(context, message);
	}
}
