/*
 * Base list adapter that reads from the caller's list and lets a subclass fill each row through
 * convert; rows are reused whenever the list view passes back an old view.
 */
package com.ralsarex.mobile72.sxhjy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器：每行由 itemLayoutId 生成，子类在 convert 里填写
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final List<T> mDatas;
	private final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		mInflater = LayoutInflater.from(context);
		// Kept by reference, not copied, so the owner can change it and then call
		// notifyDataSetChanged.
		mDatas = datas;
		mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions rather than items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no old view is passed in; a reused view must carry its
		// holder in its tag.
		ViewHolder holder = convertView == null ? new ViewHolder(mInflater.inflate(mItemLayoutId, parent, false))
				: (ViewHolder) convertView.getTag();
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
