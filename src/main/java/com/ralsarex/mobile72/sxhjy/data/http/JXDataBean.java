/*
 * Read-marker table with one row per opened message, holding only msgId and no primary key field.
 */
package com.ralsarex.mobile72.sxhjy.data.http;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已读的家校互动消息：有 msgId 的一行即已读
 */
@DatabaseTable(tableName = "jx_data")
public class JXDataBean {

	@DatabaseField
	private String msgId;

	public JXDataBean() {
	}

	public JXDataBean(String msgId) {
		this.msgId = msgId;
	}
}
