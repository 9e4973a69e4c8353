/*
 * Checks the row adapter behind the sports test list for group 7, whose rows are the 50 m run, the
 * standing long jump and the sit-ups. The tests confirm that only one row is expanded at a time,
 * that the stopwatch resets when the server refuses a timing, and that a running timing survives a
 * rebind of the list.
 */
package com.ralsarex.mobile72.sxhjy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.activity.sports.AllTestActivity;
import com.ralsarex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start: the window is visible, so the Chronometer ticks
public class TestListAdapterTest {

    @Test
    public void oneRowIsOpenAtATime() throws Exception {
        Screen.signIn();
        AllTestActivity activity = Screen.open(AllTestActivity.class, AllTestActivity.getIntent(RuntimeEnvironment.getApplication(), 7));
        assertTrue(Screen.untilText("立定跳远"));
        ListView list = (ListView) activity.findViewById(R.id.test_listview);
        // The first row, the timed item, starts expanded with its stopwatch area visible.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.time_layout).getVisibility());

        // Opening the second row collapses the first. The second row shows its input, unit and
        // submit button, and only one row reads "收起".
        Screen.tap(Screen.find("立定跳远"));
        Screen.run(500);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.time_layout).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.edt_layout).getVisibility());
        assertTrue(Screen.texts().contains("50米跑\n展开\n立定跳远\n收起\n[成绩]\n米\n提交\n仰卧起坐\n展开\n"));

        // Tapping the open row again collapses it, which leaves every row closed.
        Screen.tap(Screen.find("立定跳远"));
        Screen.run(500);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.edt_layout).getVisibility());
        assertFalse(Screen.texts().contains("收起"));
    }

    @Test
    public void aRefusedTimingResetsTheStopwatch() throws Exception {
        StubServer server = Screen.signIn();
        Screen.open(AllTestActivity.class, AllTestActivity.getIntent(RuntimeEnvironment.getApplication(), 7));
        assertTrue(Screen.untilText("开始"));
        // Removing the first item on the server makes the end-of-timing call for that item fail.
        server.data("sports").getJSONArray("items").remove(0);
        Screen.tap(Screen.find("开始"));
        Screen.run(3000);
        // While timing, the display has moved off zero and "start" is disabled.
        assertFalse(Screen.texts().contains("00:00:00"));
        assertFalse(Screen.find("开始").isEnabled());
        Screen.tap(Screen.find("结束"));
        assertTrue(Screen.untilToast("没有这个测试项目"));
        // After the refusal, the stopwatch is back at zero, "start" is enabled again and "end" is
        // disabled.
        assertTrue(Screen.texts().contains("50米跑\n收起\n00:00:00\n"));
        assertTrue(Screen.find("开始").isEnabled());
        assertFalse(Screen.find("结束").isEnabled());
    }

    @Test
    public void aTimingGoesOnEndingWhenTheListIsRefreshed() throws Exception {
        Screen.signIn();
        AllTestActivity activity = Screen.open(AllTestActivity.class, AllTestActivity.getIntent(RuntimeEnvironment.getApplication(), 7));
        assertTrue(Screen.untilText("开始"));
        Screen.tap(Screen.find("开始"));
        Screen.run(3000);
        // The list's adapter is a HeaderViewListAdapter wrapping the row adapter, so the rows are
        // rebound through the wrapped one while the timing runs.
        ListView list = (ListView) activity.findViewById(R.id.test_listview);
        ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        Screen.run(100);
        // After the rebind, "end" is still enabled, and the recorded time counts from the original
        // start.
        assertTrue(Screen.find("结束").isEnabled());
        Screen.tap(Screen.find("结束"));
        assertTrue(Screen.untilText("已测试\n4秒\n"));
    }
}
