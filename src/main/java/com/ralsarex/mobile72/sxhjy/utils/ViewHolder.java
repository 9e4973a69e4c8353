package com.ralsarex.mobile72.sxhjy.utils;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;

/**
 * CommonAdapter 的一行：它的控件按 id 缓存
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	ViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String url) {
		((NetworkImageView) getView(viewId)).setImageUrl(url, BaseApplication.getInstance().getNetworkImageLoader());
		return this;
	}
}
