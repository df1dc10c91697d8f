package com.rs.dhb.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement of the app's API server for tests and the start command: a small HTTP server on a
 * free loopback port, started in-process. Every request is a POST to api.php with the form fields
 * c (controller), a (action) and val (JSON with skey and the parameters). Each reply is computed
 * from the state and the request: {"code":"100","message":...,"data":...} on success, another
 * code with the message the app shows on failure. The state starts from stubs/server/data.json
 * (read relative to the project root, Maven's working directory) and lives in memory; sessions
 * map each skey handed out at login to its account name.
 * The actions live in one class per part of the app (AppActions, HomeActions, CartOrderActions,
 * MeActions, ManagerOrderActions, ManagerHomeActions), each registering its "c/a" pairs with on().
 */
public final class ApiServer {

    static final String DATA_FILE = "stubs/server/data.json";
    static final String OK = "100";
    static final String FAIL = "101";

    interface Action {
        JsonElement run(JsonObject val);
    }

    /** A refused request: its message goes to the app with code FAIL. */
    static final class Refusal extends RuntimeException {
        final JsonElement data;

        Refusal(String message) {
            this(message, null);
        }

        /** A refusal whose reply also carries data (e.g. {"result":"F"}) for the app to read. */
        Refusal(String message, JsonElement data) {
            super(message);
            this.data = data;
        }
    }

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, Action> actions = new HashMap<>();

    private ApiServer(JsonObject state) throws IOException {
        this.state = state;
        on("DingHuo/aboutDHBnoSkey", this::about);
        on("DingHuo/getSkeyValue", this::login);
        AppActions.register(this);
        HomeActions.register(this);
        CartOrderActions.register(this);
        MeActions.register(this);
        ManagerOrderActions.register(this);
        ManagerHomeActions.register(this);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/api.php", this::serve);
        http.createContext("/hotfix/", exchange -> AppActions.hotfix(this, exchange));
        http.createContext("/files/", HomeActions::file);
        http.start();
    }

    /** Starts a server on a free loopback port with the state read from data.json. */
    public static ApiServer start() {
        try (Reader in = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return new ApiServer(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API server from " + DATA_FILE, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.php";
    }

    /** The live state (data.json as changed by the requests since); read it while no request runs. */
    public JsonObject state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String controllerAction, Action action) {
        actions.put(controllerAction, action);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            String body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonArray files = new JsonArray();
            Map<String, String> form = type != null && type.startsWith("multipart/form-data")
                    ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), files) : parseForm(body);
            String raw = form.get("val");
            JsonObject val = raw == null || raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            if (files.size() > 0) {
                val.add("_files", files); // the file parts of a multipart request, for the upload actions
            }
            Action action = actions.get(form.get("c") + "/" + form.get("a"));
            if (action == null) {
                throw new Refusal("unknown action " + form.get("c") + "/" + form.get("a"));
            }
            JsonElement data;
            synchronized (this) {
                data = action.run(val);
            }
            reply.addProperty("code", OK);
            reply.addProperty("message", "success");
            reply.add("data", data);
        } catch (Refusal e) {
            reply.addProperty("code", FAIL);
            reply.addProperty("message", e.getMessage());
            if (e.data != null) {
                reply.add("data", e.data);
            }
        } catch (RuntimeException e) {
            // a malformed request or a gap in the state: not a reply the app can get from its server
            status = 500;
            reply.addProperty("message", String.valueOf(e));
            e.printStackTrace();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The text parts of a multipart form; each file part is listed in files as {name, filename}. */
    private static Map<String, String> parseMultipart(String body, String boundary, JsonArray files) {
        Map<String, String> form = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (file.find()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", name.group(1));
                entry.addProperty("filename", file.group(1));
                files.add(entry);
            } else {
                form.put(name.group(1), part.substring(split + 4, Math.max(split + 4, part.length() - 2)));
            }
        }
        return form;
    }

    /** The named field as text; "" when it is absent or null. */
    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The time now as the records hold it: yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The named field, refused with the app's message when the request lacks it. */
    static String required(JsonObject val, String name) {
        String value = text(val, name);
        if (value.isEmpty()) {
            throw new Refusal("缺少参数 " + name);
        }
        return value;
    }

    /** The records of one kind in the state (a top-level array of data.json), created empty if absent. */
    JsonArray records(String kind) {
        if (!state.has(kind)) {
            state.add(kind, new JsonArray());
        }
        return state.getAsJsonArray(kind);
    }

    /** The record of the kind whose field idKey is id, or a refusal naming what is missing. */
    JsonObject find(String kind, String idKey, String id) {
        for (JsonElement record : records(kind)) {
            if (id.equals(text(record.getAsJsonObject(), idKey))) {
                return record.getAsJsonObject();
            }
        }
        throw new Refusal("记录不存在: " + idKey + "=" + id);
    }

    /** A fresh id for a record of the kind: one above the largest numeric idKey there. */
    String nextId(String kind, String idKey) {
        long max = 0;
        for (JsonElement record : records(kind)) {
            try {
                max = Math.max(max, Long.parseLong(text(record.getAsJsonObject(), idKey)));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** One page of the list by the request's page (from 1) and step; the whole list without them. */
    static JsonArray page(JsonArray all, JsonObject val) {
        String step = text(val, "step");
        if (step.isEmpty()) {
            return all;
        }
        int size = Integer.parseInt(step);
        int from = (Math.max(1, Integer.parseInt(text(val, "page").isEmpty() ? "1" : text(val, "page"))) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    JsonObject accountNamed(String name) {
        for (JsonElement account : state.getAsJsonArray("accounts")) {
            if (name.equals(text(account.getAsJsonObject(), "accounts_name"))) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account logged in under the request's skey, for actions that need a session. */
    JsonObject account(JsonObject val) {
        String name = text(state.getAsJsonObject("sessions"), text(val, "skey"));
        JsonObject account = name.isEmpty() ? null : accountNamed(name);
        if (account == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return account;
    }

    /** A new session for the account under a fresh skey, as a login opens it. */
    public synchronized String openSession(String accountName) {
        String skey = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("sessions").addProperty(skey, accountName);
        return skey;
    }

    // DingHuo/aboutDHBnoSkey: the latest release of the app, for the update check.
    private JsonElement about(JsonObject val) {
        return state.getAsJsonObject("release").deepCopy();
    }

    // DingHuo/getSkeyValue: checks account and password, opens a session under a fresh skey.
    private JsonElement login(JsonObject val) {
        JsonObject account = accountNamed(text(val, "accounts_name"));
        if (account == null) {
            throw new Refusal("账号不存在");
        }
        if (!text(account, "accounts_pass").equals(text(val, "accounts_pass"))) {
            throw new Refusal("密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("skey", openSession(text(account, "accounts_name")));
        for (String name : new String[]{"type", "is_more", "company_var"}) {
            if (account.has(name)) {
                data.add(name, account.get(name));
            }
        }
        return data;
    }
}
