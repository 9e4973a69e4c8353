/*
 * Topic list item read from a server response: parseJson walks the data array and copies each
 * object's fields into a new Topic. Serializable, so a Topic can be put into an intent or a
 * bundle. Only tag and flag can be changed after parsing.
 */
package com.ralsarex.mobile72.sxhjy.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题（资讯）
 */
public class Topic implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String date;
	private String content;
	private String tag;
	private String tag_str;
	private String commentNum;
	private String readNum;
	private String picUrl;
	private String detailUrl;
	private String commentUrl;
	private String topic_type;
	/**
	 * Integer from the server, 0 when absent; setFlag can change it after parsing.
	 */
	private int flag;

	/** 应答的 data 数组 */
	public static List<Topic> parseJson(JSONObject response) {
		List<Topic> list = new ArrayList<Topic>();
		// A response without a data array gives an empty list rather than an error.
		JSONArray array = response.optJSONArray("data");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			Topic topic = new Topic();
			topic.id = obj.optString("id");
			topic.title = obj.optString("title");
			topic.date = obj.optString("date");
			// content, tag and tag_str become null when absent, unlike the other text fields,
			// which become empty strings, so these three need null checks.
			topic.content = obj.optString("content", null);
			topic.tag = obj.optString("tag", null);
			topic.tag_str = obj.optString("tag_str", null);
			// Counts stay strings and default to 0 when absent, so a missing count still has text.
			topic.commentNum = obj.optString("commentNum", "0");
			topic.readNum = obj.optString("readNum", "0");
			topic.picUrl = obj.optString("picUrl");
			topic.detailUrl = obj.optString("detailUrl");
			topic.commentUrl = obj.optString("commentUrl");
			topic.topic_type = obj.optString("topic_type");
			// optInt also converts numeric strings, so "2" gives 2.
			topic.flag = obj.optInt("flag");
			list.add(topic);
		}
		return list;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag_str() {
		return tag_str;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getReadNum() {
		return readNum;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public String getTopic_type() {
		return topic_type;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
