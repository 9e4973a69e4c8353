/*
 * Builds the ad address and opens it in the web screen under a fixed title.
 */
package com.ralsarex.mobile72.sxhjy.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralsarex.xzs.NewWebViewActivity;

/**
 * 广告的点击动作：在网页界面打开广告的地址（action），带上监测参数
 */
public class AdActionUtils {

	public static void open(Context context, String action, String monitorParam) {
		String url = action;
		if (!TextUtils.isEmpty(monitorParam)) {
			// Chooses & or ? depending on whether the address already has a query: a?x=1 with m=2
			// gives a?x=1&m=2, and a with m=2 gives a?m=2.
			url += (url.contains("?") ? "&" : "?") + monitorParam;
		}
		Intent intent = new Intent(context, NewWebViewActivity.class);
		intent.putExtra("title", "详情");
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
