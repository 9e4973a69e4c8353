/*
 * Fills comment rows from MsgDetails objects through the CommonAdapter row mechanism.
 */
package com.ralsarex.mobile72.sxhjy.adapter;

import android.content.Context;

import com.android.volley.toolbox.NetworkImageView;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.http.MsgDetails;
import com.ralsarex.mobile72.sxhjy.utils.CommonAdapter;
import com.ralsarex.mobile72.sxhjy.utils.ViewHolder;

import java.util.List;

/**
 * 评论列表：头像、评论人、时间和内容
 */
public class MsgDetailsAdapter extends CommonAdapter<MsgDetails> {

	/**
	 * The caller's list is the backing data, so changes to it appear after notifyDataSetChanged.
	 */
	public MsgDetailsAdapter(Context context, List<MsgDetails> list) {
		super(context, list, R.layout.item_msg_details);
	}

	@Override
	public void convert(ViewHolder helper, MsgDetails details) {
		helper.setText(R.id.tx_name, details.getUserName());
		helper.setText(R.id.tx_time, details.getTime());
		helper.setText(R.id.tx_content, details.getContent());
		((NetworkImageView) helper.getView(R.id.user_image)).setDefaultImageResId(R.drawable.default_photo);
		// The placeholder set just above shows until this avatar URL has loaded.
		helper.setImageUrl(R.id.user_image, details.getAvatar());
	}
}
