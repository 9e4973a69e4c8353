package com.ralsarex.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框：标题、内容、确定与取消按钮
 */
public class CustomDialog {
	private AlertDialog.Builder builder;
	private boolean canceledOnTouchOutside = true;

	public CustomDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public CustomDialog setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public CustomDialog setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public CustomDialog setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}

	public CustomDialog setCanceledOnTouchOutside(boolean cancel) {
		canceledOnTouchOutside = cancel;
		return this;
	}

	public CustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(text, listener);
		return this;
	}

	public CustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(text, listener);
		return this;
	}

	public void show() {
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}
}
