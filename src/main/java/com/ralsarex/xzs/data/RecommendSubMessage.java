/*
 * Sub-question under a recommended question: a title from "question" plus a ReplyMessage built
 * from the same JSON object. The reply is a rich type-2 reply or a plain type-0 one. The array
 * parser returns null for a null array, returns an empty list for an empty one and skips
 * non-object elements.
 */
package com.ralsarex.xzs.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendSubMessage implements Serializable {
    private String title;
    private ReplyMessage replyMessage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ReplyMessage getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    /**
     * The reply is always created, so a parsed sub-question never has a null reply.
     */
    public static RecommendSubMessage parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        RecommendSubMessage recommendSubMessage = new RecommendSubMessage();
        recommendSubMessage.setTitle(json.optString("question"));
        // Type 2 fills title, description, image URL and link. Any other type, or none, gives a
        // type-0 reply with only id and text.
        ReplyMessage replyMessage = new ReplyMessage();
        if (json.optInt("type") == 2) {
            replyMessage.setId(json.optLong("id"));
            replyMessage.setType(2);
            replyMessage.setTitle(json.optString("title"));
            replyMessage.setDesc(json.optString("describe"));
            replyMessage.setImageUrl(json.optString("imageUrl"));
            replyMessage.setDirectUrl(json.optString("url"));
        } else {
            replyMessage.setId(json.optLong("id"));
            replyMessage.setType(0);
            // The answer goes into the description here, not the title as in RecommendMessage.
            // Code that shows a plain reply must read the field that matches where the reply came
            // from.
            replyMessage.setDesc(json.optString("answer"));
        }
        recommendSubMessage.setReplyMessage(replyMessage);
        return recommendSubMessage;
    }

    /**
     * Called by RecommendMessage.parseJson with its "serviceAttentionList" array.
     */
    public static ArrayList<RecommendSubMessage> parseJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<RecommendSubMessage> recommendSubMessageArrayList = new ArrayList<RecommendSubMessage>();
        if (jsonArray.length() == 0) {
            return recommendSubMessageArrayList;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            RecommendSubMessage t = parseJson(json);
            if (t != null) {
                recommendSubMessageArrayList.add(t);
            }
        }
        return recommendSubMessageArrayList;
    }
}
