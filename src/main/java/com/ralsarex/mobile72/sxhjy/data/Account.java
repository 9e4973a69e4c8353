/*
 * Stored login record holding the user id as primary key, the user type and the access token.
 */
package com.ralsarex.mobile72.sxhjy.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录的账号
 */
@DatabaseTable(tableName = "account")
public class Account {

	/**
	 * Primary key, so the same user id always refers to the same row.
	 */
	@DatabaseField(id = true)
	private long userId;
	@DatabaseField
	private int userType;
	@DatabaseField
	private String accessToken;

	/**
	 * No-argument constructor that ORMLite uses to build rows by reflection.
	 */
	public Account() {
	}

	public Account(long userId, int userType, String accessToken) {
		this.userId = userId;
		this.userType = userType;
		this.accessToken = accessToken;
	}

	public long getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
