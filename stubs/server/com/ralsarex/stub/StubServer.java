/*
 * Stand-in for the app's backend server (the real one cannot be had): a small HTTP server on
 * loopback, JDK com.sun.net.httpserver. It answers the endpoints that the app calls from the data
 * in stubs/data, stores what is posted and serves files from stubs/data/files and the uploads.
 */
package com.ralsarex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** One endpoint: answers a JSONObject (sent as JSON) or a byte[] (sent as an image). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A request as the routes see it: its query and form values and its files. */
    public static class Call {
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
    private final Map<String, JSONObject> data = new ConcurrentHashMap<String, JSONObject>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

    private StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** Starts the server on a free loopback port, its data read from the folder stubs/data. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stubs.data", "stubs/data")));
        SchoolRoutes.register(server);
        SportsRoutes.register(server);
        CommentRoutes.register(server);
        ChatRoutes.register(server);
        HomeRoutes.register(server);
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Forgets what was posted: the data files are read again when next asked for. */
    public void reset() {
        data.clear();
        uploads.clear();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The JSON file stubs/data/<name>.json, read once until the next reset; routes may change it. */
    public JSONObject data(String name) {
        JSONObject json = data.get(name);
        if (json == null) {
            try {
                byte[] bytes = Files.readAllBytes(new File(dataDir, name + ".json").toPath());
                json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("stub data " + name + ": " + e, e);
            }
            data.put(name, json);
        }
        return json;
    }

    /** Keeps an upload and answers the URL that serves it back. */
    public String storeUpload(String name, byte[] bytes) {
        String key = uploads.size() + 1 + "-" + name;
        uploads.put(key, bytes);
        return url() + "/files/upload/" + key;
    }

    /** A plain answer of the app's servers: {code, desc, object}. */
    public static JSONObject answer(int code, String desc, Object object) throws Exception {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("desc", desc);
        if (object != null) {
            json.put("object", object);
        }
        return json;
    }

    /** The items of a JSON array from index start, at most count of them. */
    public static JSONArray page(JSONArray items, int start, int count) throws Exception {
        JSONArray page = new JSONArray();
        for (int i = Math.max(start, 0); i < items.length() && page.length() < count; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Call call = new Call();
            readQuery(exchange.getRequestURI().getRawQuery(), call.params);
            readBody(exchange, call);
            Object result;
            if (path.startsWith("/files/upload/")) {
                result = uploads.get(path.substring("/files/upload/".length()));
            } else if (path.startsWith("/files/")) {
                File file = new File(new File(dataDir, "files"), path.substring("/files/".length()));
                result = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else {
                Route route = routes.get(path);
                result = route == null ? null : route.handle(call);
            }
            if (result == null) {
                status = 404;
                body = ("no stub for " + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if (result instanceof byte[]) {
                body = (byte[]) result;
                type = "image/png";
            } else {
                body = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readQuery(String query, Map<String, String> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readBody(HttpExchange exchange, Call call) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), call);
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int head = at + boundary.length() + 2;
            int next = text.indexOf(boundary, head);
            if (next < 0 || head >= text.length()) {
                break;
            }
            int split = text.indexOf("\r\n\r\n", head);
            String headers = text.substring(head, split);
            String content = text.substring(split + 4, next - 2);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName != null) {
                    call.files.put(name, bytes);
                    call.params.put(name, fileName);
                } else {
                    call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
