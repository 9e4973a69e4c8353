package com.ralsarex.mobile72.sxhjy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Shows what went wrong with a request: the school server answers ret and msg, the assistant's
 * server code and desc.
 */
public class StatusUtils {

	public static void handleError(VolleyError error, Context context) {
		UIUtilities.showToast(context, "网络不给力，请稍后再试");
	}

	public static void handleStatus(JSONObject response, Context context) {
		String msg = response.optString("msg");
		UIUtilities.showToast(context, TextUtils.isEmpty(msg) ? response.optString("desc") : msg);
	}

	public static void handleMsg(JSONObject response, Context context) {
		handleStatus(response, context);
	}
}
