/*
 * Stand-in for ShareSDK's OnekeyShare (Mob), which no registry serves: the members the app calls.
 * show() records the share with ShareSDK and says so in a toast; nothing is sent.
 */
package cn.sharesdk.onekeyshare.theme;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    /**
     * Ignores the view here, unlike OnekeyShare, which uses it as the edit page's background.
     */
    public void setEditPageBackground(View background) {
    }

    public void show(Context context) {
        ShareSDK.record(params);
        Toast.makeText(context, "分享到" + params.get("platform") + "：" + params.get("title"), Toast.LENGTH_SHORT).show();
    }
}
