package com.ralsarex.mobile72.sxhjy.widget.phview;

import android.graphics.RectF;
import android.view.View;

/**
 * 图片缩放的监听器类型
 */
public class PhotoViewAttacher {

	/** 点击图片：x、y 为点击处在图片宽高中的比例 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** 点击视图：x、y 为点击处在视图宽高中的比例 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	/** 显示区域变化（缩放、平移或旋转） */
	public interface OnMatrixChangedListener {
		void onMatrixChanged(RectF rect);
	}
}
