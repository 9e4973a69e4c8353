/*
 * Pages through the full comment list of message 2001 by pull-ups, ten comments per page. It
 * checks that paging stops at the total the server reported and that a failed page can be
 * requested again. The comment helper renders a row as "user content" so that rows compare as
 * strings.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.http.MsgDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailsListActivityTest {

    @Test
    public void pullUpLoadsTheNextPageUntilTheCountIsReached() throws Exception {
        Screen.signIn();
        MsgDetailsListActivity activity = Screen.open(MsgDetailsListActivity.class, new Intent().putExtra("id", 2001));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The first page holds 10 comments, newest first.
        assertTrue(Screen.untilCount(list, 10));
        Screen.pullUp(list);
        assertTrue(Screen.untilCount(list, 20));
        // Row 10 is floor 13, the first comment of the second page.
        assertEquals("李卫东 收到，谢谢老师！（13楼）", comment(list, 10));
        Screen.pullUp(list);
        // The third page holds the last 3 comments, ending with floor 1 at row 22.
        assertTrue(Screen.untilCount(list, 23));
        assertEquals("李卫东 收到，谢谢老师！（1楼）", comment(list, 22));

        // the server was told 23: later comments there are not asked for
        JSONArray comments = Screen.server().data("comments").getJSONObject("messages").getJSONObject("2001").getJSONArray("comments");
        // Ten more comments on the server leave the list at 23 after a pull-up, because the count
        // already loaded reaches the total from the earlier response.
        for (int i = 0; i < 10; i++) {
            comments.put(new JSONObject().put("userName", "王丽").put("content", "补充" + i));
        }
        Screen.pullUp(list);
        Screen.run(1000);
        assertEquals(23, list.getCount());
    }

    @Test
    public void aPullUpThatFailsCanBeRepeatedForTheSamePage() throws Exception {
        Screen.signIn();
        MsgDetailsListActivity activity = Screen.open(MsgDetailsListActivity.class, new Intent().putExtra("id", 2001));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertTrue(Screen.untilCount(list, 10));
        // the server fails the next call (500)
        JSONObject message = Screen.server().data("comments").getJSONObject("messages").getJSONObject("2001");
        // Taking the comments array away makes the next page request fail; the array is kept so it
        // can be restored.
        Object comments = message.remove("comments");
        Screen.pullUp(list);
        Screen.run(1000);
        message.put("comments", comments);
        // The retry returns the second page (floor 13 at row 10), not the third, so the failed
        // attempt did not advance the page number.
        Screen.pullUp(list);
        assertTrue(Screen.untilCount(list, 20));
        assertEquals("李卫东 收到，谢谢老师！（13楼）", comment(list, 10));
    }

    private static String comment(ListView list, int position) {
        MsgDetails details = (MsgDetails) list.getItemAtPosition(position);
        return details.getUserName() + " " + details.getContent();
    }
}
