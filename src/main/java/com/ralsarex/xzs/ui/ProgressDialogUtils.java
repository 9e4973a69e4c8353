/*
 * Keeps a single shared loading dialog. Showing again for the same Context while it is up does
 * nothing, and any other Context gets a fresh dialog in the static field.
 */
package com.ralsarex.xzs.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 一个加载中对话框：已在同一页面显示时不再重复弹出
 */
public class ProgressDialogUtils {

	private static ProgressDialog dialog;
	private static Context shownIn;

	public static void showProgressDialog(Context context, boolean cancelable) {
		if (dialog != null && dialog.isShowing() && shownIn == context) {
			return;
		}
		shownIn = context;
		dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void dismissProgressBar() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when nothing was showing, so the next show always builds a new dialog.
		dialog = null;
		shownIn = null;
	}
}
