/*
 * Describes one subscription entry with topic type, topic type name, book, picture URL and book
 * total. Entries are built either through the full constructor or through parseJson from the data
 * array of a JSON response. parseJson reads the topictype and book keys as numbers and stores them
 * as decimal strings, while picurl and topictypename are taken as text directly.
 */
package com.ralsarex.mobile72.sxhjy.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subscription implements Serializable {
    private static final long serialVersionUID = 5580069089363495204L;

    private String topictype;

    private String topictypename;

    private String book;

    private String picurl;

    private long booksum;

    /**
     * Assigns all five fields exactly as given, with no null checks or conversion.
     */
    public Subscription(String topictype, String topictypename, String book, String picurl,
            long booksum) {
        super();
        this.topictype = topictype;
        this.topictypename = topictypename;
        this.book = book;
        this.picurl = picurl;
        this.booksum = booksum;
    }

    public Subscription() {
        super();
    }

    /**
     * Returns an empty list when data is absent or empty; otherwise one entry per element, in
     * array order.
     */
    public static List<Subscription> parseJson(JSONObject jsonObject) {

        List<Subscription> list = new ArrayList<Subscription>();
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                Subscription subscription = new Subscription();
                // optInt followed by String.valueOf turns 3 or "3" into "3", and a missing or
                // non-numeric key into "0", whereas a missing picurl or topictypename becomes an
                // empty string.
                subscription.setTopictype(String.valueOf(obj.optInt("topictype")));
                subscription.setTopictypename(obj.optString("topictypename"));
                subscription.setBook(String.valueOf(obj.optInt("book")));
                subscription.setPicurl(obj.optString("picurl"));
                // optLong gives 0 when booksum is absent or not numeric.
                subscription.setBooksum(obj.optLong("booksum"));
                list.add(subscription);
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

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public long getBooksum() {
        return booksum;
    }

    public void setBooksum(long booksum) {
        this.booksum = booksum;
    }

}
