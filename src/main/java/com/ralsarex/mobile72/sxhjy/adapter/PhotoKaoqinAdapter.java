package com.ralsarex.mobile72.sxhjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.http.PhotoKaoqinBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤记录：时间、进校或离校（opt_type 1 进校，2 离校）和抓拍的照片
 */
public class PhotoKaoqinAdapter extends BaseAdapter {

	private Context context;
	private List<PhotoKaoqinBean> list = new ArrayList<PhotoKaoqinBean>();

	public PhotoKaoqinAdapter(Context context) {
		this.context = context;
	}

	public void add(List<PhotoKaoqinBean> beans) {
		list.addAll(beans);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PhotoKaoqinBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_kaoqin, parent, false);
		}
		PhotoKaoqinBean bean = getItem(position);
		((TextView) convertView.findViewById(R.id.kaoqin_date)).setText(bean.getDate());
		((TextView) convertView.findViewById(R.id.kaoqin_type)).setText(bean.getOpt_type() == 1 ? "进校" : bean.getOpt_type() == 2 ? "离校" : "考勤");
		NetworkImageView photo = (NetworkImageView) convertView.findViewById(R.id.kaoqin_photo);
		photo.setDefaultImageResId(R.drawable.default_photo);
		photo.setImageUrl(bean.getFileUrl(), BaseApplication.getInstance().getNetworkImageLoader());
		return convertView;
	}
}
