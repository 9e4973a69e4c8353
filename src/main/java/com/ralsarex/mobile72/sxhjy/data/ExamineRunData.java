/*
 * Holds one test record, a date string and a count, and builds instances from org.json data. The
 * array parser walks every index and passes each element to the single-object parser. Both parsers
 * read with opt accessors, so absent keys produce defaults rather than exceptions.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * com.ralsarex.mobile72.sxhjy.data.ExamineRunData.java
 */
public class ExamineRunData implements Serializable {

    private static final long serialVersionUID = -5033239800120602065L;

    private String testDate;

    private long testNum;

    /**
     * A missing or non-numeric testnum becomes 0 and a missing testdate becomes an empty string,
     * so a fully populated object comes back even from an empty JSON object.
     */
    public static ExamineRunData parseFromJson(JSONObject jsonObj) {
        ExamineRunData examineRunData = new ExamineRunData();
        examineRunData.setTestDate(jsonObj.optString("testdate"));
        examineRunData.setTestNum(jsonObj.optLong("testnum"));
        return examineRunData;
    }

    /**
     * Returns a new list that is empty when the array is null or has no elements; otherwise
     * entries keep the array's index order.
     */
    public static ArrayList<ExamineRunData> parseFromJson(JSONArray jsonArray) {
        ArrayList<ExamineRunData> examineRunDatas = new ArrayList<ExamineRunData>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ExamineRunData examineRunData = parseFromJson(jsonArray.optJSONObject(i));
                if (examineRunData != null) {
                    examineRunDatas.add(examineRunData);
                }
            }
        }
        return examineRunDatas;
    }

    /**
     * @return the testDate
     */
    public String getTestDate() {
        return testDate;
    }

    /**
     * @param testDate the testDate to set
     */
    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }

    /**
     * @return the testNum
     */
    public long getTestNum() {
        return testNum;
    }

    /**
     * @param testNum the testNum to set
     */
    public void setTestNum(long testNum) {
        this.testNum = testNum;
    }
}
