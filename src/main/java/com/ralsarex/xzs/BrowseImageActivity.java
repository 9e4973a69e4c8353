package com.ralsarex.xzs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 图片编辑：显示照片，确定后把它(Uri)带回
 */
public class BrowseImageActivity extends Activity {

	public static Intent getEditIntent(Context context, Uri uri) {
		return new Intent(context, BrowseImageActivity.class).setData(uri);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzs_big_image);

		((TextView) findViewById(R.id.title_text)).setText("编辑图片");
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Picasso.with(this).load(getIntent().getData()).memoryPolicy(MemoryPolicy.NO_CACHE).into((ImageView) findViewById(R.id.image));
		findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().setData(getIntent().getData()));
				finish();
			}
		});
	}
}
