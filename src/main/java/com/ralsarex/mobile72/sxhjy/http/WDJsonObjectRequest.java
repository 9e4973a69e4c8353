/*
 * Volley request that sends its parameters as a form, adds the stored access token at send time,
 * and parses the reply body into a JSON object for the listener. Parsing runs on a Volley worker
 * thread, while deliverResponse runs on the main thread.
 */
package com.ralsarex.mobile72.sxhjy.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 以表单提交参数（附带登录账号的 access_token），应答为 JSON
 */
public class WDJsonObjectRequest extends Request<JSONObject> {

	private final Map<String, String> params;
	private final Response.Listener<JSONObject> listener;

	public WDJsonObjectRequest(String url, int method, Map<String, String> params, boolean shouldCache,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// Null params become an empty map, so getParams never copies null.
		this.params = params == null ? new HashMap<String, String>() : params;
		this.listener = listener;
		// Turns Volley's response cache on or off for this one request.
		setShouldCache(shouldCache);
	}

	@Override
	protected Map<String, String> getParams() {
		// Works on a copy, so adding the token leaves the caller's map unchanged.
		Map<String, String> form = new HashMap<String, String>(params);
		// Read each time Volley builds the form; with no stored account only the caller's params
		// are sent.
		String token = BaseApplication.getInstance().getAccessToken();
		if (token != null) {
			form.put("access_token", token);
		}
		return form;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header, or UTF-8 when the header gives none.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// Cache headers from the response decide how long Volley may reuse this reply.
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// Any failure, such as an unknown charset or a body that is not a JSON object, reaches
			// the error listener as a ParseError.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
