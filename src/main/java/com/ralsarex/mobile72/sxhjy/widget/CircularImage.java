package com.ralsarex.mobile72.sxhjy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像（测试项目的图标，图片本身是圆形的）
 */
public class CircularImage extends ImageView {

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
