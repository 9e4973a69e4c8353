/*
 * Part of the backend-server stand-in (see StubServer): the school home's endpoints from
 * stubs/data/home.json: topics by topicType and ads by type (their relative addresses made
 * absolute on this server), a topic's views and an ad's clicks counted, a student's messages of
 * a month and of the asked types, newest first, and the signed-in user's favourite topics.
 */
package com.ralsarex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HomeRoutes {

    static void register(final StubServer server) {
        server.route("/demo/api/topic/getTypeTopicList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray topics = server.data("home").getJSONObject("topics").optJSONArray(call.param("topicType", ""));
                int size = call.intParam("pageSize", 20);
                int start = (Math.max(call.intParam("page", 1), 1) - 1) * size;
                if (topics == null || start >= topics.length()) {
                    return new JSONObject().put("ret", 1).put("msg", "暂无更多内容");
                }
                return SchoolRoutes.ok(absolute(server, StubServer.page(topics, start, size), "picUrl", "detailUrl", "commentUrl"));
            }
        });
        server.route("/demo/api/ad/getAdInfo", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray ads = server.data("home").getJSONObject("ads").optJSONArray(call.param("type", ""));
                return SchoolRoutes.ok(absolute(server, ads == null ? new JSONArray() : ads, "url", "action"));
            }
        });
        server.route("/demo/api/fav/getFavs", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject user = SchoolRoutes.user(server, call);
                if (user == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray ids = server.data("home").getJSONObject("favs").optJSONArray(user.getString("userId"));
                JSONArray favs = new JSONArray();
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    favs.put(find(server, "topics", ids.getString(i)));
                }
                int size = call.intParam("pageSize", 20);
                int start = call.intParam("page", 0) * size;
                if (start >= favs.length()) {
                    return new JSONObject().put("ret", 1).put("msg", "暂无收藏");
                }
                return SchoolRoutes.ok(absolute(server, StubServer.page(favs, start, size), "picUrl", "detailUrl", "commentUrl"));
            }
        });
        server.route(SchoolRoutes.API + "topicView", count(server, "topics", "readNum"));
        server.route(SchoolRoutes.API + "topicsadvopt", count(server, "ads", "clicks"));
        server.route(SchoolRoutes.API + "getMessageList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray messages = server.data("home").getJSONObject("messages").optJSONArray(call.param("studentid", ""));
                String month = call.param("time", "");
                month = month.length() == 6 ? month.substring(0, 4) + "-" + month.substring(4) : month;
                List<String> types = Arrays.asList(call.param("smsMessageType", "").split(","));
                JSONArray found = new JSONArray();
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i);
                    if (message.getString("recvTime").startsWith(month) && types.contains(message.getString("smsMessageType"))) {
                        found.put(message);
                    }
                }
                int size = call.intParam("pageSize", 20);
                return SchoolRoutes.ok(StubServer.page(found, (call.intParam("page", 1) - 1) * size, size));
            }
        });
    }

    /** Adds one to the field of the item with the call's id, in any list of the group (topics or ads). */
    private static StubServer.Route count(final StubServer server, final String group, final String field) {
        return new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONObject item = find(server, group, call.param("id", ""));
                if (item != null) {
                    item.put(field, String.valueOf(item.optInt(field) + 1));
                    return new JSONObject().put("ret", 0).put("msg", "成功");
                }
                return new JSONObject().put("ret", 1).put("msg", "没有这一项");
            }
        };
    }

    /** The item with the id in any list of the group (topics or ads), or null. */
    private static JSONObject find(StubServer server, String group, String id) throws Exception {
        JSONObject lists = server.data("home").getJSONObject(group);
        for (Iterator<String> types = lists.keys(); types.hasNext(); ) {
            JSONArray items = lists.getJSONArray(types.next());
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("id").equals(id)) {
                    return items.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** Copies of the items with the relative addresses in the fields made absolute on this server. */
    private static JSONArray absolute(StubServer server, JSONArray items, String... fields) throws Exception {
        JSONArray copies = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject copy = new JSONObject(items.getJSONObject(i).toString());
            for (String field : fields) {
                if (copy.optString(field).startsWith("/")) {
                    copy.put(field, server.url() + copy.getString(field));
                }
            }
            copies.put(copy);
        }
        return copies;
    }
}
