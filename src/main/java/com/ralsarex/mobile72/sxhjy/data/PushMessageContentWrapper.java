/*
 * Public-field holder for a pushed message body; Gson maps messageType to the JSON key of the same
 * name.
 */
package com.ralsarex.mobile72.sxhjy.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushMessageContentWrapper implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;

    public String name;

    public String content;

    public String title;

    /**
     * 消息类型
     */
    @SerializedName("messageType")
    public int messageType;

}
