/*
 * Plain JUnit tests, without Robolectric, of the JSON parsers of several data classes. Each test
 * feeds literal JSON and checks the parsed fields, the defaults for missing keys, the conversions
 * between numbers and text, and how null or incomplete input is handled. Lists come back in the
 * order of the source array.
 */
package com.ralsarex.mobile72.sxhjy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.ralsarex.mobile72.sxhjy.data.http.PhotoKaoqinBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class DataParsersTest {

    @Test
    public void runDataKeepsTheArraysOrderAndDefaultsMissingFields() throws Exception {
        // The distance "3200" is read as the int 3200. An empty object gives "" for the date and 0
        // for the distance, with no exception.
        List<DailyRunData> daily = DailyRunData.parseFromJson(new JSONArray("[{\"rundate\":\"12-14\",\"rundistance\":\"3200\"},{}]"));
        assertEquals("12-14", daily.get(0).getRunDate());
        assertEquals(3200, daily.get(0).getRunDistance());
        assertEquals("", daily.get(1).getRunDate());
        assertEquals(0, daily.get(1).getRunDistance());
        List<ExamineRunData> examine = ExamineRunData.parseFromJson(new JSONArray("[{\"testdate\":\"12-15\",\"testnum\":12}]"));
        assertEquals("12-15", examine.get(0).getTestDate());
        assertEquals(12, examine.get(0).getTestNum());
        // A null array gives an empty list instead of throwing.
        assertTrue(ExamineRunData.parseFromJson((JSONArray) null).isEmpty());
        assertTrue(PhotoKaoqinBean.parseFromJson((JSONArray) null).isEmpty());
    }

    @Test
    public void menusReadRootKeysAndSubKeysOneLevelDeep() throws Exception {
        // Root entries read rootName, rootUrl, rootPara and appName; rootPara "2" becomes the int
        // 2.
        List<MenusBean> menus = MenusBean.parseJson(new JSONObject("{\"data\":[{\"rootName\":\"成长\",\"rootUrl\":\"u\",\"rootPara\":\"2\","
                + "\"appName\":\"a\",\"subData\":[{\"subName\":\"体测\",\"subPara\":5,\"rootName\":\"x\",\"appName\":\"b\"}]}]}"));
        assertEquals("成长", menus.get(0).getName());
        assertEquals("u", menus.get(0).getJumpurl());
        assertEquals(2, menus.get(0).getPara());
        assertEquals("a", menus.get(0).getAppName());
        MenusBean sub = menus.get(0).getSubBeans().get(0);
        // Sub entries read subName and subPara and their own appName; the rootName "x" in a sub
        // entry is ignored.
        assertEquals("体测", sub.getName());
        assertEquals(5, sub.getPara());
        assertEquals("b", sub.getAppName());
        // A missing data key gives an empty list.
        assertTrue(MenusBean.parseJson(new JSONObject("{}")).isEmpty());
    }

    @Test
    public void topicTypesAndSubscriptionsStoreNumbersAsText() throws Exception {
        // Type codes are kept as text: a missing topictype becomes "0" and the number 3 becomes
        // "3". booksum stays an int, and a missing book becomes "0".
        List<TopicType> types = TopicType.parseJson(new JSONObject("{\"data\":[{\"topictype\":\"7\",\"topictypename\":\"活动\"},{}]}"));
        assertEquals("7", types.get(0).getTopictype());
        assertEquals("活动", types.get(0).getTopictypename());
        assertEquals("0", types.get(1).getTopictype());
        List<Subscription> subscriptions = Subscription.parseJson(new JSONObject("{\"data\":[{\"topictype\":3,\"booksum\":120}]}"));
        assertEquals("3", subscriptions.get(0).getTopictype());
        assertEquals("0", subscriptions.get(0).getBook());
        assertEquals(120, subscriptions.get(0).getBooksum());
    }

    @Test
    public void aPushMessageNeedsEveryKey() throws Exception {
        JSONObject json = new JSONObject("{\"type\":\"4\",\"title\":\"通知\",\"content\":\"明天放假\",\"opentype\":1,\"src_id\":\"9\",\"sub_id\":\"1\"}");
        PushMessage message = PushMessage.parseFromJson(json);
        // The type "4" maps to TYPE_NOTIFICATION.
        assertEquals(PushMessage.TYPE_NOTIFICATION, message.getType());
        assertEquals("明天放假", message.getContent());
        // Removing any one key, here sub_id, makes parsing throw JSONException; fail() runs only
        // if nothing was thrown.
        json.remove("sub_id");
        try {
            PushMessage.parseFromJson(json);
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void pushContentBindsMessageTypeByItsName() {
        // Gson binds by field name, so messageType 14 lands in that field and equals
        // TYPE_HOMEWORK.
        PushMessageContentWrapper content = new Gson().fromJson("{\"id\":3,\"title\":\"作业\",\"messageType\":14}", PushMessageContentWrapper.class);
        assertEquals(3, content.id);
        assertEquals("作业", content.title);
        assertEquals(PushMessage.TYPE_HOMEWORK, content.messageType);
    }
}
