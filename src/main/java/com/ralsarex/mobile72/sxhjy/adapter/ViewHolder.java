/*
 * Caches the child views of a list row by id so that repeated lookups skip findViewById.
 */
package com.ralsarex.mobile72.sxhjy.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行里的控件，按 id 缓存在行的 tag 中
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// Takes over the row's tag; a row whose tag holds anything else fails this cast.
		SparseArray<View> views = (SparseArray<View>) view.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			view.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = view.findViewById(id);
			// A missing id stores null, so the next call searches again.
			views.put(id, child);
		}
		return (T) child;
	}
}
