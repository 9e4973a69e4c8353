/*
 * Stand-in for the app's sign-in, which is outside this code: it writes what a sign-in leaves on
 * the phone, from stubs/data/signin.json. The assistant reads token, nick, avatar and province from
 * the preferences file com.ralsarex.xzs.config; the school app reads its account, the account's
 * children and the messages already read (a JXDataBean row each) from its database.
 */
package com.ralsarex.stub;

import android.content.Context;

import com.ralsarex.mobile72.sxhjy.data.Account;
import com.ralsarex.mobile72.sxhjy.data.AccountChild;
import com.ralsarex.mobile72.sxhjy.data.http.JXDataBean;
import com.ralsarex.mobile72.sxhjy.datasource.DataHelper;
import com.ralsarex.xzs.utils.SharedPreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignIn {

    public static void signIn(Context context, StubServer server) throws Exception {
        JSONObject xzs = server.data("signin").optJSONObject("xzs");
        SharedPreferencesUtils spUtils = new SharedPreferencesUtils(context, "com.ralsarex.xzs.config");
        spUtils.setObject("token", xzs.optString("token"));
        spUtils.setObject("nick", xzs.optString("nick"));
        spUtils.setObject("avatar", server.url() + xzs.optString("avatar"));
        spUtils.setObject("province", xzs.optString("province"));

        JSONObject account = server.data("signin").optJSONObject("account");
        DataHelper helper = DataHelper.getHelper(context);
        helper.getAccountDao().createOrUpdate(new Account(account.optLong("userId"), account.optInt("userType"), account.optString("accessToken")));
        JSONArray children = account.optJSONArray("children");
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            helper.getAccountChildDao().createOrUpdate(new AccountChild(child.optLong("id"), account.optLong("userId"),
                    child.optLong("remoteId"), child.optString("schoolId"), child.optString("className"), child.optInt("defaultChild")));
        }
        JSONArray read = account.optJSONArray("readMessages");
        for (int i = 0; i < read.length(); i++) {
            helper.getJXDataBeanDao().create(new JXDataBean(read.optString(i)));
        }
    }
}
