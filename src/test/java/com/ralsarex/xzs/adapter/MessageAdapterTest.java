/*
 * Robolectric tests that drive the TinyCsActivity chat screen against the StubServer that
 * Screen.signIn returns. Each test signs in, opens the chat and waits for the "暑期夏令营" question
 * before it acts, and all screens are closed after it. The tests check that tapping a question
 * opens and closes its sub-questions, that a reply shows as text or as a card, that a www address
 * in a text becomes a link, and that an image message opens PhotoViewActivity.
 */
package com.ralsarex.xzs.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsarex.Screen;
import com.ralsarex.stub.StubServer;
import com.ralsarex.xzs.NewWebViewActivity;
import com.ralsarex.xzs.PhotoViewActivity;
import com.ralsarex.xzs.R;
import com.ralsarex.xzs.TinyCsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    private StubServer server;
    private TinyCsActivity chat;

    @Before
    public void open() throws Exception {
        // The server is kept because the assertions build the expected addresses from
        // server.url().
        server = Screen.signIn();
        chat = Screen.open(TinyCsActivity.class, new Intent());
        // Each test starts only once this question's text is on screen, so its taps find rows that
        // are already shown.
        assertTrue(Screen.untilText("暑期夏令营"));
    }

    @After
    public void close() {
        // Closing every screen after each test keeps one test's activities from carrying into the
        // next.
        Screen.closeAll();
    }

    @Test
    public void aQuestionOpensAndClosesAndATapAddsItsReplyTextOrCard() throws Exception {
        // The first tap shows the sub-question "平安校园怎么开通？" and the second tap on the same question
        // hides it again. The third tap reopens it so that "家校互动是什么？" can be tapped.
        Screen.tap(Screen.find("和教育有哪些服务？"));
        assertTrue(Screen.texts().contains("平安校园怎么开通？"));
        Screen.tap(Screen.find("和教育有哪些服务？"));
        assertFalse(Screen.texts().contains("平安校园怎么开通？"));
        Screen.tap(Screen.find("和教育有哪些服务？"));
        Screen.tap(Screen.find("家校互动是什么？"));
        assertTrue(Screen.untilText("老师和家长在线沟通，发布作业和通知。"));
        Screen.tap(Screen.find("如何修改密码？"));
        assertTrue(Screen.untilText("在「我的」-「设置」-「修改密码」里修改。"));
        Screen.tap(Screen.find("暑期夏令营"));
        assertTrue(Screen.untilText("七月开营，名额有限。"));
        // Tapping the card's "查看详情" and tapping the reply text must each start the same web page,
        // so the page is checked after each tap.
        Screen.tap(Screen.find("查看详情"));
        assertOpensThePage();
        Screen.tap(Screen.find("七月开营，名额有限。"));
        assertOpensThePage();
    }

    @Test
    public void aLinkInATextIsLinkedWhenFirstShown() throws Exception {
        // written from another device, so the chat opened next shows it in a new row
        new URL(server.url() + "/blackboard/if/csc/add/t?token=tk-zhang-0001&content=" + URLEncoder.encode("请看 www.example.com", "UTF-8")).openStream().close();
        Screen.open(TinyCsActivity.class, new Intent());
        assertTrue(Screen.untilText("请看 www.example.com"));
        // Exactly one link is expected: the www address, even though it has no scheme.
        assertEquals(1, ((TextView) Screen.find("请看 www.example.com")).getUrls().length);
    }

    private void assertOpensThePage() {
        // Reads the intent of a started activity. Its title, url and method extras are joined into
        // one string, so one assertEquals checks all three. The url must be absolute on the stub
        // server (/files/camp.png) and the method is "get".
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("暑期夏令营报名 " + server.url() + "/files/camp.png get", page.getStringExtra("title") + " "
                + page.getStringExtra("url") + " " + page.getStringExtra("method"));
    }

    @Test
    public void aTapOnAnImageMessageShowsItsPicture() throws Exception {
        View list = chat.findViewById(R.id.listView);
        // The test runs for 3000 and drags the list twice, then waits for "好的，谢谢！" to be shown
        // before tapping the picture row.
        Screen.run(3000);
        Screen.drag(list, 0, 2000);
        Screen.drag(list, 0, 300);
        assertTrue(Screen.untilText("好的，谢谢！"));
        Screen.tap(Screen.find("chat_content_pic"));
        final PhotoViewActivity photo = (PhotoViewActivity) Screen.openStarted();
        // The path handed to the photo screen must be the picture's absolute address on the stub
        // server.
        assertEquals(server.url() + "/files/safe.png", photo.getIntent().getStringExtra("extra_path"));
        // The picture loads after the screen opens, so the test polls until the ImageView has a
        // drawable rather than checking it once.
        assertTrue(Screen.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) photo.findViewById(R.id.image)).getDrawable() != null;
            }
        }));
    }
}
