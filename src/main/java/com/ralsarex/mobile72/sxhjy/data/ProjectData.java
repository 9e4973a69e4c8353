/*
 * Sport test item built from a JSON array. id, name, type, unit and scale come from the server,
 * while count, updateValue and open start unset and are changed later through setters.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体育测试项目：type 1 计时，2 整数，3 小数；scale 为占总分的百分比；count 为得分，-1 表示还未测试
 */
public class ProjectData {

	private long id;
	private String name;
	private int type;
	private String unit;
	private int scale;
	/**
	 * Starts at -1, so an item parsed from JSON reads as not yet tested.
	 */
	private int count = -1;
	private String updateValue;
	/**
	 * Has no JSON source; false until setOpen is called.
	 */
	private boolean open;

	public static ArrayList<ProjectData> parseFromJson(JSONArray jsonArray) {
		ArrayList<ProjectData> projects = new ArrayList<ProjectData>();
		// A null array yields an empty list.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			ProjectData project = new ProjectData();
			// Missing keys take the opt defaults: 0 for numbers and an empty string for text.
			project.id = json.optLong("id");
			project.name = json.optString("name");
			project.type = json.optInt("type");
			project.unit = json.optString("unit");
			project.scale = json.optInt("scale");
			projects.add(project);
		}
		return projects;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getUnit() {
		return unit;
	}

	public int getScale() {
		return scale;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUpdateValue() {
		return updateValue;
	}

	public void setUpdateValue(String updateValue) {
		this.updateValue = updateValue;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
