package com.ralsarex.mobile72.sxhjy.view;

/**
 * 柱状图的一根柱子：分数与颜色
 */
public class DataElement {
	private float value;
	private int color;

	public DataElement(float value, int color) {
		this.value = value;
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public int getColor() {
		return color;
	}
}
