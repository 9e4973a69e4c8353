/*
 * Part of the backend-server stand-in (see StubServer): the school app's endpoints, answering
 * {ret, msg, data} from stubs/data/school.json for the signed-in user's access_token.
 */
package com.ralsarex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolRoutes {

    static final String API = "/educloud/api/terminalClient/";

    static void register(final StubServer server) {
        server.route(API + "attendanceRecords", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (user(server, call) == null) {
                    return notSignedIn();
                }
                JSONArray records = server.data("school").getJSONObject("attendance").optJSONArray(call.param("remote_id", ""));
                JSONArray data = new JSONArray();
                for (int i = 0; records != null && i < records.length(); i++) {
                    JSONObject record = new JSONObject(records.getJSONObject(i).toString());
                    record.put("fileUrl", server.url() + record.getString("fileUrl"));
                    data.put(record);
                }
                return ok(data);
            }
        });
    }

    /** The user whose access_token the call carries, or null. */
    static JSONObject user(StubServer server, StubServer.Call call) throws Exception {
        JSONArray users = server.data("school").getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("accessToken").equals(call.param("access_token", ""))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject notSignedIn() throws Exception {
        return new JSONObject().put("ret", 99).put("msg", "登录已失效，请重新登录");
    }

    static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("ret", 0).put("msg", "成功").put("data", data);
    }
}
