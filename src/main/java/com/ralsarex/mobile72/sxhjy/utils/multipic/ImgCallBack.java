/*
 * Declares one callback that receives an ImageView paired with a Bitmap.
 */
package com.ralsarex.mobile72.sxhjy.utils.multipic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	public void resultImgCall(ImageView imageView, Bitmap bitmap);
}
