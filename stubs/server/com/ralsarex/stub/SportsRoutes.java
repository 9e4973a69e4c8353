/*
 * Part of the backend-server stand-in (see StubServer): the sports test's endpoints, from
 * stubs/data/sports.json. A grade's items, an item's score from its own scoring table (rows of
 * max or min and score, the first row the value meets counts, none gives 0) and the stored totals.
 */
package com.ralsarex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

public class SportsRoutes {

    static void register(final StubServer server) {
        server.route(SchoolRoutes.API + "getSportItemList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray ids = server.data("sports").getJSONObject("grades").optJSONArray(call.param("gradeid", ""));
                JSONArray data = new JSONArray();
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    JSONObject item = new JSONObject(item(server, ids.getString(i)).toString());
                    item.remove("table");
                    data.put(item);
                }
                return SchoolRoutes.ok(data);
            }
        });
        server.route(SchoolRoutes.API + "calculationResults", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONObject item = item(server, call.param("subjectid", ""));
                if (item == null) {
                    return new JSONObject().put("ret", 1).put("msg", "没有这个测试项目");
                }
                Double value = number(call);
                if (value == null) {
                    return new JSONObject().put("ret", 2).put("msg", "请输入正确的成绩");
                }
                JSONArray table = item.getJSONArray("table");
                int score = 0;
                for (int i = 0; i < table.length(); i++) {
                    JSONObject row = table.getJSONObject(i);
                    if (row.has("max") ? value <= row.getDouble("max") : value >= row.getDouble("min")) {
                        score = row.getInt("score");
                        break;
                    }
                }
                return new JSONObject().put("ret", 0).put("msg", "成功").put("count", score);
            }
        });
        server.route(SchoolRoutes.API + "submitResults", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject user = SchoolRoutes.user(server, call);
                if (user == null) {
                    return SchoolRoutes.notSignedIn();
                }
                Double total = number(call);
                if (total == null) {
                    return new JSONObject().put("ret", 2).put("msg", "请输入正确的成绩");
                }
                server.data("sports").getJSONArray("results").put(new JSONObject()
                        .put("userId", user.get("userId")).put("type", call.param("type", "")).put("total", total));
                return SchoolRoutes.ok(null);
            }
        });
    }

    static JSONObject item(StubServer server, String id) throws Exception {
        JSONArray items = server.data("sports").getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    /** The posted value (position) as a number, or null when it is none. */
    static Double number(StubServer.Call call) {
        try {
            return Double.valueOf(call.param("position", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
