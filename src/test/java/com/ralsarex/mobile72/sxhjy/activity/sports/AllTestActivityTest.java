/*
 * Drives the sports test screen for test group 8, which has two items: a timed 50 m run with a
 * stopwatch and a sit-up count that is typed in. The header counts done and remaining items after
 * each scored item. The server's results array gets a submission only once every item is scored. A
 * re-scored item replaces its earlier score and is not counted twice. The @After hook closes every
 * open screen.
 */
package com.ralsarex.mobile72.sxhjy.activity.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.stub.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllTestActivityTest {

    @After
    public void close() {
        Screen.closeAll();
    }

    @Test
    public void scoresATimedAndATypedItemThenSubmitsAndShowsTheTotal() throws Exception {
        StubServer server = Screen.signIn();
        AllTestActivity activity = Screen.open(AllTestActivity.class, AllTestActivity.getIntent(RuntimeEnvironment.getApplication(), 8));
        assertTrue(Screen.untilText("已完成0项测试，还有2项需要测试"));
        // The full screen text shows the first row expanded with its stopwatch and buttons, and
        // the second row collapsed.
        assertEquals("返回\n体育测试\n已完成0项测试，还有2项需要测试\n50米跑\n收起\n00:00:00\n结束\n开始\n仰卧起坐\n展开\n", Screen.texts());

        Screen.tap(Screen.find("开始"));
        // Screen.run advances the clock while the stopwatch runs; after "end" the row shows the
        // measured seconds and a score of 90.
        Screen.run(7000);
        Screen.tap(Screen.find("结束"));
        assertTrue(Screen.untilText("已完成1项测试，还有1项需要测试"));
        assertTrue(Screen.texts().contains("50米跑\n已测试\n8秒\n90分\n展开\n"));
        // Scoring one item sends no result and keeps the total panel hidden.
        assertEquals(0, server.data("sports").getJSONArray("results").length());
        assertEquals(View.GONE, activity.findViewById(R.id.result_finished_layout).getVisibility());

        Screen.tap(Screen.find("仰卧起坐"));
        Screen.type("46");
        Screen.tap(Screen.find("提交"));
        // Completing the last item posts one result with total 63 and shows it. The expand
        // checkbox is then disabled, so finished rows stay closed.
        assertTrue(Screen.untilText("本次测试总分63分"));
        assertTrue(Screen.texts().contains("已完成2项测试，还有0项需要测试\n"));
        assertTrue(Screen.texts().contains("仰卧起坐\n已测试\n46个\n90分\n"));
        JSONArray results = server.data("sports").getJSONArray("results");
        assertEquals(1, results.length());
        assertEquals(63.0, results.getJSONObject(0).getDouble("total"), 0.001);
        assertFalse(Screen.find("checkbox_unfold").isEnabled());
    }

    @Test
    public void aBadValueToastsTheServersMsgAndARescoredItemCountsOnce() throws Exception {
        Screen.signIn();
        Screen.open(AllTestActivity.class, AllTestActivity.getIntent(RuntimeEnvironment.getApplication(), 8));
        assertTrue(Screen.untilText("仰卧起坐"));
        Screen.tap(Screen.find("仰卧起坐"));
        // Submitting with no value is refused by the server, and its message is toasted. The count
        // stays at 0 and the sit-up row stays open for another try.
        Screen.tap(Screen.find("提交"));
        assertTrue(Screen.untilToast("请输入正确的成绩"));
        assertTrue(Screen.texts().contains("已完成0项测试，还有2项需要测试\n50米跑\n展开\n仰卧起坐\n收起\n"));

        Screen.type("46");
        Screen.tap(Screen.find("提交"));
        assertTrue(Screen.untilText("90分"));
        // Re-scoring sit-ups with 52 gives 100 points, but the done count stays at 1.
        Screen.tap(Screen.find("仰卧起坐"));
        Screen.type("52");
        Screen.tap(Screen.find("提交"));
        assertTrue(Screen.untilText("100分"));
        Screen.run(500);
        assertTrue(Screen.texts().contains("已完成1项测试，还有1项需要测试\n"));
    }
}
