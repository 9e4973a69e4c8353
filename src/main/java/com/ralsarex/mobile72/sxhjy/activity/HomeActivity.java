/*
 * Shows the today-topic fragment as the whole screen.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralsarex.mobile72.sxhjy.fragment.TodayTopicFragment;

/**
 * 和教育的首页：TodayTopicFragment
 */
public class HomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Puts the fragment straight into the window's content root, so no layout file is set.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, TodayTopicFragment.newInstance()).commit();
	}
}
