/*
 * Principal mailbox screen showing a title bar with a back button.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;

/**
 * 校长信箱
 */
public class PrincipalMailboxActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		setTitle("校长信箱");
		// Back only finishes this screen.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
