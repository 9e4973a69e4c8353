/*
 * Chat message model filled from JSON in two shapes. parseJson reads the full message form,
 * including nested recommended questions, and parseRecordJson reads the chat record form and
 * remaps its keys. Both array parsers return null for a null array and an empty list for an empty
 * one. They skip any element that is not a JSON object. equals and hashCode compare only the id.
 */
package com.ralsarex.xzs.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message implements Serializable {
    private String id;
    /**
     * In messages parsed from records this is 1 when the record's "type" is 1 and 0 otherwise.
     */
    private int from;
    private String chatId;
    private String chatUserName;
    private String chatUserUrl;
    /**
     * For records this is the zero-based form of the server's "category".
     */
    private int type;
    private String chatContent;
    private String richTitle;
    private String richPicUrl;
    private String richDesc;
    private String richClickUrl;

    /**
     * Null when the JSON has no "recommendMessageList" array, and empty when that array is empty.
     */
    private ArrayList<RecommendMessage> recommendMessageList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public String getChatUserUrl() {
        return chatUserUrl;
    }

    public void setChatUserUrl(String chatUserUrl) {
        this.chatUserUrl = chatUserUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public String getRichTitle() {
        return richTitle;
    }

    public void setRichTitle(String richTitle) {
        this.richTitle = richTitle;
    }

    public String getRichPicUrl() {
        return richPicUrl;
    }

    public void setRichPicUrl(String richPicUrl) {
        this.richPicUrl = richPicUrl;
    }

    public String getRichDesc() {
        return richDesc;
    }

    public void setRichDesc(String richDesc) {
        this.richDesc = richDesc;
    }

    public String getRichClickUrl() {
        return richClickUrl;
    }

    public void setRichClickUrl(String richClickUrl) {
        this.richClickUrl = richClickUrl;
    }

    public ArrayList<RecommendMessage> getRecommendMessageList() {
        return recommendMessageList;
    }

    public void setRecommendMessageList(ArrayList<RecommendMessage> recommendMessageList) {
        this.recommendMessageList = recommendMessageList;
    }

    /**
     * Missing keys do not fail, because org.json's optString yields "" and optInt yields 0.
     */
    public static Message parseJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        Message message = new Message();
        message.setId(json.optString("id"));
        message.setFrom(json.optInt("from"));
        // The key is all lowercase "chatid", unlike the camel-case keys around it.
        message.setChatId(json.optString("chatid"));
        message.setChatUserName(json.optString("chatUserName"));
        message.setChatUserUrl(json.optString("chatUserUrl"));
        message.setType(json.optInt("type"));
        message.setChatContent(json.optString("chatContent"));
        message.setRichTitle(json.optString("richTitle"));
        message.setRichPicUrl(json.optString("richPicUrl"));
        message.setRichDesc(json.optString("richDesc"));
        message.setRichClickUrl(json.optString("richClickUrl"));


        // Hands the nested array to RecommendMessage, which returns null if the key is absent.
        message.setRecommendMessageList(RecommendMessage.parseJson(
                json.optJSONArray("recommendMessageList")));

        return message;
    }

    /**
     * An element that is not an object reads as null from optJSONObject, so the single-object
     * parser returns null and the element is left out. The list can therefore be shorter than the
     * array.
     */
    public static ArrayList<Message> parseJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<Message> messageArrayList = new ArrayList<Message>();
        if (jsonArray.length() == 0) {
            return messageArrayList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            Message t = parseJson(json);
            if (t != null) {
                messageArrayList.add(t);
            }
        }
        return messageArrayList;
    }

    /**
     * Record form: "content" becomes the chat content and "userId" becomes the user name. Chat id,
     * user URL and rich fields stay null.
     */
    public static Message parseRecordJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        Message message = new Message();
        message.setId(json.optString("id"));
        message.setChatContent(json.optString("content"));
        // Server categories start at 1, so category 1 becomes local type 0 and category 3 becomes
        // type 2. A missing category gives -1.
        message.setType(json.optInt("category") - 1); // 接口里是从1开始的标识，与本地区分
        // Only "type" 1 maps to from 1. Any other value, including a missing one, maps to 0.
        message.setFrom(json.optInt("type") == 1 ? 1 : 0);
        message.setChatUserName(json.optString("userId"));
        return message;
    }

    /**
     * Same null, empty and skip rules as the full-form array parser, but each element goes through
     * parseRecordJson.
     */
    public static ArrayList<Message> parseRecordJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        ArrayList<Message> messageArrayList = new ArrayList<Message>();
        if (jsonArray.length() == 0) {
            return messageArrayList;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            Message t = parseRecordJson(json);
            if (t != null) {
                messageArrayList.add(t);
            }
        }
        return messageArrayList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two messages count as equal when their ids match, whatever their other fields hold.
        if (o instanceof Message) {
            Message fellow = (Message) o;
            return getId().equals(fellow.getId());
        } else {
            return false;
        }
    }

    /**
     * Consistent with equals, since equal ids give equal hashes.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
