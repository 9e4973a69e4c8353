/*
 * Checks the favourites screen. It lists the topics in the server's favs array for account 1001,
 * reloads on a pull down, and opens a tapped topic in the detail screen while reporting the read.
 * The tests change favs on the server between loads to check that a reload replaces the list,
 * including when the list becomes empty.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralsarex.Screen;
import com.ralsarex.stub.StubServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void theFavouritesReloadOnAPullAndATopicOpensCounted() throws Exception {
        final StubServer server = Screen.signIn();
        Screen.open(MyCollectionActivity.class, new Intent());
        assertTrue(Screen.untilText("书香校园专题"));
        // Each row shows the tag, title, summary, date, comment count and read count, in that
        // order.
        assertTrue(Screen.texts().contains("我的收藏\n家教\n如何培养孩子的阅读习惯\n"));
        assertTrue(Screen.texts().contains("阅读\n书香校园专题\n推荐书目、读书笔记和阅读之星评选，都在这里。\n2026-12-05\n31\n860\n"));

        // Adding topic 2002 on the server only shows after the pull-down reload, which the drag of
        // 300 pixels triggers.
        server.data("home").getJSONObject("favs").getJSONArray("1001").put("2002");
        Screen.drag(Screen.find("list"), 0, 300);
        assertTrue(Screen.untilText("亲子运动会邀请函"));

        Screen.tap(Screen.find("书香校园专题"));
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The intent carries the title, the topic url on the server's base, the comment count as
        // text and the account's token at-1001.
        assertEquals("专题活动", topic.getStringExtra("title"));
        assertEquals(server.url() + "/demo/topic/3002.html", topic.getStringExtra("url"));
        assertEquals("31", topic.getStringExtra("comment_num"));
        assertEquals("at-1001", topic.getStringExtra("token"));
        // The read is counted on the server: readNum for that topic goes from the 860 shown above
        // to 861.
        assertTrue(Screen.untilValue(server.data("home").getJSONObject("topics").getJSONArray("9014").getJSONObject(1), "readNum", "861"));
    }

    @Test
    public void aReloadWithNoFavouritesLeftEmptiesTheListAndShowsTheServersMsg() throws Exception {
        StubServer server = Screen.signIn();
        Screen.open(MyCollectionActivity.class, new Intent());
        assertTrue(Screen.untilText("书香校园专题"));
        server.data("home").getJSONObject("favs").put("1001", new JSONArray());
        Screen.drag(Screen.find("list"), 0, 300);
        // An empty favourites reload toasts the server's message and clears the rows; the old
        // topics are not kept.
        assertTrue(Screen.untilToast("暂无收藏"));
        assertEquals(0, ((ListView) Screen.find("ListView")).getCount());
    }
}
