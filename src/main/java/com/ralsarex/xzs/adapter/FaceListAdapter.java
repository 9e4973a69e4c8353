package com.ralsarex.xzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralsarex.xzs.R;

import java.util.List;

public class FaceListAdapter extends BaseAdapter {

	/** 一个表情：表情码和图片 */
	public static class Face {
		public String text;
		public int res;

		public Face(String text, int res) {
			this.text = text;
			this.res = res;
		}
	}

	private Context context;
	private List<Face> faces;

	public FaceListAdapter(Context context, List<Face> faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Face getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.xzs_face_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.face_image);
		image.setImageResource(getItem(position).res);
		image.setContentDescription(getItem(position).text);
		return convertView;
	}
}
