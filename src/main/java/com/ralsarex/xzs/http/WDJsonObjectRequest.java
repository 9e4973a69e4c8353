package com.ralsarex.xzs.http;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.ralsarex.xzs.app.AppWorkspaceManager;
import com.ralsarex.xzs.app.Const;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单提交的 JSON 请求：参数带上 token 和来源(origin)
 */
public class WDJsonObjectRequest extends Request<JSONObject> {

	private Map<String, String> params;
	private Response.Listener<JSONObject> listener;

	public WDJsonObjectRequest(Context context, String url, int method, String token, Map<String, String> params,
			boolean withOrigin, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// 提交的应答不缓存：同一地址的请求也不必排队等前一个
		setShouldCache(false);
		this.listener = listener;
		this.params = new HashMap<String, String>(params);
		this.params.put("token", token);
		if (withOrigin) {
			this.params.put(Const.ORIGIN_KEY, AppWorkspaceManager.getInstance().getRequestParamOrigin(context));
		}
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new JSONObject(new String(response.data, "UTF-8")), null);
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
