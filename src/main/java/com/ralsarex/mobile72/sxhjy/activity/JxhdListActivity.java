/*
 * Home-school screen with only a title bar and a back button.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;

/**
 * 家校互动（isTeacher：是否老师）
 */
public class JxhdListActivity extends BaseActivity {

	/**
	 * Starts this screen from any context, passing the flag under the extra key isTeacher.
	 */
	public static void actionStart(Context context, boolean isTeacher) {
		context.startActivity(new Intent(context, JxhdListActivity.class).putExtra("isTeacher", isTeacher));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		setTitle("家校互动");
		// Back simply finishes the activity, returning to whatever started it.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
