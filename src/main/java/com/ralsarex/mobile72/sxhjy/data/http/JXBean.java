/*
 * Home-school message built from a JSON array. parseFromJson can append to an existing list,
 * letting one list grow over several calls, and the detail screen reads a single bean back from
 * its intent.
 */
package com.ralsarex.mobile72.sxhjy.data.http;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 家校互动消息
 */
public class JXBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String messageContent;
	private String smsMessageType;
	private String sendUserName;
	private String recvTime;
	private String subjectName;

	/** 把 array 里的消息加到 list 后（list 为 null 时新建）并返回 */
	public static List<JXBean> parseFromJson(JSONArray array, List<JXBean> list) {
		// Null starts a new list; otherwise the given list is changed in place and returned, so
		// the caller's own reference sees the new items.
		if (list == null) {
			list = new ArrayList<JXBean>();
		}
		// A null array adds nothing and returns the list as it was.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			JXBean bean = new JXBean();
			// The id stays a string; the detail screen stores it as the read marker.
			bean.id = obj.optString("id");
			bean.messageContent = obj.optString("messageContent");
			// Every missing key becomes an empty string, never null.
			bean.smsMessageType = obj.optString("smsMessageType");
			bean.sendUserName = obj.optString("sendUserName");
			bean.recvTime = obj.optString("recvTime");
			bean.subjectName = obj.optString("subjectName");
			list.add(bean);
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getSmsMessageType() {
		return smsMessageType;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public String getRecvTime() {
		return recvTime;
	}

	public String getSubjectName() {
		return subjectName;
	}
}
