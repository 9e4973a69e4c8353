/*
 * Checks the message detail screen. The open helper passes the message id and the header fields as
 * intent extras. The tests wait for the comment list, then check the header text, the praise line,
 * the comment order and the comment form. The comment helper renders a row as "user content" so
 * that rows compare as plain strings. untilFirst polls for a list of 6 entries with the expected
 * first row, which also covers the reload that follows a posted comment.
 */
package com.ralsarex.mobile72.sxhjy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.R;
import com.ralsarex.mobile72.sxhjy.data.http.MsgDetails;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MsgDetailsActivityTest {

    private static MsgDetailsActivity open(int msgid) {
        return Screen.open(MsgDetailsActivity.class, new Intent().putExtra("msgid", msgid).putExtra("name", "王老师")
                .putExtra("time", "2026-12-10 09:00").putExtra("type1", "通知").putExtra("content", "周六开运动会"));
    }

    private static String comment(MsgDetailsActivity activity, int position) {
        // Rows are MsgDetails objects from the list's adapter, so positions count from the first
        // comment.
        MsgDetails details = (MsgDetails) ((ListView) activity.findViewById(R.id.listview)).getItemAtPosition(position);
        return details.getUserName() + " " + details.getContent();
    }

    private static boolean untilFirst(final MsgDetailsActivity activity, final String comment) throws Exception {
        return Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checking both the count and row 0 means a half-finished reload, with either
                // condition still stale, keeps the poll waiting.
                return ((ListView) activity.findViewById(R.id.listview)).getCount() == 6 && comment(activity, 0).equals(comment);
            }
        });
    }

    @Test
    public void showsTheHeaderTenPraisersAndTheFirstFiveCommentsAndOpensTheFullList() throws Exception {
        Screen.signIn();
        MsgDetailsActivity activity = open(2001);
        // Comments arrive newest first: floor 23 is at row 0 and floor 19 at row 4.
        assertTrue(untilFirst(activity, "何静 谢谢提醒。（23楼）"));
        assertTrue(Screen.untilText("返回\n详情\n王老师\n2026-12-10 09:00\n通知\n周六开运动会\n"
                + "李卫东、王丽、陈晓燕、刘志强、赵敏、孙海峰、周婷、吴军、郑红梅、冯磊...共12个人点赞\n"));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals("周婷 这个活动很有意义，支持！（19楼）", comment(activity, 4));

        // Dragging up by 400 pixels scrolls the list to its end, where the total-count line is
        // shown.
        Screen.drag(list, 0, -400);
        assertTrue(Screen.untilText("共23条评论,点击查看更多"));
        // The count line opens the full comment list, passing the message id under the key "id".
        Screen.tap(Screen.find("textview1"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgDetailsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2001, started.getIntExtra("id", 0));
    }

    @Test
    public void aPostedCommentShowsFirstAfterTheReloadAndAnEmptyOneIsNotSent() throws Exception {
        Screen.signIn();
        MsgDetailsActivity activity = open(2001);
        assertTrue(untilFirst(activity, "何静 谢谢提醒。（23楼）"));

        // An empty comment is stopped on the device with a toast; after half a second the server
        // still holds 23 comments.
        Screen.tap(Screen.find("btn_sumbit"));
        assertEquals("请输入要评论的内容", ShadowToast.getTextOfLatestToast());
        Screen.run(500);
        assertEquals(23, Screen.server().data("comments").getJSONObject("messages").getJSONObject("2001").getJSONArray("comments").length());

        Screen.type("周六见");
        Screen.tap(Screen.find("btn_sumbit"));
        // After a post, the list reloads with the signed-in user's comment first, the input is
        // cleared, the previous first row moves to row 1, and the total becomes 24.
        assertTrue(untilFirst(activity, "张建国 周六见"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.edit_content)).getText().toString());
        assertEquals("何静 谢谢提醒。（23楼）", comment(activity, 1));
        Screen.drag(activity.findViewById(R.id.listview), 0, -400);
        assertTrue(Screen.untilText("共24条评论,点击查看更多"));
    }

    @Test
    public void aCommentTheServerRejectsToastsItsMsg() throws Exception {
        // With no users on the server, the comment call is refused, and the toast shows the
        // server's message unchanged.
        Screen.signIn().data("school").put("users", new JSONArray());
        open(2001);
        Screen.type("周六见");
        Screen.tap(Screen.find("btn_sumbit"));
        assertTrue(Screen.untilToast("登录已失效，请重新登录"));
    }

    @Test
    public void fewerThanTenPraisersAreAllNamedAndNoneHidesTheLine() throws Exception {
        Screen.signIn();
        open(2002);
        // With fewer than ten praisers, all are named and no ellipsis appears; a message without
        // comments still shows a count of 0.
        assertTrue(Screen.untilText("李卫东、王丽、陈晓燕共3个人点赞"));
        assertTrue(Screen.untilText("共0条评论,点击查看更多"));
        // Message 2003 has no praisers, so the praise line is set to GONE instead of being shown
        // empty.
        final MsgDetailsActivity none = open(2003);
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.tx_dz_list).getVisibility() == View.GONE;
            }
        }));
    }
}
