/*
 * Stores and reads one string per user id in the private "pedometer" SharedPreferences file,
 * holding a date and a step count joined by a comma. Callers must go through getInstance first,
 * because it sets the static Context that both save and get use.
 */
package com.ralsarex.mobile72.sxhjy.utils.pedometer;

import android.content.Context;
import android.content.SharedPreferences;


public class PedometerPreferencesUtils {
    private static Context mContext;
    private static PedometerPreferencesUtils instance = null;

    private PedometerPreferencesUtils() {
    }

    public void save(String userId, String lastSystemDate, int lastStepCount) {
        SharedPreferences sp = mContext.getSharedPreferences("pedometer",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites any earlier entry for the same user; for example, date "d" and 350 steps are
        // stored as "d,350".
        editor.putString(userId, lastSystemDate + "," + lastStepCount);
        editor.commit();
    }

    public String get(String userId) {
        SharedPreferences sp = mContext.getSharedPreferences("pedometer",
                Context.MODE_PRIVATE);
        // Returns null when nothing was saved for this user.
        return sp.getString(userId, null);
    }

    /**
     * Replaces the stored Context on every call, even when the instance already exists.
     */
    public static PedometerPreferencesUtils getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new PedometerPreferencesUtils();
        }
        return instance;
    }


    public static Context getContext() {
        return mContext;
    }

}
