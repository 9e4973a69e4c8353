package com.ralsarex.mobile72.sxhjy.widget.phview;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * Interface for the PhotoView, defining methods that should be implemented by
 * PhotoView
 */
public interface IPhotoView {

	/**
	 * Returns true if the displayed image can be zoomed.
	 * 
	 * @return true if zooming is possible
	 */
	public boolean canZoom();

	/**
	 * Returns the current scale value
	 * 
	 * @return float - current scale value
	 */
	public float getScale();

	/**
	 * Gets Display Matrix amount
	 * 
	 * @return RectF - Display Rect
	 */
	public RectF getDisplayRect();

	/**
	 * Sets the minimum scale level. What this value represents depends on the
	 * current {@link ImageView.ScaleType}.
	 */
	public void setMinScale(float minScale);

	/**
	 * Gets The Minimum Scale
	 * 
	 * @return Float - Minimum Scale
	 */
	public float getMinScale();

	/**
	 * Sets the mid scale level. What this value represents depends on the
	 * current {@link ImageView.ScaleType}.
	 */
	public void setMidScale(float midScale);

	/**
	 * Gets The Mid Scale
	 * 
	 * @return Float - Mid Scale
	 */
	public float getMidScale();

	/**
	 * Sets the maximum scale level. What this value represents depends on the
	 * current {@link ImageView.ScaleType}.
	 */
	public void setMaxScale(float maxScale);

	/**
	 * Gets The Maximum Scale
	 * 
	 * @return Float - Maximum Scale
	 */
	public float getMaxScale();

	/**
	 * Register a callback to be invoked when the Photo displayed by this view
	 * is long-pressed.
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnLongClickListener(View.OnLongClickListener listener);

	/**
	 * Sets whether the PhotoView allows zooming of Photos.
	 * 
	 * @param zoomable
	 *            - Whether the PhotoView allows zooming.
	 */
	public void setZoomable(boolean zoomable);

	/**
	 * Controls how the image should be resized or moved to match the size of
	 * the ImageView. Any scaling or panning will happen within the confines of
	 * this {@link ImageView.ScaleType}.
	 * 
	 * @param scaleType
	 *            - The desired scaling mode.
	 */
	public void setScaleType(ImageView.ScaleType scaleType);

	/**
	 * Zooms to the given scale around the given focal point.
	 * 
	 * @param scale
	 * @param focalX
	 * @param focalY
	 */
	public void zoomTo(float scale, float focalX, float focalY);

	/**
	 * Rotates the displayed image to the given angle in degrees.
	 */
	public void rotateTo(int degrees);

	/**
	 * Allows you to register a listener to be invoked when the Photo view has
	 * been single tapped.
	 * 
	 * @param listener
	 *            - The listener to be registered.
	 */
	public void setOnPhotoTapListener(
			PhotoViewAttacher.OnPhotoTapListener listener);

	/**
	 * Allows you to register a listener to be invoked when the view has been
	 * tapped, containing the X and Y offset of the tap as a percentage of the
	 * width or height of the view.
	 * 
	 * @param listener
	 *            - The listener to be registered.
	 */
	public void setOnViewTapListener(
			PhotoViewAttacher.OnViewTapListener listener);

	/**
	 * @see android.widget.ImageView#getScaleType()
	 */
	public ImageView.ScaleType getScaleType();

	/**
	 * Returns the ImageView this view works on.
	 */
	public ImageView getImageView();

	/**
	 * Registers a listener invoked when the display matrix changes, that is, when the image is
	 * zoomed, panned or rotated through the attacher.
	 */
	public void setOnMatrixChangeListener(
			PhotoViewAttacher.OnMatrixChangedListener listener);

	/**
	 * When parent can intercept touch event on the edge, this function may
	 * return true.
	 */
	public void setAllowParentInterceptOnEdge(boolean allow);
}
