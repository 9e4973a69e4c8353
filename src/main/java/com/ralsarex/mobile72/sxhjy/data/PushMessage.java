/*
 * Represents a push notification decoded from a JSON object, holding a numeric type, title,
 * content, open type and two string ids. parseFromJson reads each field with strict get accessors.
 * A missing or wrongly typed key therefore aborts the whole parse with a JSONException, never
 * returning a partly filled message. The int constants name numeric values for the type field.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Serializable{

    private static final long serialVersionUID = -4650557878341484002L;

    /**
     * The constant values are not contiguous: after 1 to 5 come 14 and 20, so type values cannot
     * be treated as a dense range.
     */
    public static final int TYPE_NEWS = 1;
    
    public static final int TYPE_HUATI = 2;
    
    public static final int TYPE_HUODONG = 3;
    
    public static final int TYPE_NOTIFICATION = 4;
    
    public static final int TYPE_PINGYU = 5;
    //班级小助手
    public static final int TYPE_CLASSHELPER = 20;
    //作业消息  
    public static final int TYPE_HOMEWORK =14;
    /**
	 * 消息类型：
	 * 
	 * <li>1-资讯
	 * <li>2-话题
	 * <li>3-活动
	 * <li>4-通知
	 * 
	 * @see #TYPE_NEWS
	 * @see #TYPE_HUATI
	 * @see #TYPE_HUODONG
	 * @see #TYPE_NOTIFICATION
	 */
    private int type;

    private String title;

    private String content;

    private int opentype;

    private String src_id;

    private String sub_id;

    /**
     * getInt and getString coerce compatible values, so a numeric src_id such as 12 is stored as
     * the string "12", while an absent title throws.
     */
    public static PushMessage parseFromJson(JSONObject jsonObj) throws JSONException {
        PushMessage pushMessage = new PushMessage();
        pushMessage.setType(jsonObj.getInt("type"));
        pushMessage.setTitle(jsonObj.getString("title"));
        pushMessage.setContent(jsonObj.getString("content"));
        pushMessage.setOpentype(jsonObj.getInt("opentype"));
        pushMessage.setSrc_id(jsonObj.getString("src_id"));
        pushMessage.setSub_id(jsonObj.getString("sub_id"));
        return pushMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public String getSrc_id() {
        return src_id;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

}
