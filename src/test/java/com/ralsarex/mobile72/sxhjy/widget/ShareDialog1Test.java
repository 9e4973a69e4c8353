/*
 * Opens ShareDialog1 for a topic parsed from JSON and taps each option in turn. The two platform
 * buttons record shares through ShareSDK. The SMS button starts a send-to intent with a prefilled
 * body. The in-app option opens TopicShareActivity for the topic. The dialog stays open through
 * all of these and closes only on its cancel button.
 */
package com.ralsarex.mobile72.sxhjy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralsarex.Screen;
import com.ralsarex.mobile72.sxhjy.activity.TopicShareActivity;
import com.ralsarex.mobile72.sxhjy.data.Topic;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class ShareDialog1Test {

    @Test
    public void sharesToWechatAndMomentsBySmsAndInTheApp() throws Exception {
        // Signing in starts the stub server, and its URL gives the topic picture a reachable
        // address.
        String server = Screen.signIn().url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Topic topic = Topic.parseJson(new JSONObject("{\"data\":[{\"id\":\"1001\",\"title\":\"冬季运动会开幕\","
                + "\"picUrl\":\"" + server + "/files/ad-1.png\",\"detailUrl\":\"http://127.0.0.1/demo/topic/1001.html\"}]}")).get(0);
        ShareDialog1 dialog = new ShareDialog1(activity, topic.getPicUrl(), topic.getDetailUrl(), "推荐一篇文章", topic);
        dialog.show();
        // Runs queued work for 200 ms so the dialog's buttons are laid out and can be found by
        // their text.
        Screen.run(200);

        Screen.tap(Screen.find("微信"));
        Screen.tap(Screen.find("朋友圈"));
        List<HashMap<String, Object>> shares = ShareSDK.getShares();
        // The two taps append two entries, so the first of them sits second to last in the list.
        HashMap<String, Object> wechat = shares.get(shares.size() - 2);
        assertEquals("Wechat", wechat.get("platform"));
        assertEquals("冬季运动会开幕", wechat.get("title"));
        assertEquals("http://127.0.0.1/demo/topic/1001.html", wechat.get("url"));
        assertEquals(true, wechat.get("silent"));
        assertEquals("WechatMoments", shares.get(shares.size() - 1).get("platform"));

        Screen.tap(Screen.find("短信"));
        Intent sms = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The bare smsto: address carries no recipient; the body is a fixed sentence followed by
        // the topic's detail URL.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("我在和教育客户端看到一个很好的文章推荐给你：http://127.0.0.1/demo/topic/1001.html", sms.getStringExtra("sms_body"));

        Screen.tap(Screen.find("站内分享"));
        TopicShareActivity share = (TopicShareActivity) Screen.openStarted();
        // The share screen receives type 1 and the topic's id, and it shows the topic's title.
        assertEquals(1, share.getIntent().getIntExtra("type", 0));
        assertEquals("1001", share.getIntent().getStringExtra("id"));
        assertTrue(Screen.texts().contains("冬季运动会开幕"));

        assertTrue(dialog.isShowing());
        dialog.findViewById(com.ralsarex.mobile72.sxhjy.R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
