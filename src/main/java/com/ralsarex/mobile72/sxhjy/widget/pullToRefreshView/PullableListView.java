package com.ralsarex.mobile72.sxhjy.widget.pullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可上拉、下拉的 ListView：到顶可下拉，到底可上拉
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight();
	}
}
