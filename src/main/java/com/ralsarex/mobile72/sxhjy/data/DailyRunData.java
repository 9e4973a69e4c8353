/*
 * Holds one day's run record, a date string and a distance, and builds instances from org.json
 * data. The array parser visits every index and hands each element to the single-object parser.
 * Both parsers read with opt accessors, so absent keys give default values instead of exceptions.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * com.ralsarex.mobile72.sxhjy.data.DailyRunData.java
 */
public class DailyRunData implements Serializable {

    private static final long serialVersionUID = 1403551732497653509L;

    private String runDate;

    private long runDistance;

    /**
     * A missing or non-numeric rundistance becomes 0 and a missing rundate becomes an empty
     * string, so a new object comes back even from an empty JSON object.
     */
    public static DailyRunData parseFromJson(JSONObject jsonObj) {
        DailyRunData dailyRunData = new DailyRunData();
        dailyRunData.setRunDistance(jsonObj.optLong("rundistance"));
        dailyRunData.setRunDate(jsonObj.optString("rundate"));
        return dailyRunData;
    }

    /**
     * Returns a new list that is empty when the array is null or has no elements; otherwise
     * entries follow the array's index order.
     */
    public static ArrayList<DailyRunData> parseFromJson(JSONArray jsonArray) {
        ArrayList<DailyRunData> dailyRunDatas = new ArrayList<DailyRunData>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                DailyRunData dailyRunData = parseFromJson(jsonArray.optJSONObject(i));
                if (dailyRunData != null) {
                    dailyRunDatas.add(dailyRunData);
                }
            }
        }
        return dailyRunDatas;
    }

    /**
     * @return the runDate
     */
    public String getRunDate() {
        return runDate;
    }

    /**
     * @param runDate the runDate to set
     */
    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    /**
     * @return the runDistance
     */
    public long getRunDistance() {
        return runDistance;
    }

    /**
     * @param runDistance the runDistance to set
     */
    public void setRunDistance(long runDistance) {
        this.runDistance = runDistance;
    }
}
