/*
 * Stand-in for Mob's UIHandler (part of ShareSDK), which no registry serves: hands a message to
 * the callback on the main thread.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

    public static boolean sendEmptyMessageDelayed(int what, long delayMillis, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessageDelayed(what, delayMillis);
    }
}
