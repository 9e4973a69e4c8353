/*
 * Checks the activity notice screen against the stub server. Each test signs in, opens the
 * activity, waits for the list to load, and then checks the rendered text, the banner pager and
 * the intents it starts. Between steps the tests edit the server's JSON data to change what the
 * next request returns. They also read that data back to confirm that taps were counted on the
 * server. The @After hook closes every open screen, so a banner that is still turning cannot run
 * into the next test.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.ralsarex.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HuoDongNoticeActivityTest {

    @After
    public void close() {
        // The first test relies on closeAll stopping the banner timer, so this also keeps pager
        // ticks from leaking between tests.
        Screen.closeAll();
    }

    @Test
    public void theTabsShowTheirTopicsUnderTheAdsAndATopicOrAdOpensCounted() throws Exception {
        StubServer server = Screen.signIn();
        Activity activity = Screen.open(HuoDongNoticeActivity.class, new Intent());
        ListView list = (ListView) Screen.find("ListView");
        // Loading is asynchronous, so untilCount polls until the default tab's first page of 20
        // rows is in the list instead of asserting at once.
        assertTrue(Screen.untilCount(list, 20));
        // The texts are joined with newlines in screen order, so this one substring checks the
        // title, the tab titles and the first topic's tag and title together.
        assertTrue(Screen.texts().contains("活动板报\n热门活动\n专题活动\n活动\n寒假冬令营开始报名\n"));
        // The stub holds two ads for this screen, which gives two banner pages and one indicator
        // view per page in tips.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.today_topic_layout)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.tips)).getChildCount());

        // Switching tabs must replace the rows, not append to them: the count drops to 3 and the
        // first tab's topic is gone.
        Screen.tap(Screen.find("专题活动"));
        assertTrue(Screen.untilCount(list, 3));
        assertTrue(Screen.texts().contains("专题\n安全教育专题\n防溺水、防火、交通安全，一图读懂冬季安全要点。\n2026-12-10\n8\n1.6万\n"));
        assertFalse(Screen.texts().contains("寒假冬令营开始报名"));

        // A topic tap starts the detail screen with the screen's title and a url built on the
        // server's base, then reports the read; untilValue polls until that topic's readNum on the
        // server becomes 861.
        Screen.tap(Screen.find("书香校园专题"));
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("活动板报", topic.getStringExtra("title"));
        assertEquals(server.url() + "/demo/topic/3002.html", topic.getStringExtra("url"));
        assertTrue(Screen.untilValue(server.data("home").getJSONObject("topics").getJSONArray("9014").getJSONObject(1), "readNum", "861"));

        // Tapping the banner opens the current ad with from=huodong and the ad id appended, and
        // the server's click count for that ad goes from nothing to 1.
        Screen.tap(Screen.find("today_topic_layout"));
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/demo/ad/91.html?from=huodong&ad=91", ad.getStringExtra("url"));
        assertTrue(Screen.untilValue(server.data("home").getJSONObject("ads").getJSONArray("9014").getJSONObject(0), "clicks", "1"));

        // left: the banner turns no more
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.today_topic_layout);
        // The page is recorded before closing; until returning false means the pager never moved
        // during the whole wait.
        final int shown = pager.getCurrentItem();
        Screen.closeAll();
        assertFalse(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getCurrentItem() != shown;
            }
        }));
    }

    @Test
    public void adsReloadedOnATabSwitchReplaceTheBannersPages() throws Exception {
        StubServer server = Screen.signIn();
        Activity activity = Screen.open(HuoDongNoticeActivity.class, new Intent());
        assertTrue(Screen.untilCount((ListView) Screen.find("ListView"), 20));
        // Removing the first ad on the server means only the next ads load can notice the change,
        // and that load is triggered by the tab switch.
        server.data("home").getJSONObject("ads").getJSONArray("9014").remove(0);
        Screen.tap(Screen.find("专题活动"));
        // No row count changes here to wait on, so the test gives the reload a fixed second of run
        // time.
        Screen.run(1000);
        // One dot left, and the tap lands on ad 92: the banner's pages were rebuilt from the new
        // list, not kept from the old one.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.tips)).getChildCount());
        Screen.tap(Screen.find("today_topic_layout"));
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/demo/ad/92.html?from=huodong&ad=92", ad.getStringExtra("url"));
    }

    @Test
    public void pullUpPagesOnWhileAPageIsFullRetOneOnPageOneIsTheServersMsgLaterNoMore() throws Exception {
        StubServer server = Screen.signIn();
        JSONObject topics = server.data("home").getJSONObject("topics");
        JSONArray hot = topics.getJSONArray("9013");
        // With tab 9013 empty, the very first load returns nothing and the server's empty message
        // is toasted; the original array is kept so it can be put back.
        topics.put("9013", new JSONArray());
        Screen.open(HuoDongNoticeActivity.class, new Intent());
        assertTrue(Screen.untilToast("暂无更多内容"));

        topics.put("9013", hot);
        ListView list = (ListView) Screen.find("ListView");
        // Dragging the list down 300 pixels is a pull-to-refresh, which reloads page one from the
        // restored data.
        Screen.drag(Screen.find("list"), 0, 300);
        assertTrue(Screen.untilCount(list, 20));
        // Page one was full with 20 rows, so the pull-up asks for page two, which holds the last 5
        // topics, making 25 rows.
        Screen.pullUp(list);
        assertTrue(Screen.untilCount(list, 25));
        assertEquals("周末公益课堂（第1期）", ((Topic) list.getItemAtPosition(24)).getTitle());
        // 25 is not a full page: no more pull-ups
        Screen.pullUp(list);
        // A short page stops paging: the pull-up sends nothing, so after a second of run time the
        // count is still 25.
        Screen.run(1000);
        assertEquals(25, list.getCount());

        // exactly 20 left: the pull-up past the end says so and keeps the list
        for (int i = 0; i < 5; i++) {
            // Removing index 20 five times drops the 21st to 25th entries, leaving exactly 20
            // topics on the server.
            hot.remove(20);
        }
        // Scrolling to the top first lets the next drag act as a refresh and not as a scroll.
        list.setSelection(0);
        Screen.run(100);
        Screen.drag(Screen.find("list"), 0, 300);
        assertTrue(Screen.untilCount(list, 20));
        Screen.pullUp(list);
        // Page two comes back empty: the end message is toasted and the 20 rows stay, with nothing
        // cleared.
        assertTrue(Screen.untilToast("没有更多了。。。"));
        assertEquals(20, list.getCount());

        // 25 more: the next pull-up asks for page 2 again, and pages go on while they are full
        for (int i = 0; i < 25; i++) {
            // i % 20 cycles over the first 20 entries, appending 25 copies for 45 in all. The
            // empty page did not advance the page number, so page two returns 20 rows (40 in the
            // list) and page three returns 5 (45).
            hot.put(hot.getJSONObject(i % 20));
        }
        Screen.pullUp(list);
        assertTrue(Screen.untilCount(list, 40));
        Screen.pullUp(list);
        assertTrue(Screen.untilCount(list, 45));
    }
}
