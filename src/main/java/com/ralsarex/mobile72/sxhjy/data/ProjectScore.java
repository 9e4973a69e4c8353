/*
 * Name and score of one test item, set through setters; the score is a double.
 */
package com.ralsarex.mobile72.sxhjy.data;

/**
 * 一个测试项目的得分
 */
public class ProjectScore {

	private String name;
	private double count;

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(double count) {
		this.count = count;
	}
}
