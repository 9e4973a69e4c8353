/*
 * Loads a web page into a WebView under a title bar, taking both from intent extras; subclasses
 * change the address by overriding url().
 */
package com.ralsarex.mobile72.sxhjy.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.app.BaseActivity;

/**
 * 话题详情：extras title、url
 */
public class TopicDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitle(getIntent().getStringExtra("title"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url());
	}

	/**
	 * Hook for subclasses; here it returns the url extra unchanged.
	 */
	protected String url() {
		return getIntent().getStringExtra("url");
	}
}
