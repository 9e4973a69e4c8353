/*
 * Small device helpers: the storage mount state, the app's version code (0 on any failure), the
 * default display's width, and dp-to-pixel conversion.
 */
package com.ralsarex.xzs.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

public class MoblieUtils {

	public static boolean isSdPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static int getWindowWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
