package com.ralsarex.mobile72.sxhjy.view;

public interface OnChartItemClickListener {

	void onItemClick(int position);
}
