package com.ralsarex.xzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 查看图片：extra_path 是网址或文件路径
 */
public class PhotoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzs_activity_photoview);

		((TextView) findViewById(R.id.title_text)).setText("查看图片");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String path = getIntent().getStringExtra("extra_path");
		ImageView image = (ImageView) findViewById(R.id.image);
		if (path.startsWith("http")) {
			Picasso.with(this).load(path).into(image);
		} else {
			Picasso.with(this).load(new File(path)).into(image);
		}
	}
}
