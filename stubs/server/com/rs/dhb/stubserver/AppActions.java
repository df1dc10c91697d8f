package com.rs.dhb.stubserver;

import static com.rs.dhb.stubserver.ApiServer.required;
import static com.rs.dhb.stubserver.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * API server replacement: the actions of the app's own services and views: hot-fix patch, quick buy, invite, client password reset.
 */
final class AppActions {

    private AppActions() {
    }

    static void register(ApiServer server) {
        server.on("DingHuo/quickOrderGoods", val -> quickOrderGoods(server, val));
        server.on("Coupon/couponInvitation", val -> invitation(server, val));
        server.on("ClientManager/resetClientPassword", val -> resetClientPassword(server, val));
    }

    // GET /hotfix/<name>: the bytes of the patch of that name in "patches", or 404 when there is none.
    static void hotfix(ApiServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/hotfix/".length());
        byte[] body = null;
        synchronized (server) {
            for (JsonElement patch : server.records("patches")) {
                if (name.equals(text(patch.getAsJsonObject(), "name"))) {
                    body = text(patch.getAsJsonObject(), "content").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    // DingHuo/quickOrderGoods: the supplier's goods by brand (sort "brand"), or those the client has
    // ordered there, latest order first (sort "time"); buy_group names the brand or the order day.
    private static JsonElement quickOrderGoods(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        if ("M".equals(text(account, "type"))) {
            throw new ApiServer.Refusal("请使用订货账号登录");
        }
        String companyId = text(HomeActions.company(server, account), "company_id");
        List<JsonObject> rows = new ArrayList<>();
        if ("time".equals(required(val, "sort"))) {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement order : server.records("orders")) {
                JsonObject o = order.getAsJsonObject();
                if (text(o, "client_id").equals(text(account, "client_id")) && companyId.equals(text(o, "company_id"))) {
                    orders.add(o);
                }
            }
            orders.sort(Comparator.comparing((JsonObject o) -> text(o, "create_date")).reversed());
            List<String> seen = new ArrayList<>();
            for (JsonObject order : orders) {
                for (JsonElement line : order.getAsJsonArray("orderslist")) {
                    String goodsId = text(line.getAsJsonObject(), "goods_id");
                    if (!seen.contains(goodsId)) {
                        seen.add(goodsId);
                        rows.add(row(server, goodsId, text(order, "create_date").split(" ")[0]));
                    }
                }
            }
        } else {
            for (JsonElement goods : server.records("goods")) {
                if (companyId.equals(text(goods.getAsJsonObject(), "company_id"))) {
                    String brandId = text(goods.getAsJsonObject(), "brand_id");
                    String brand = brandId.isEmpty() ? "其他" : text(server.find("brands", "brand_id", brandId), "brand_name");
                    rows.add(row(server, text(goods.getAsJsonObject(), "goods_id"), brand));
                }
            }
            // goods without a brand come last
            rows.sort(Comparator.comparing((JsonObject r) -> text(r, "brand_id").isEmpty() ? "~" : text(r, "brand_id")));
        }
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        JsonObject data = new JsonObject();
        data.add("list", ApiServer.page(all, val));
        int step = Integer.parseInt(required(val, "step"));
        int page = Integer.parseInt(text(val, "page").isEmpty() ? "1" : text(val, "page"));
        data.addProperty("is_end", page * step >= all.size() ? "T" : "F");
        return data;
    }

    private static JsonObject row(ApiServer server, String goodsId, String group) {
        JsonObject row = server.find("goods", "goods_id", goodsId).deepCopy();
        row.remove("options");
        row.addProperty("goods_picture", HomeActions.fileUrl(server, text(row, "goods_picture")));
        row.addProperty("buy_group", group);
        return row;
    }

    // Coupon/couponInvitation: the invite content, its link naming the inviting client.
    private static JsonElement invitation(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        JsonObject invite = server.state().getAsJsonObject("invite");
        JsonObject data = new JsonObject();
        data.addProperty("title", text(invite, "title"));
        data.addProperty("subtitle", text(invite, "subtitle"));
        data.addProperty("picture", text(invite, "picture"));
        data.addProperty("share_link", text(invite, "link") + "?inviter=" + text(account, "client_id"));
        return data;
    }

    // ClientManager/resetClientPassword: a manager sets a client's login password, with an SMS to it when asked.
    private static JsonElement resetClientPassword(ApiServer server, JsonObject val) {
        if (!"M".equals(text(server.account(val), "type"))) {
            throw new ApiServer.Refusal("无权操作");
        }
        String clientId = required(val, "client_id");
        String password = required(val, "accounts_pass");
        JsonObject client = server.find("accounts", "client_id", clientId);
        client.addProperty("accounts_pass", password);
        if ("T".equals(text(val, "send_sms"))) {
            JsonObject sms = new JsonObject();
            sms.addProperty("accounts_name", text(client, "accounts_name"));
            sms.addProperty("text", "您的登录密码已重置为 " + password);
            server.records("sms").add(sms);
        }
        return new JsonObject();
    }
}
