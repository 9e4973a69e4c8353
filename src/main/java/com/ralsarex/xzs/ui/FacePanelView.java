/*
 * Builds the emoji grid once the layout is inflated and hands each tapped cell's face to one
 * settable listener. onFinishInflate fills the face_grid child with every face from
 * FaceUtils.getFaces, so the inflated layout must contain that GridView. The listener may be set
 * before or after inflation, because it is read only at the moment of a tap.
 */
package com.ralsarex.xzs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralsarex.xzs.R;
import com.ralsarex.xzs.adapter.FaceListAdapter;
import com.ralsarex.xzs.utils.FaceUtils;

/**
 * 表情面板：表情网格 face_grid，点选回调 OnFaceClickListener
 */
public class FacePanelView extends LinearLayout {

	public interface OnFaceClickListener {
		void onFaceClick(FaceListAdapter.Face face);
	}

	private OnFaceClickListener listener;

	public FacePanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		final FaceListAdapter adapter = new FaceListAdapter(getContext(), FaceUtils.getFaces(getContext()));
		GridView grid = (GridView) findViewById(R.id.face_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no listener set, taps on the grid are ignored.
				if (listener != null) {
					listener.onFaceClick(adapter.getItem(position));
				}
			}
		});
	}

	public void setOnFaceClickListener(OnFaceClickListener listener) {
		this.listener = listener;
	}
}
