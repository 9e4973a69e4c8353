/*
 * True for null or a zero-length string; a string of spaces counts as content.
 */
package com.ralsarex.xzs.utils;

public class StringUtil {

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
