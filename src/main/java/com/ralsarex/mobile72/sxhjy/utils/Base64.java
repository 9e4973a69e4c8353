/*
 * Delegates to android.util.Base64; encoding gives one line with no breaks, and decoding uses the
 * default flags.
 */
package com.ralsarex.mobile72.sxhjy.utils;

/**
 * Base64 编码与解码（解码时忽略空白）
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
