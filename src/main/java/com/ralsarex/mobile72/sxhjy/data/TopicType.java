/*
 * Pairs a topic type id with its display name and builds a list of them from the data array of a
 * JSON object, one per element in array order.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicType implements Serializable {
    private static final long serialVersionUID = -8447453899060901123L;

    private String topictype;

    private String topictypename;

    public static List<TopicType> parseJson(JSONObject jsonObject) {

        List<TopicType> list = new ArrayList<TopicType>();
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                TopicType topicType = new TopicType();
                // The id is read as an int and stored as its decimal string, so an absent or
                // non-numeric topictype yields "0", while an absent name yields an empty string.
                topicType.setTopictype(String.valueOf(obj.optInt("topictype")));
                topicType.setTopictypename(obj.optString("topictypename"));
                list.add(topicType);
            }
        }
        return list;
    }

    public String getTopictype() {
        return topictype;
    }

    public void setTopictype(String topictype) {
        this.topictype = topictype;
    }

    public String getTopictypename() {
        return topictypename;
    }

    public void setTopictypename(String topictypename) {
        this.topictypename = topictypename;
    }
}
