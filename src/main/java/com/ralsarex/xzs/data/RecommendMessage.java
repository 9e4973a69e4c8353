/*
 * Recommended question parsed from JSON: a title, a list of sub-questions and one ReplyMessage.
 * All three are built from the same JSON object, and the reply's kind depends on its "type". The
 * array parser returns null for a null array, returns an empty list for an empty one and drops
 * elements that are not objects.
 */
package com.ralsarex.xzs.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendMessage implements Serializable {
    private String title;
    private ArrayList<RecommendSubMessage> subMessageList;
    /**
     * Always set by parseJson, so it is never null on an object that came from JSON.
     */
    private ReplyMessage replyMessage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<RecommendSubMessage> getSubMessageList() {
        return subMessageList;
    }

    public void setSubMessageList(ArrayList<RecommendSubMessage> subMessageList) {
        this.subMessageList = subMessageList;
    }

    public ReplyMessage getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(ReplyMessage replyMessage) {
        this.replyMessage = replyMessage;
    }

    public static RecommendMessage parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        RecommendMessage recommendMessage = new RecommendMessage();
        // The title comes from the "question" key, not from "title". "title" is read only into a
        // type-2 reply.
        recommendMessage.setTitle(json.optString("question"));
        // Null when "serviceAttentionList" is absent.
        recommendMessage.setSubMessageList(RecommendSubMessage.parseJson(json.optJSONArray("serviceAttentionList")));
        ReplyMessage replyMessage = new ReplyMessage();
        // Type 2 is a rich reply with title, description, image and link. Any other value,
        // including a missing type, becomes a plain reply of type 0.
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
            // A plain reply keeps its answer text in the reply's title here, while
            // RecommendSubMessage puts it in the description.
            replyMessage.setTitle(json.optString("answer"));
        }
        recommendMessage.setReplyMessage(replyMessage);
        return recommendMessage;
    }

    /**
     * Used by Message.parseJson for its "recommendMessageList" key.
     */
    public static ArrayList<RecommendMessage> parseJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<RecommendMessage> recommendMessageArrayList = new ArrayList<RecommendMessage>();
        if (jsonArray.length() == 0) {
            return recommendMessageArrayList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            RecommendMessage t = parseJson(json);
            if (t != null) {
                recommendMessageArrayList.add(t);
            }
        }
        return recommendMessageArrayList;
    }
}
