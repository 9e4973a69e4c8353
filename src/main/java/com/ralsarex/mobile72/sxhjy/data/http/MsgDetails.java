/*
 * Comment built from one JSON object.
 */
package com.ralsarex.mobile72.sxhjy.data.http;

import org.json.JSONObject;

/**
 * 一条评论：评论人、头像、时间和内容
 */
public class MsgDetails {

	private String userName;
	private String avatar;
	private String time;
	private String content;

	public static MsgDetails parseFromJson(JSONObject jsonObj) {
		MsgDetails details = new MsgDetails();
		// Missing keys give empty strings, so the adapter never sets null text.
		details.userName = jsonObj.optString("userName");
		details.avatar = jsonObj.optString("avatar");
		// The time comes from the key createTime, not from time.
		details.time = jsonObj.optString("createTime");
		details.content = jsonObj.optString("content");
		return details;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
