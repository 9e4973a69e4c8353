/*
 * Shows PopWindow over a bare activity whose only view is a TextView used as the anchor. It checks
 * that the two messages are listed, that a pull-up loads the month before into the same list the
 * test passed in, and that cancel closes the popup.
 */
package com.ralsarex.mobile72.sxhjy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.data.http.MyMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {

    @Test
    public void showsTheMessagesLoadsTheMonthBeforeOnAPullUpAndCancelCloses() throws Exception {
        Screen.signIn();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(activity);
        activity.setContentView(anchor);
        // The popup is given this list and appends loaded messages to it, which is why the test
        // polls its size.
        final List<MyMsg> messages = new ArrayList<MyMsg>();
        messages.add(message("2", "王老师", "本周五下午三点召开家长会，请家长准时参加。", "2026-12-14 08:30:00"));
        messages.add(message("14", "李老师", "数学作业：练习册第35页。", "2026-12-11 16:05:00"));
        PopWindow popup = new PopWindow(activity, messages);
        popup.showPopupWindow(anchor);
        Screen.run(100);
        // Each row shows "source:content" and then the time, under the popup's title.
        assertTrue(Screen.texts().startsWith("最新通知\n王老师:本周五下午三点召开家长会，请家长准时参加。\n2026-12-14 08:30:00\n"));

        // the clock stands at 2026-12-15: a pull-up (after a drag to the list's end) asks for November 2026
        Screen.drag(Screen.find("chat_pop_listview"), 0, -300);
        // The first drag scrolls the list to its end; the second is the pull-up that triggers the
        // load.
        Screen.drag(Screen.find("chat_pop_listview"), 0, -300);
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.size() == 3;
            }
        }));
        // The loaded message is appended after the two existing ones, at index 2.
        assertEquals("期中考试成绩已发布。", messages.get(2).getContent());
        assertEquals("王老师", messages.get(2).getSource());

        Screen.tap(Screen.find("取消"));
        assertFalse(popup.isShowing());
    }

    /**
     * Builds a message with only the fields the popup's rows show.
     */
    private static MyMsg message(String type, String source, String content, String time) {
        MyMsg message = new MyMsg();
        message.setType(type);
        message.setSource(source);
        message.setContent(content);
        message.setCreateTime(time);
        return message;
    }
}
