package com.ralsarex.xzs.data;

import java.io.Serializable;

/**
 * 推荐问题的回复：type 0 文本，1 图片，2 图文(标题、描述、图片、链接)
 */
public class ReplyMessage implements Serializable {
    private long id;
    private int type;
    private String title;
    private String desc;
    private String imageUrl;
    private String directUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }
}
