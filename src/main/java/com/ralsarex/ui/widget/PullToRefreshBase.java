package com.ralsarex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉/上拉刷新：可刷新的视图 T 在上下两行提示之间。按 Mode，在开头下拉或在末尾上拉并松手后回调
 * OnRefreshListener2，提示“正在加载...”直到 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH;

		public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected T refreshableView;
	private TextView header;
	private TextView footer;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private float downY;
	private boolean startReady;
	private boolean endReady;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = indicator(context);
		footer = indicator(context);
		refreshableView = createRefreshableView(context);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer);
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			startReady = isReadyForPullStart();
			endReady = isReadyForPullEnd();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			float pulled = event.getY() - downY;
			float threshold = 60 * getResources().getDisplayMetrics().density;
			if (pulled > threshold && startReady && mode != Mode.PULL_FROM_END) {
				header.setVisibility(VISIBLE);
				listener.onPullDownToRefresh(this);
			} else if (-pulled > threshold && endReady && mode != Mode.PULL_FROM_START) {
				footer.setVisibility(VISIBLE);
				listener.onPullUpToRefresh(this);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private TextView indicator(Context context) {
		TextView text = new TextView(context);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		text.setGravity(Gravity.CENTER);
		text.setText("正在加载...");
		text.setVisibility(GONE);
		return text;
	}
}
