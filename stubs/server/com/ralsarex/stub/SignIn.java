/*
 * Stand-in for the app's sign-in, which is outside this code: it writes what a sign-in leaves on
 * the phone, from stubs/data/signin.json. The assistant reads token, nick, avatar and province from
 * the preferences file com.ralsarex.xzs.config.
 */
package com.ralsarex.stub;

import android.content.Context;

import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import org.json.JSONObject;

public class SignIn {

    public static void signIn(Context context, StubServer server) {
        JSONObject xzs = server.data("signin").optJSONObject("xzs");
        SharedPreferencesUtils spUtils = new SharedPreferencesUtils(context, "com.ralsarex.xzs.config");
        spUtils.setObject("token", xzs.optString("token"));
        spUtils.setObject("nick", xzs.optString("nick"));
        spUtils.setObject("avatar", server.url() + xzs.optString("avatar"));
        spUtils.setObject("province", xzs.optString("province"));
    }
}
