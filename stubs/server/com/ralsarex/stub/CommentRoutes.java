/*
 * Part of the backend-server stand-in (see StubServer): a message's praises and comments from
 * stubs/data/comments.json, newest comment first; a posted comment is stored as the signed-in
 * user's (without an avatar).
 */
package com.ralsarex.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommentRoutes {

    static void register(final StubServer server) {
        server.route(SchoolRoutes.API + "praiseMessageList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray praises = message(server, call).getJSONArray("praises");
                return SchoolRoutes.ok(praises).put("count", praises.length());
            }
        });
        server.route(SchoolRoutes.API + "commentMessageList", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                if (SchoolRoutes.user(server, call) == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONArray comments = message(server, call).getJSONArray("comments");
                int size = call.intParam("pageSize", 10);
                JSONArray page = StubServer.page(comments, (call.intParam("page", 1) - 1) * size, size);
                for (int i = 0; i < page.length(); i++) {
                    JSONObject comment = new JSONObject(page.getJSONObject(i).toString());
                    if (comment.has("avatar")) {
                        comment.put("avatar", server.url() + comment.getString("avatar"));
                    }
                    page.put(i, comment);
                }
                return SchoolRoutes.ok(page).put("count", comments.length());
            }
        });
        server.route(SchoolRoutes.API + "commentMessage", new StubServer.Route() {
            @Override
            public Object handle(StubServer.Call call) throws Exception {
                JSONObject user = SchoolRoutes.user(server, call);
                if (user == null) {
                    return SchoolRoutes.notSignedIn();
                }
                JSONObject message = message(server, call);
                JSONArray comments = new JSONArray().put(new JSONObject()
                        .put("userName", user.getString("name"))
                        .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                        .put("content", call.param("content", "")));
                JSONArray old = message.getJSONArray("comments");
                for (int i = 0; i < old.length(); i++) {
                    comments.put(old.get(i));
                }
                message.put("comments", comments);
                return new JSONObject().put("ret", 0).put("msg", "评论成功");
            }
        });
    }

    /** The praises and comments of the message with the call's id; an unknown id has none yet. */
    private static JSONObject message(StubServer server, StubServer.Call call) throws Exception {
        JSONObject messages = server.data("comments").getJSONObject("messages");
        String id = call.param("id", "");
        if (!messages.has(id)) {
            messages.put(id, new JSONObject().put("praises", new JSONArray()).put("comments", new JSONArray()));
        }
        return messages.getJSONObject(id);
    }
}
