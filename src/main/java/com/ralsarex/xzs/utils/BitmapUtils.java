/*
 * Saves a picture as a JPEG file at quality 80, either from a file Uri or from a Bitmap already in
 * memory.
 */
package com.ralsarex.xzs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/** 把 Uri(文件)所指的图片存成 JPEG 文件 */
	public static void savePictoFile(Uri uri, String path) throws IOException {
		// Only the Uri's path is read, so it must be a file Uri. A missing or undecodable file
		// gives null and the IOException below.
		Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
		if (bitmap == null || !writeImageFile(path, bitmap)) {
			throw new IOException("cannot save " + uri + " to " + path);
		}
	}

	/** 压缩成 JPEG 写入文件，成功返回 true */
	public static boolean writeImageFile(String path, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			boolean done = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			return done;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
