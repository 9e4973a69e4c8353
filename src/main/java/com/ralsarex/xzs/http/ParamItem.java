package com.ralsarex.xzs.http;

/**
 * multipart 请求的一项：名称，值(String 或 File)，类型 1 文本、2 文件
 */
public class ParamItem {

	public String name;
	public Object value;
	public int kind;

	public ParamItem(String name, Object value, int kind) {
		this.name = name;
		this.value = value;
		this.kind = kind;
	}
}
