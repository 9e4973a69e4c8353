/*
 * Shows the share title and loads the picture over the network with the application's shared
 * Volley image loader.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;

/**
 * 站内分享：显示传入的标题和图片（extras id、picurl、title、durl、type）
 */
public class TopicShareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_share);
		setTitle("分享");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.share_title)).setText(getIntent().getStringExtra("title"));
		NetworkImageView picture = (NetworkImageView) findViewById(R.id.share_pic);
		// Shown while the picture loads, and in place of it when no URL is given.
		picture.setDefaultImageResId(R.drawable.default_photo);
		// The loader is created on first use by BaseApplication and shares its request queue and
		// small in-memory bitmap cache.
		picture.setImageUrl(getIntent().getStringExtra("picurl"), BaseApplication.getInstance().getNetworkImageLoader());
	}
}
