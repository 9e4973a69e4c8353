/*
 * Local table row for one child of an account, linked back by userId; BaseApplication looks
 * children up by that column and picks the default by defaultChild.
 */
package com.ralsarex.mobile72.sxhjy.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 账号下的孩子
 */
@DatabaseTable(tableName = "account_child")
public class AccountChild {

	/**
	 * Local primary key, separate from remoteId.
	 */
	@DatabaseField(id = true)
	private long id;
	/**
	 * The owning Account's userId; looked up by the column name userId, so renaming this field
	 * changes that lookup.
	 */
	@DatabaseField
	private long userId;
	@DatabaseField
	private long remoteId;
	@DatabaseField
	private String schoolId;
	@DatabaseField
	private String className;
	/**
	 * 1 marks the default child; any other value means not the default.
	 */
	@DatabaseField
	private int defaultChild;

	public AccountChild() {
	}

	public AccountChild(long id, long userId, long remoteId, String schoolId, String className, int defaultChild) {
		this.id = id;
		this.userId = userId;
		this.remoteId = remoteId;
		this.schoolId = schoolId;
		this.className = className;
		this.defaultChild = defaultChild;
	}

	public long getId() {
		return id;
	}

	public long getRemoteId() {
		return remoteId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getClassName() {
		return className;
	}

	public int getDefaultChild() {
		return defaultChild;
	}
}
