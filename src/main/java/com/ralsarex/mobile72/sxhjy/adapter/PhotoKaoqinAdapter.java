/*
 * Lists attendance records, each with its date, an in or out label and a captured photo; records
 * arrive in batches through add.
 */
package com.ralsarex.mobile72.sxhjy.adapter;

import android.content.Context;

import com.android.volley.toolbox.NetworkImageView;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.http.PhotoKaoqinBean;
import com.ralsarex.mobile72.sxhjy.utils.CommonAdapter;
import com.ralsarex.mobile72.sxhjy.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤记录：时间、进校或离校（opt_type 1 进校，2 离校）和抓拍的照片
 */
public class PhotoKaoqinAdapter extends CommonAdapter<PhotoKaoqinBean> {

	/**
	 * The same list object CommonAdapter reads from, kept here so add can grow it.
	 */
	private List<PhotoKaoqinBean> list;

	public PhotoKaoqinAdapter(Context context) {
		this(context, new ArrayList<PhotoKaoqinBean>());
	}

	/**
	 * Private, so every instance starts from its own empty list owned by this class.
	 */
	private PhotoKaoqinAdapter(Context context, List<PhotoKaoqinBean> list) {
		super(context, list, R.layout.item_photo_kaoqin);
		this.list = list;
	}

	/**
	 * Appends rather than replaces, so successive loads accumulate; then redraws the list.
	 */
	public void add(List<PhotoKaoqinBean> beans) {
		list.addAll(beans);
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, PhotoKaoqinBean bean) {
		helper.setText(R.id.kaoqin_date, bean.getDate());
		// Any opt_type other than 1 or 2 falls back to the generic label 考勤.
		helper.setText(R.id.kaoqin_type, bean.getOpt_type() == 1 ? "进校" : bean.getOpt_type() == 2 ? "离校" : "考勤");
		((NetworkImageView) helper.getView(R.id.kaoqin_photo)).setDefaultImageResId(R.drawable.default_photo);
		// The placeholder set just above shows until the photo has loaded.
		helper.setImageUrl(R.id.kaoqin_photo, bean.getFileUrl());
	}
}
