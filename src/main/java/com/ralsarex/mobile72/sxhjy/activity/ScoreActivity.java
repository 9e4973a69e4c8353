/*
 * Score query screen showing a title bar with a back button.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;

/**
 * 成绩查询（extra stuId）
 */
public class ScoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		setTitle("成绩查询");
		// Back only finishes this screen.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
