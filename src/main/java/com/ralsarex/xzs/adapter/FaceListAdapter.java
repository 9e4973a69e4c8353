package com.ralsarex.xzs.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralsarex.mobile72.sxhjy.utils.CommonAdapter;
import com.ralsarex.mobile72.sxhjy.utils.ViewHolder;
import com.ralsarex.xzs.R;

import java.util.List;

public class FaceListAdapter extends CommonAdapter<FaceListAdapter.Face> {

	/** 一个表情：表情码和图片 */
	public static class Face {
		public String text;
		public int res;

		public Face(String text, int res) {
			this.text = text;
			this.res = res;
		}
	}

	public FaceListAdapter(Context context, List<Face> faces) {
		super(context, faces, R.layout.xzs_face_grid_item);
	}

	@Override
	public void convert(ViewHolder helper, Face item) {
		ImageView image = helper.getView(R.id.face_image);
		image.setImageResource(item.res);
		image.setContentDescription(item.text);
	}
}
