/*
 * Holds one record of an integer type, a date string and a file URL, and builds records from
 * org.json objects, either singly or as a list from an array.
 */
package com.ralsarex.mobile72.sxhjy.data.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoKaoqinBean implements Serializable{
	
	
	private static final long serialVersionUID = 4796878329407402995L;
	
	private int opt_type;
	private String date;
	private String fileUrl;
	
	
	
	public PhotoKaoqinBean() {
	}
	public PhotoKaoqinBean(int opttype, String date, String fileurl) {
		super();
		this.opt_type = opttype;
		this.date = date;
		this.fileUrl = fileurl;
	}
	
	/**
	 * Keys that are missing or of the wrong type give 0 for opt_type and an empty string for date
	 * and fileUrl, because optInt and optString fall back instead of throwing.
	 */
	public static PhotoKaoqinBean parseFromJson(JSONObject jsonObj) {
		PhotoKaoqinBean bean = new PhotoKaoqinBean();
		bean.setOpt_type(jsonObj.optInt("opt_type"));
		bean.setDate(jsonObj.optString("date"));
		bean.setFileUrl(jsonObj.optString("fileUrl"));
		return bean;
	}

	/**
	 * A null or empty array yields an empty list, never null, so callers can iterate the result
	 * without a check.
	 */
	public static List<PhotoKaoqinBean> parseFromJson(JSONArray jsonArray) {
		List<PhotoKaoqinBean> beans = new ArrayList<PhotoKaoqinBean>();
		if (jsonArray!=null && jsonArray.length()>0) {
			for (int i=0; i<jsonArray.length(); i++) {
				PhotoKaoqinBean bean = PhotoKaoqinBean.parseFromJson(jsonArray.optJSONObject(i));
				if (bean != null) {
					beans.add(bean);
				}
			}
		}
		return beans;
	}
	
	
	public int getOpt_type() {
		return opt_type;
	}
	public void setOpt_type(int opt_type) {
		this.opt_type = opt_type;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFileUrl() {
		return fileUrl;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	
	
}
