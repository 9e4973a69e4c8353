/*
 * Checks the home tab's fragment through HomeActivity. It covers the ad banner, the topic list,
 * each child's latest message, the shortcut tabs, two event bus events and the lifecycle. Some
 * tests open the home with Screen.open; others keep an ActivityController so they can pause,
 * resume or destroy it explicitly. Tests edit the sign-in data, such as which child is the
 * default, and then call SignIn.signIn again so the app picks up the change before the home is
 * opened or refreshed.
 */
package com.ralsarex.mobile72.sxhjy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.activity.HomeActivity;
import com.ralsarex.mobile72.sxhjy.activity.JxHomeworkDetailActivity2;
import com.ralsarex.mobile72.sxhjy.app.BaseApplication;
import com.ralsarex.mobile72.sxhjy.data.Topic;
import com.ralsarex.mobile72.sxhjy.utils.FirstEvent;
import com.ralsarex.mobile72.sxhjy.utils.TopicEvent;
import com.ralsarex.stub.SignIn;
import com.ralsarex.stub.StubServer;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TodayTopicFragmentTest {

    @Test
    public void theHomeShowsAdsTopicsAndEachChildsLatestMessage() throws Exception {
        Screen.signIn();
        final Activity home = Screen.open(HomeActivity.class, new Intent());
        // Loading is asynchronous: wait for a topic's read count and a homework message before
        // reading all texts at once.
        assertTrue(Screen.untilText("2.6万"));
        assertTrue(Screen.untilText("语文作业：背诵古诗《静夜思》。"));
        String texts = Screen.texts();
        // Only the latest message per child is shown, with its class and kind, a short time and
        // the content. The older homework and exam messages are absent.
        assertTrue(texts.contains("通知\n三年级二班【通知公告】\n12-14 08:30\n本周五下午三点召开家长会，请家长准时参加。\n"));
        assertTrue(texts.contains("语文\n一年级一班【作业公告】\n12-10 17:20\n"));
        assertFalse(texts.contains("数学作业") || texts.contains("期中考试"));
        // 60 characters then "...", the tag's text (新闻 without one, or with "null"), counts above 10000 in 万
        assertTrue(texts.contains("通知\n寒假安全教育致家长的一封信\n寒假即将来临，为了让孩子度过一个安全、愉快、有意义的假期，请各位家长配合学校做好以下几点：一是注意交通安全，二是注意防火...\n2026-12-15\n12\n1.2万\n"));
        // 10000 itself stays as is. The 万 form also applies to comment counts, as 1.0万 shows, and
        // it keeps one decimal.
        assertTrue(texts.contains("家教\n如何培养孩子的阅读习惯\n每天陪孩子读二十分钟书，比什么都重要。\n2026-12-14\n368\n10000\n"));
        assertTrue(texts.contains("新闻\n全市中小学冬季运动会开幕\n"));
        assertTrue(texts.contains("新闻\n小蜗牛的坚持\n一只小蜗牛决定爬到山顶去看日出。\n2026-12-12\n1.0万\n2.6万\n"));
        // An unread message shows the dot. With a default child, the top tab row is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.unreaddot).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_top_tab).getVisibility());
        final ViewPager ads = (ViewPager) home.findViewById(R.id.today_topic_layout);
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ads arrive after the first layout, so the poll waits for three banner pages,
                // one per ad.
                return ads.getAdapter().getCount() == 3;
            }
        }));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.tips)).getChildCount());
        assertEquals(0, ads.getCurrentItem());
        // every 6 s the next ad
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.getCurrentItem() == 1;
            }
        }));
    }

    @Test
    public void theTabsTopicsAndAdsOpenTheirScreens() throws Exception {
        StubServer server = Screen.signIn();
        Screen.open(HomeActivity.class, new Intent());
        assertTrue(Screen.untilText("856"));
        // The array holds pairs of a view name and the expected target. Bottom tabs are checked by
        // activity name; top tabs all open WebViewThActivity with the pair's title and the child's
        // org code and id.
        String[] tabs = {"new_tab_1", "JxhdListActivity", "new_tab_2", "SchoolNoticeActivity", "new_tab_3", "ScoreActivity",
                "new_tab_4", "PrincipalMailboxActivity", "new_top_tab_1", "课程表", "new_top_tab_2", "考勤", "new_top_tab_3", "选课",
                "new_top_tab_4", "请假"};
        for (int i = 0; i < tabs.length; i += 2) {
            Screen.tap(Screen.find(tabs[i]));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (tabs[i].startsWith("new_top_tab")) {
                // substring(10) drops the first ten characters of the short class name, the
                // package part before the activity name.
                assertEquals("WebViewThActivity", started.getComponent().getShortClassName().substring(10));
                assertEquals(tabs[i + 1], started.getStringExtra("title"));
                assertEquals("400013168", started.getStringExtra("sub_org_code"));
                assertEquals("501", started.getStringExtra("sub"));
            } else {
                assertEquals(tabs[i + 1], started.getComponent().getShortClassName().substring(10));
            }
            // The first tab opens as a parent (isTeacher false), and the score tab carries the
            // default child's id, 501.
            if (i == 0) {
                assertFalse(started.getBooleanExtra("isTeacher", true));
            } else if (i == 4) {
                assertEquals(501L, started.getLongExtra("stuId", 0));
            }
        }

        // Tapping a topic opens it under the home's title, and the server's readNum for it goes
        // from 856 to 857.
        Screen.tap(Screen.find("全市中小学冬季运动会开幕"));
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("教育头条", topic.getStringExtra("title"));
        assertEquals(server.url() + "/demo/topic/1003.html", topic.getStringExtra("url"));
        assertTrue(Screen.untilValue(server.data("home").getJSONObject("topics").getJSONArray("9001").getJSONObject(2), "readNum", "857"));
        // the tap scrolled the topic into view: a drag back to the top, then the pull, which reloads topics and ads
        final ViewPager ads = (ViewPager) Screen.find("today_topic_layout");
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.getChildCount() > 0;
            }
        }));
        // The current page view is kept so the test can later see it detached, which shows that
        // the refresh rebuilt the banner's pages.
        final View oldAd = ads.getChildAt(0);
        Screen.drag(Screen.find("scrollview"), 0, 1000);
        Screen.drag(Screen.find("scrollview"), 0, 300);
        // After the refresh, the list shows the new read count.
        assertTrue(Screen.untilText("857"));
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return oldAd.getParent() == null && ads.getChildCount() > 0;
            }
        }));

        Screen.tap(ads);
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Ads opened from the home carry from=home, and the click is counted on the ad's server
        // record.
        assertEquals(server.url() + "/demo/ad/81.html?from=home&ad=81", ad.getStringExtra("url"));
        assertTrue(Screen.untilValue(server.data("home").getJSONObject("ads").getJSONArray("9001").getJSONObject(0), "clicks", "1"));
    }

    @Test
    public void aMessageReadInItsDetailsClearsTheDotWhenTheHomeResumes() throws Exception {
        Screen.signIn();
        // A controller is used instead of Screen.open so the home can be paused and resumed around
        // the detail screen.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final Activity home = controller.get();
        assertTrue(Screen.untilText("语文作业：背诵古诗《静夜思》。"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.unreaddot).getVisibility());
        Screen.tap(Screen.find("本周五下午三点召开家长会，请家长准时参加。"));
        // The detail activity only exists once openStarted creates it. Reading the message there
        // is what clears its unread state.
        controller.pause();
        assertTrue(Screen.openStarted() instanceof JxHomeworkDetailActivity2);
        assertTrue(Screen.texts().contains("消息详情\n王老师\n2026-12-14 08:30:00\n本周五下午三点召开家长会，请家长准时参加。\n"));
        // On resume the home checks again, and the dot hides once that check returns.
        controller.resume();
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.unreaddot).getVisibility() == View.GONE;
            }
        }));
    }

    @Test
    public void firstEventRechecksTheTopTabsAndReloadsTheMessagesTopicEventSetsAFlag() throws Exception {
        StubServer server = Screen.signIn();
        // With the first child not default and the second default, the top tabs are hidden.
        JSONArray children = server.data("signin").getJSONObject("account").getJSONArray("children");
        children.getJSONObject(0).put("defaultChild", 0);
        children.getJSONObject(1).put("defaultChild", 1);
        SignIn.signIn(RuntimeEnvironment.getApplication(), server);
        final Activity home = Screen.open(HomeActivity.class, new Intent());
        assertTrue(Screen.untilText("语文作业：背诵古诗《静夜思》。"));
        assertEquals(View.GONE, home.findViewById(R.id.new_top_tab).getVisibility());

        // The defaults are swapped and SignIn.signIn runs again, and a newer message for child 501
        // is put at index 0.
        children.getJSONObject(0).put("defaultChild", 1);
        children.getJSONObject(1).put("defaultChild", 0);
        SignIn.signIn(RuntimeEnvironment.getApplication(), server);
        server.data("home").getJSONObject("messages").getJSONArray("501").put(0, new JSONObject().put("id", "7004")
                .put("smsMessageType", "3").put("sendUserName", "王老师").put("recvTime", "2026-12-15 18:00:00").put("messageContent", "今天值日很认真。"));
        // FirstEvent shows the top tabs at once, which the next line asserts without waiting,
        // while the messages reload asynchronously.
        EventBus.getDefault().post(new FirstEvent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_top_tab).getVisibility());
        assertTrue(Screen.untilText("三年级二班【点评公告】"));

        final ListView list = (ListView) home.findViewById(R.id.list);
        // After TopicEvent(2, 1, 1), the topic at adapter position 2 ends up with flag 1.
        EventBus.getDefault().post(new TopicEvent(2, 1, 1));
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Topic) list.getAdapter().getItem(2)).getFlag() == 1;
            }
        }));
    }

    @Test
    public void withoutADefaultChildTheScoreTabOpensAndAClosedHomeStopsItsBanner() throws Exception {
        StubServer server = Screen.signIn();
        // When no child is the default, the score tab still opens, with stuId 0. The -1 fallback
        // shows that the extra was present.
        server.data("signin").getJSONObject("account").getJSONArray("children").getJSONObject(0).put("defaultChild", 0);
        SignIn.signIn(RuntimeEnvironment.getApplication(), server);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final ViewPager ads = (ViewPager) controller.get().findViewById(R.id.today_topic_layout);
        assertTrue(Screen.untilText("856"));
        Screen.tap(Screen.find("new_tab_3"));
        assertEquals(0L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("stuId", -1));

        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.getAdapter().getCount() == 3;
            }
        }));
        // Destroying the home clears BaseApplication.jxLisenter and stops the banner, which holds
        // the same page for the whole wait.
        controller.destroy();
        assertNull(BaseApplication.jxLisenter);
        final int shown = ads.getCurrentItem();
        assertFalse(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ads.getCurrentItem() != shown;
            }
        }));
    }
}
