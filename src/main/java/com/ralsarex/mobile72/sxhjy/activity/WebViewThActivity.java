/*
 * Opens a web page whose address carries the school and child codes.
 */
package com.ralsarex.mobile72.sxhjy.activity;

/**
 * 第三方网页：extras title、url，地址带上学校（sub_org_code）和孩子（sub）
 */
public class WebViewThActivity extends TopicDetailActivity {

	@Override
	protected String url() {
		// For example url a/b with codes 7 and 9 gives a/b?sub_org_code=7&sub=9; a missing extra
		// appears as the text null.
		return super.url() + "?sub_org_code=" + getIntent().getStringExtra("sub_org_code")
				+ "&sub=" + getIntent().getStringExtra("sub");
	}
}
