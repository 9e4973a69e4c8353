/*
 * Checks that MenuActivity lists the categories of the menu MainActivity loaded. A category
 * without a URL opens the chat screen for a result. A category with a URL opens
 * NewWebViewActivity, titled with the category name and loading that URL.
 */
package com.ralsarex.xzs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsarex.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void aCategoryWithAUrlOpensItsPageAndOneWithoutTheChat() throws Exception {
        Screen.signIn();
        Screen.open(MainActivity.class, new Intent());
        // Opening MainActivity first and waiting for its title makes sure the menu is loaded and
        // stored before MenuActivity reads it.
        Screen.untilText("荔枝新闻2");
        MenuActivity menu = Screen.open(MenuActivity.class, new Intent());
        // Every shown text is followed by a newline, in on-screen order.
        assertEquals("音乐\n旅游\n成长\n客服\n", Screen.texts());

        Screen.tap(Screen.find("客服"));
        Intent chat = shadowOf(menu).getNextStartedActivityForResult().intent;
        assertEquals(TinyCsActivity.class.getName(), chat.getComponent().getClassName());

        Screen.tap(Screen.find("旅游"));
        NewWebViewActivity page = (NewWebViewActivity) Screen.openStarted();
        assertEquals("旅游", ((TextView) page.findViewById(R.id.title_text)).getText());
        WebView webView = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://192.168.30.90:8080/blackboard/jjjjj.jsp?category=2", shadowOf(webView).getLastLoadedUrl());
    }
}
