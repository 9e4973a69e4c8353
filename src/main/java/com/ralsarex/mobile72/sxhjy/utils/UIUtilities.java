package com.ralsarex.mobile72.sxhjy.utils;

import android.content.Context;
import android.widget.Toast;

public class UIUtilities {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
