/*
 * Calls View.postOnAnimation, which needs API 16. Callers must check the running version first,
 * because TargetApi only silences the lint check.
 */
package com.ralsarex.mobile72.sxhjy.widget.phview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Wrapper for View.postOnAnimation, available from API 16.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view,Runnable runnable){
        view.postOnAnimation(runnable);
    }
}
