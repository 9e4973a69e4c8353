/*
 * Activity entry with an id, picture, title and detail address, fixed at construction and
 * Serializable, so it can be put into an intent.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;

/**
 * 精彩活动
 */
public class WonderExercise implements Serializable {
	private static final long serialVersionUID = 1L;

	private long id;
	private String picUrl;
	private String title;
	private String detailUrl;

	public WonderExercise(long id, String picUrl, String title, String detailUrl) {
		this.id = id;
		this.picUrl = picUrl;
		this.title = title;
		this.detailUrl = detailUrl;
	}

	public long getId() {
		return id;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDetailUrl() {
		return detailUrl;
	}
}
