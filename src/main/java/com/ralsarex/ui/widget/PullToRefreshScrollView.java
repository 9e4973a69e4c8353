package com.ralsarex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉/上拉刷新的 ScrollView：布局里写在它里面的控件放进 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context) {
		return new ScrollView(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 前三个是提示行、ScrollView 和提示行，其后是布局里的控件
		while (getChildCount() > 3) {
			View child = getChildAt(3);
			removeViewAt(3);
			refreshableView.addView(child);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View content = refreshableView.getChildAt(0);
		return content == null || refreshableView.getScrollY() + refreshableView.getHeight() >= content.getHeight();
	}
}
