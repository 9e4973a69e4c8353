package com.ralsarex.mobile72.sxhjy.utils;

/**
 * EventBus 事件：列表第 pos 个话题（topicType 类）的 flag 变了
 */
public class TopicEvent {

	private final int pos;
	private final int flag;
	private final int topicType;

	public TopicEvent(int pos, int flag, int topicType) {
		this.pos = pos;
		this.flag = flag;
		this.topicType = topicType;
	}

	public int getPos() {
		return pos;
	}

	public int getFlag() {
		return flag;
	}

	public int getTopicType() {
		return topicType;
	}
}
