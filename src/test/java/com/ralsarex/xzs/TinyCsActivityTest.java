/*
 * Exercises TinyCsActivity, the customer-service chat, against the stub server signed in before
 * each test. Helpers open the chat and wait for its first page, reach the MessageAdapter behind
 * the pull-to-refresh list, count items by content, and poll until the list reaches a given count.
 * send types a text, taps send, and waits for the input to empty. The tests read the server's chat
 * data, and alter it to expire tokens or add records, then check it against what the adapter
 * shows. They cover paging, the timed refresh, auto replies, login retries, pictures and faces.
 */
package com.ralsarex.xzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsarex.Screen;
import com.ralsarex.stub.StubServer;
import com.ralsarex.ui.widget.PullToRefreshListView;
import com.ralsarex.xzs.adapter.MessageAdapter;
import com.ralsarex.xzs.app.AppWorkspaceManager;
import com.ralsarex.xzs.app.Const;
import com.ralsarex.xzs.data.Message;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TinyCsActivityTest {

    /**
     * Gives access to the stub's chat data, whose records, visits and tokens the tests read and
     * change.
     */
    private StubServer server;
    private TinyCsActivity chat;

    @Before
    public void signIn() throws Exception {
        server = Screen.signIn();
    }

    @After
    public void close() {
        // Closes every screen a test opened, so nothing is carried into the next test.
        Screen.closeAll();
    }

    static TinyCsActivity open() throws Exception {
        TinyCsActivity chat = Screen.open(TinyCsActivity.class, new Intent());
        // The question text marks the end of opening, because the welcome and the questions come
        // after the records.
        assertTrue(Screen.untilText("暑期夏令营"));
        return chat;
    }

    static MessageAdapter adapter(Activity chat) {
        // The adapter sits on the list inside PullToRefreshListView, not on that view itself.
        return (MessageAdapter) ((PullToRefreshListView) chat.findViewById(R.id.listView)).getRefreshableView().getAdapter();
    }

    static int count(Activity chat, String content) {
        int n = 0;
        for (int i = 0; i < adapter(chat).getCount(); i++) {
            // Counts exact matches only, so a longer message that merely contains the text is not
            // counted.
            n += content.equals(adapter(chat).getItem(i).getChatContent()) ? 1 : 0;
        }
        return n;
    }

    static boolean untilCount(final Activity chat, final int count) throws Exception {
        return Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter(chat).getCount() == count;
            }
        });
    }

    private void send(String text) throws Exception {
        Screen.type(text);
        Screen.tap(Screen.find("发送"));
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty input shows that the text was accepted and sent; the test fails if the
                // input never empties.
                return ((EditText) chat.findViewById(R.id.et_sendmessage)).length() == 0;
            }
        }));
    }

    /** The user's last record on the server (a staff reply may follow it). */
    private JSONObject lastRecord() throws Exception {
        // Walks back from the newest record past any whose type is not 1, so at least one type-1
        // record must exist or the index falls below 0.
        JSONArray records = server.data("chat").getJSONArray("records");
        int last = records.length() - 1;
        while (records.getJSONObject(last).getInt("type") != 1) {
            last--;
        }
        return records.getJSONObject(last);
    }

    @Test
    public void opensWithTheVisitTheLastThreeRecordsThenTheWelcomeAndTheQuestions() throws Exception {
        chat = open();
        MessageAdapter adapter = adapter(chat);
        // Three records, then the welcome and the question list; items 1 and 2 have senders 1 and
        // 0.
        assertEquals(5, adapter.getCount());
        assertEquals("找到了。", adapter.getItem(0).getChatContent());
        assertEquals(1, adapter.getItem(1).getFrom());
        assertEquals(0, adapter.getItem(2).getFrom());
        assertEquals("你好，张小明，下面是你了解的内容吗？", adapter.getItem(3).getChatContent());
        assertEquals(3, adapter.getItem(4).getRecommendMessageList().size());
        // Opening logs one visit for the user under category -2, named 客服.
        assertEquals("{\"userId\":\"zhang\",\"categoryId\":\"-2\",\"categoryName\":\"客服\"}",
                server.data("chat").getJSONArray("visits").getJSONObject(0).toString());
        // After opening, maxId is stored in the config preferences as the string 17.
        assertEquals("17", new SharedPreferencesUtils(chat, "com.ralsarex.xzs.config").getObject("maxId", String.class));
    }

    @Test
    public void theHistoryRefreshesOnItsOwnAtTheInterval() throws Exception {
        chat = open();
        // the refresh runs on a scheduled pool, on real time: first 100 ms after the questions show, then every 20 s
        Thread.sleep(1000);
        send("你好");
        Screen.run(3000);
        // 3 s of looper time is far short of the interval, so the staff reply is not shown yet.
        assertFalse(Screen.texts().contains("您好，六一已收到您的留言，正在为您查询。"));
        // Spins the looper for 20 s of wall-clock time, so results posted by the scheduled refresh
        // get handled.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            Screen.run(100);
        }
        assertTrue(Screen.untilText("您好，六一已收到您的留言，正在为您查询。"));
    }

    @Test
    public void aTextIsSentAndTheServersCodePicksTheAutoReply() throws Exception {
        chat = open();
        // The send button stays hidden while the input is empty.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_send).getVisibility());
        send("我的孩子换班了");
        assertEquals("我的孩子换班了", lastRecord().getString("content"));
        Screen.run(28000);
        send("他在三班");
        assertEquals(0, count(chat, Const.M_1));
        Screen.run(3000);
        // M_1 is not shown right after the second text, appears within 3 s, and is still shown
        // only once after 30 s more.
        assertEquals(1, count(chat, Const.M_1));
        Screen.run(30000);
        assertEquals(1, count(chat, Const.M_1));
        send("请转人工客服");
        // Typed before the reply arrives; the reply must leave this draft in the input.
        Screen.type("还有一件事");
        Screen.run(1000);
        assertEquals(1, count(chat, Const.M_2));
        assertEquals("还有一件事", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        // Each of the two texts is shown exactly once.
        assertEquals(2, count(chat, "他在三班") + count(chat, "请转人工客服"));
    }

    @Test
    public void aPullDownLoadsOlderRecordsAndAPullUpNewerOnes() throws Exception {
        chat = open();
        View list = chat.findViewById(R.id.listView);
        Screen.run(3000);
        Screen.drag(list, 0, 2000);
        Screen.drag(list, 0, 300);
        // Two pull-downs take the list from 5 items to 15, with 好的，谢谢！ now the oldest; the next
        // pull-down adds the last 2, for 17 in all.
        assertTrue(untilCount(chat, 15));
        assertEquals("好的，谢谢！", adapter(chat).getItem(0).getChatContent());
        Screen.drag(list, 0, 300);
        assertTrue(untilCount(chat, 17));
        assertEquals("你好，请问怎么查看孩子的成绩？", adapter(chat).getItem(0).getChatContent());
        send("你好");
        Screen.run(1000);
        // A pull-up fetches newer records, which brings in the staff reply to the text just sent.
        Screen.drag(list, 0, -300);
        assertTrue(Screen.untilText("您好，六一已收到您的留言，正在为您查询。"));
    }

    @Test
    public void anUnknownTokenLogsInWithTheProvinceAndTheCallIsRepeated() throws Exception {
        // An unknown token is stored before opening, so the chat's first call needs a fresh login.
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication(), "com.ralsarex.xzs.config").setObject("token", "tk-li-0002");
        chat = open();
        assertTrue(Screen.untilText("作业一般在下午五点前发布。"));
        Screen.run(3000);
        // The repeated call does not duplicate the welcome, and this account's history gives 4
        // items in all instead of 5.
        assertEquals(1, count(chat, "你好，张小明，下面是你了解的内容吗？"));
        assertEquals(4, adapter(chat).getCount());
        // the token expires again: the text is sent after the next login, and shown once
        server.data("chat").getJSONObject("tokens").remove("tk-li-0002");
        send("你好");
        assertEquals("你好", lastRecord().getString("content"));
        // The send retried after login puts the text on the server and shows it only once.
        assertEquals(1, count(chat, "你好"));
    }

    @Test
    public void severalNewRecordsShowOldestFirst() throws Exception {
        chat = open();
        // the user writes from another device: the text and the staff's reply are new on the server
        new URL(server.url() + "/blackboard/if/csc/add/t?token=tk-zhang-0001&content=" + URLEncoder.encode("网页上也问了", "UTF-8")).openStream().close();
        Screen.drag(chat.findViewById(R.id.listView), 0, -300);
        // A pull-up adds the two new records after the existing five: the user's text at index 5
        // and the reply at 6, oldest first.
        assertTrue(untilCount(chat, 7));
        assertEquals("网页上也问了", adapter(chat).getItem(5).getChatContent());
        assertEquals("您好，六一已收到您的留言，正在为您查询。", adapter(chat).getItem(6).getChatContent());
    }

    @Test
    public void aFailedLoginToastsAndBackAnswersNothingNew() throws Exception {
        // A token the stub cannot log in with, so opening ends in a failed-login toast.
        new SharedPreferencesUtils(RuntimeEnvironment.getApplication(), "com.ralsarex.xzs.config").setObject("token", "tk-nobody");
        chat = Screen.open(TinyCsActivity.class, new Intent());
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "登录失败".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        chat.onBackPressed();
        // With nothing loaded, back puts new = 0 in the result.
        assertEquals(0, shadowOf(chat).getResultIntent().getIntExtra("new", -1));
    }

    @Test
    public void backLeavesWithNewOnceTheFirstPageWasRead() throws Exception {
        chat = open();
        Screen.tap(chat.findViewById(R.id.title_back));
        assertTrue(chat.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
        // Once the first page has been read, leaving gives RESULT_OK with new = 1.
        assertEquals(1, shadowOf(chat).getResultIntent().getIntExtra("new", -1));
    }

    @Test
    public void aGalleryPictureIsCompressedIntoTheWorkspaceUploadedAndShown() throws Exception {
        chat = open();
        Screen.tap(chat.findViewById(R.id.btn_more));
        Screen.tap(Screen.find("图片"));
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file URI pointing to a missing file gives the 找不到图片 toast.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(chat.getFilesDir(), "gone.jpg"))));
        assertEquals("找不到图片", ShadowToast.getTextOfLatestToast());
        Uri deleted = Uri.parse("content://media/external/images/media/7");
        // A media URI whose cursor has no rows gives a second toast, two in all.
        shadowOf(chat.getContentResolver()).setCursor(deleted, new RoboCursor());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(deleted));
        assertEquals(2, ShadowToast.shownToastCount());
        // the token has expired: the upload logs in and is repeated
        server.data("chat").getJSONObject("tokens").remove("tk-zhang-0001");
        // photo copies the fixture picture into the files directory; with the token gone, the
        // upload logs in first and is then repeated.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(new File(chat.getFilesDir(), "picked.jpg")))));
        // The picture is shown as the sixth item, after the five from opening.
        assertTrue(untilCount(chat, 6));
        assertSentPicture(adapter(chat).getItem(5));
    }

    @Test
    public void aCameraPhotoIsEditedSavedWithATimestampNameAndSent() throws Exception {
        chat = open();
        Screen.tap(chat.findViewById(R.id.btn_more));
        Screen.tap(Screen.find("拍照"));
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // photo writes the fixture picture to the output path before the camera result is
        // delivered, and that path must equal the workspace's upload output file.
        assertEquals(AppWorkspaceManager.getInstance().getUploadImageOutputFile(chat), photo(new File(output.getPath())));
        // The camera result carries no data intent, so the chat has to use the output path it
        // chose itself.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        Activity edit = Screen.openStarted();
        // The editing screen receives the URI of the captured file.
        assertEquals(output, edit.getIntent().getData());
        Screen.tap(edit.findViewById(R.id.ok_btn));
        // Hands the editing screen's result code and intent back to the chat, as a real return
        // from that screen would.
        shadowOf(chat).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(untilCount(chat, 6));
        // Exactly one file named with 14 digits and .jpeg sits next to the capture output.
        assertEquals(1, new File(output.getPath()).getParentFile().list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.matches("\\d{14}\\.jpeg");
            }
        }).length);
        assertSentPicture(adapter(chat).getItem(5));
    }

    /**
     * The item holds the path of the local copy in the workspace image folder and has type 1; the
     * server's last user record has category 2 and a URL whose bytes match the local copy exactly.
     */
    private void assertSentPicture(Message sent) throws Exception {
        File copy = new File(sent.getChatContent());
        assertEquals(AppWorkspaceManager.getInstance().getWorkspaceImage(chat), copy.getParentFile());
        assertEquals(1, sent.getType());
        assertEquals(2, lastRecord().getInt("category"));
        InputStream uploaded = new URL(lastRecord().getString("content")).openStream();
        assertArrayEquals(Files.readAllBytes(copy.toPath()), uploaded.readAllBytes());
    }

    @Test
    public void theFacePanelInsertsFacesThatShowAsImages() throws Exception {
        chat = open();
        Screen.tap(chat.findViewById(R.id.btn_biaoqing));
        // Tapping a face inserts it into the input as an image span over its code text.
        Screen.tap(Screen.find("[f15]"));
        EditText edit = (EditText) chat.findViewById(R.id.et_sendmessage);
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);
        // Sends the plain text, so the server receives the face code itself.
        send(edit.getText().toString());
        Screen.run(1000);
        assertEquals("[f15]", lastRecord().getString("content"));
        // Sending also hides the face panel.
        assertEquals(View.GONE, chat.findViewById(R.id.face_panel).getVisibility());
        Spanned shown = (Spanned) ((TextView) Screen.find("[f15]")).getText();
        // The shown message renders the code as an image again.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
        Screen.tap(chat.findViewById(R.id.btn_biaoqing));
        // Back while the panel is open only closes the panel, and the chat stays open.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, chat.findViewById(R.id.face_panel).getVisibility());
        assertFalse(chat.isFinishing());
    }

    static File photo(File file) throws Exception {
        // Deleting first is needed because Files.copy without REPLACE_EXISTING fails when the
        // target already exists; the fixture path is relative to the working directory.
        file.delete();
        Files.copy(Paths.get("stubs/data/files/photo.jpg"), file.toPath());
        return file;
    }
}
