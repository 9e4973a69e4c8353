/*
 * Stand-in for ShareSDK (Mob), which no registry serves: the members the app calls. Shares are
 * recorded here, not sent.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {

    private static final List<HashMap<String, Object>> shares = new ArrayList<HashMap<String, Object>>();

    /**
     * Does nothing here, unlike ShareSDK, whose initSDK initializes the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static void setConnTimeout(int timeout) {
    }

    public static void setReadTimeout(int timeout) {
    }

    /** Keeps a share's settings (platform, title, url, text, imageUrl ...). */
    public static void record(HashMap<String, Object> share) {
        shares.add(share);
    }

    /** The shares recorded so far, oldest first. */
    public static List<HashMap<String, Object>> getShares() {
        return shares;
    }
}
