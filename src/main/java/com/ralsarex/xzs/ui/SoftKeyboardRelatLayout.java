/*
 * Turns large height changes of this root layout into keyboard-shown and keyboard-hidden callbacks
 * for one listener.
 */
package com.ralsarex.xzs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：高度因软键盘弹出而变小时回调 onShown，恢复时回调 onHidden
 */
public class SoftKeyboardRelatLayout extends RelativeLayout {

	public interface OnSoftKeyboardListener {
		void onShown();

		void onHidden();
	}

	private OnSoftKeyboardListener listener;

	public SoftKeyboardRelatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A change must exceed 100 dp. At density 2 that is 200 px, so a drop from 2200 to 1800 px
		// calls onShown, while a 150 px change calls nothing.
		int threshold = (int) (100 * getResources().getDisplayMetrics().density);
		// oldh is 0 on the first layout, which is no keyboard change.
		if (listener == null || oldh == 0) {
			return;
		}
		if (h < oldh - threshold) {
			listener.onShown();
		} else if (h > oldh + threshold) {
			listener.onHidden();
		}
	}
}
