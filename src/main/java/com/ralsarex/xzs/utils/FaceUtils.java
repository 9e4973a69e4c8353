/*
 * Maps emoji codes of the form [fN] to drawables named xzs_fN, looked up by name at run time.
 * getFaces lists the 47 codes 10 to 56 for the picker grid, in that order. replaceFace turns codes
 * inside message text into 22 dp image spans. install wires the activity's face_panel to a
 * callback.
 */
package com.ralsarex.xzs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.ralsarex.xzs.R;
import com.ralsarex.xzs.adapter.FaceListAdapter;
import com.ralsarex.xzs.ui.FacePanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字里的表情码 [f10] ~ [f56] 显示为图片 xzs_f10 ~ xzs_f56
 */
public class FaceUtils {

	/**
	 * Captures only the digits, so codes such as [f7] or [f999] also match; they are drawn only if
	 * such a drawable exists.
	 */
	private static final Pattern FACE = Pattern.compile("\\[f(\\d+)\\]");

	/** 表情面板点选表情时回调 listener */
	public static void install(Activity activity, FacePanelView.OnFaceClickListener listener) {
		((FacePanelView) activity.findViewById(R.id.face_panel)).setOnFaceClickListener(listener);
	}

	public static List<FaceListAdapter.Face> getFaces(Context context) {
		List<FaceListAdapter.Face> faces = new ArrayList<FaceListAdapter.Face>();
		for (int i = 10; i <= 56; i++) {
			faces.add(new FaceListAdapter.Face("[f" + i + "]", faceRes(context, String.valueOf(i))));
		}
		return faces;
	}

	/** 把文字里的表情码换成表情图片 */
	public static SpannableString replaceFace(Context context, String text) {
		SpannableString result = new SpannableString(text);
		Matcher matcher = FACE.matcher(text);
		int size = MoblieUtils.dp2px(context, 22);
		while (matcher.find()) {
			int res = faceRes(context, matcher.group(1));
			// getIdentifier answers 0 for an unknown name, so a code with no drawable stays plain
			// text.
			if (res != 0) {
				Drawable drawable = context.getResources().getDrawable(res);
				drawable.setBounds(0, 0, size, size);
				// The span covers the whole code, brackets included, for example all 5 characters
				// of [f10].
				result.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	private static int faceRes(Context context, String number) {
		return context.getResources().getIdentifier("xzs_f" + number, "drawable", context.getPackageName());
	}
}
