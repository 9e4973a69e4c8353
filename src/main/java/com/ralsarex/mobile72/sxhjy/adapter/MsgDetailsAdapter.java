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
import com.ralsarex.mobile72.sxhjy.data.http.MsgDetails;

import java.util.List;

/**
 * 评论列表：头像、评论人、时间和内容
 */
public class MsgDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<MsgDetails> list;

	public MsgDetailsAdapter(Context context, List<MsgDetails> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public MsgDetails getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_details, parent, false);
		}
		MsgDetails details = getItem(position);
		((TextView) convertView.findViewById(R.id.tx_name)).setText(details.getUserName());
		((TextView) convertView.findViewById(R.id.tx_time)).setText(details.getTime());
		((TextView) convertView.findViewById(R.id.tx_content)).setText(details.getContent());
		NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.user_image);
		image.setDefaultImageResId(R.drawable.default_photo);
		image.setImageUrl(details.getAvatar(), BaseApplication.getInstance().getNetworkImageLoader());
		return convertView;
	}
}
