/*
 * Mutable holder for one message, filled and read only through its setters and getters, with no
 * parsing of its own.
 */
package com.ralsarex.mobile72.sxhjy.data.http;

/**
 * 消息弹窗的一条消息：type 为消息类型（2 通知，3 点评，4 成绩，14 作业），source 为发送人
 */
public class MyMsg {
	private int id;
	/**
	 * A string, so compare it with values such as "2", not with ints.
	 */
	private String type;
	private String source;
	private String content;
	private String createTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
