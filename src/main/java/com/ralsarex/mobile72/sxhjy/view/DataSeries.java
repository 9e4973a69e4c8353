package com.ralsarex.mobile72.sxhjy.view;

import java.util.List;

/**
 * 柱状图的数据：每一项的名称与分数
 */
public class DataSeries {
	private String[] seriesKeys;
	private List<DataElement> dataElements;

	public DataSeries(String[] seriesKeys, List<DataElement> dataElements) {
		this.seriesKeys = seriesKeys;
		this.dataElements = dataElements;
	}

	public String[] getSeriesKeys() {
		return seriesKeys;
	}

	public List<DataElement> getDataElements() {
		return dataElements;
	}

	public int getSeriesCount() {
		return seriesKeys.length;
	}
}
