/*
 * Opens HeSafeActivity against freshly signed-in stub data and checks three cases: the default
 * child's attendance list, a child with no records, and a server reply whose message the app
 * toasts.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeSafeActivityTest {

    @Test
    public void showsTheDefaultChildsRecordsWithoutARemoteId() throws Exception {
        Screen.signIn();
        HeSafeActivity activity = Screen.open(HeSafeActivity.class, new Intent());
        // Waiting first for the newest record's time ensures the list has loaded before the full
        // screen text is compared.
        assertTrue(Screen.untilText("2026-12-15 07:38:50"));
        assertEquals("返回\n和安全\n进校\n2026-12-14 07:41:26\n离校\n2026-12-14 16:32:05\n进校\n2026-12-15 07:38:50\n", Screen.texts());
        assertEquals(View.GONE, activity.findViewById(R.id.no_hesafe_layout).getVisibility());
    }

    @Test
    public void aChildWithoutRecordsShowsTheEmptyState() throws Exception {
        Screen.signIn();
        // remoteId 3002 selects a child for whom the expected state is the empty list.
        final HeSafeActivity activity = Screen.open(HeSafeActivity.class, new Intent().putExtra("remoteId", 3002L));
        assertTrue(Screen.untilText("暂无考勤记录"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.recordList)).getCount());
    }

    @Test
    public void aRetOtherThanZeroToastsTheServersMsg() throws Exception {
        // The stub's school users are emptied before the screen opens, so the app receives the
        // reply whose message it toasts.
        Screen.signIn().data("school").put("users", new JSONArray());
        Screen.open(HeSafeActivity.class, new Intent());
        assertTrue(Screen.untilToast("登录已失效，请重新登录"));
    }
}
