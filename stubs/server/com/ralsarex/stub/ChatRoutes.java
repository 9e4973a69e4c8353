/*
 * Part of the stand-in for the app's backend server (see StubServer): the assistant's (xzs)
 * endpoints under /blackboard/if, its data in stubs/data/chat.json. A call passes with a token
 * the server knows ("tokens"), else it answers 201608; login makes an account's token ("accounts")
 * known. Posted texts and pictures become records; each
 * brings the user's next waiting staff reply ("staffReplies"), as the staff answering.
 */
package com.ralsarex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoutes {

    private static final String BASE = "/blackboard/if";

    static void register(final StubServer server) {
        server.route(BASE + "/login", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject chat = server.data("chat");
                String token = call.param("token", "");
                String user = chat.getJSONObject("accounts").optString(token, null);
                JSONArray regions = chat.getJSONArray("regions");
                boolean known = false;
                for (int n = 0; n < regions.length(); n++) {
                    known |= regions.getString(n).equals(call.param("region", ""));
                }
                if (user == null || !known) {
                    return StubServer.answer(201609, "登录失败", null);
                }
                chat.getJSONObject("tokens").put(token, user);
                return StubServer.answer(1, "成功", null);
            }
        });
        server.route(BASE + "/visit", new UserRoute(server) {
            @Override
            Object handle(StubServer.Call call, JSONObject chat, String user) throws Exception {
                chat.getJSONArray("visits").put(new JSONObject().put("userId", user)
                        .put("categoryId", call.param("categoryId", "")).put("categoryName", call.param("categoryName", "")));
                return StubServer.answer(1, "成功", null);
            }
        });
        server.route(BASE + "/csc/user/record", new UserRoute(server) {
            @Override
            Object handle(StubServer.Call call, JSONObject chat, String user) throws Exception {
                // before 1: the count records older than fromId; before 0: the count records
                // next after it. Newest first either way.
                boolean older = call.intParam("before", 1) == 1;
                long fromId = Long.parseLong(call.param("fromId", "0"));
                int count = call.intParam("count", 10);
                JSONArray records = chat.getJSONArray("records");
                JSONArray page = new JSONArray();
                for (int n = 0; n < records.length() && page.length() < count; n++) {
                    JSONObject record = records.getJSONObject(older ? records.length() - 1 - n : n);
                    long id = record.getLong("id");
                    if (record.getString("userId").equals(user) && (older ? id < fromId : id > fromId)) {
                        page.put(onServer(server, new JSONObject(record.toString()), "content"));
                    }
                }
                if (!older) {
                    JSONArray newestFirst = new JSONArray();
                    for (int n = page.length() - 1; n >= 0; n--) {
                        newestFirst.put(page.get(n));
                    }
                    page = newestFirst;
                }
                return StubServer.answer(1, "成功", page);
            }
        });
        server.route(BASE + "/csc/add/t", new UserRoute(server) {
            @Override
            Object handle(StubServer.Call call, JSONObject chat, String user) throws Exception {
                String content = call.param("content", "");
                int code = 1;
                JSONArray rules = chat.getJSONArray("replyCodes");
                for (int n = rules.length() - 1; n >= 0; n--) {
                    if (content.contains(rules.getJSONObject(n).getString("word"))) {
                        code = rules.getJSONObject(n).getInt("code");
                    }
                }
                return StubServer.answer(code, "成功", post(chat, user, 1, content));
            }
        });
        server.route(BASE + "/csc/add/p", new UserRoute(server) {
            @Override
            Object handle(StubServer.Call call, JSONObject chat, String user) throws Exception {
                byte[] picture = call.files.get("uploadimage");
                if (picture == null) {
                    return StubServer.answer(0, "没有图片", null);
                }
                String url = server.storeUpload(call.param("uploadimage", "image.jpg"), picture);
                return StubServer.answer(1, "成功", post(chat, user, 2, url));
            }
        });
        server.route(BASE + "/csc/attention/gets", new UserRoute(server) {
            @Override
            Object handle(StubServer.Call call, JSONObject chat, String user) throws Exception {
                JSONArray attentions = new JSONArray(chat.getJSONArray("attentions").toString());
                for (int n = 0; n < attentions.length(); n++) {
                    JSONArray subs = attentions.getJSONObject(n).optJSONArray("serviceAttentionList");
                    for (int m = 0; subs != null && m < subs.length(); m++) {
                        onServer(server, subs.getJSONObject(m), "imageUrl", "url");
                    }
                    onServer(server, attentions.getJSONObject(n), "imageUrl", "url");
                }
                return StubServer.answer(1, "成功", attentions);
            }
        });
    }

    /** The values of the keys that are paths on this server ("/files/...") made its URLs. */
    private static JSONObject onServer(StubServer server, JSONObject json, String... keys) throws Exception {
        for (String key : keys) {
            if (json.optString(key).startsWith("/files/")) {
                json.put(key, server.url() + json.getString(key));
            }
        }
        return json;
    }

    /** Stores the user's record, then the user's next waiting staff reply; answers the user's record id. */
    private static long post(JSONObject chat, String user, int category, String content) throws Exception {
        JSONArray records = chat.getJSONArray("records");
        long id = records.getJSONObject(records.length() - 1).getLong("id") + 1;
        records.put(new JSONObject().put("id", id).put("userId", user).put("type", 1).put("category", category).put("content", content));
        JSONArray replies = chat.getJSONObject("staffReplies").optJSONArray(user);
        if (replies != null && replies.length() > 0) {
            records.put(new JSONObject().put("id", id + 1).put("userId", user).put("type", 2).put("category", 1)
                    .put("content", replies.remove(0)));
        }
        return id;
    }

    /** An endpoint for a signed-in user: a known token, else 201608. */
    private abstract static class UserRoute implements StubServer.Route {
        private final StubServer server;

        UserRoute(StubServer server) {
            this.server = server;
        }

        @Override
        public Object handle(StubServer.Call call) throws Exception {
            JSONObject chat = server.data("chat");
            String user = chat.getJSONObject("tokens").optString(call.param("token", ""), null);
            if (user == null) {
                return StubServer.answer(201608, "未登录", null);
            }
            return handle(call, chat, user);
        }

        abstract Object handle(StubServer.Call call, JSONObject chat, String user) throws Exception;
    }
}
