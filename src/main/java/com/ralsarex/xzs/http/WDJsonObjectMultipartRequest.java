package com.ralsarex.xzs.http;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * multipart 提交的 JSON 请求：各 ParamItem(文本或文件)，然后 token 和来源(origin)
 */
public class WDJsonObjectMultipartRequest extends WDJsonObjectRequest {

	private static final String BOUNDARY = "----WDFormBoundary7MA4YWxkTrZu0gW";
	private List<ParamItem> items;

	public WDJsonObjectMultipartRequest(Context context, String url, int method, String token, List<ParamItem> items,
			boolean withOrigin, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(context, url, method, token, new HashMap<String, String>(), withOrigin, listener, errorListener);
		this.items = items;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (ParamItem item : items) {
				if (item.kind == 2) {
					File file = (File) item.value;
					write(out, "Content-Disposition: form-data; name=\"" + item.name + "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: image/jpeg", Files.readAllBytes(file.toPath()));
				} else {
					write(out, "Content-Disposition: form-data; name=\"" + item.name + "\"", String.valueOf(item.value).getBytes("UTF-8"));
				}
			}
			for (Map.Entry<String, String> param : getParams().entrySet()) {
				write(out, "Content-Disposition: form-data; name=\"" + param.getKey() + "\"", param.getValue().getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String headers, byte[] content) throws IOException {
		out.write(("--" + BOUNDARY + "\r\n" + headers + "\r\n\r\n").getBytes("UTF-8"));
		out.write(content);
		out.write("\r\n".getBytes("UTF-8"));
	}
}
