/*
 * Answers the buyer-side home, goods, cart and account actions of the app from the JSON records
 * held by ApiServer, so its replies and any changes to carts, coupons, accounts and sessions come
 * only from that in-memory data rather than from a real supplier back end.
 */
package com.rs.dhb.stubserver;

import static com.rs.dhb.stubserver.ApiServer.page;
import static com.rs.dhb.stubserver.ApiServer.required;
import static com.rs.dhb.stubserver.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * API server replacement: the actions of the buyer home: goods, categories, brands, promotions, home sections, providers.
 * Pictures in the data are paths under /files/, which this server serves; replies give them as full URLs.
 */
final class HomeActions {

    private HomeActions() {
    }

    static void register(ApiServer server) {
        server.on("DingHuo/systemSet", val -> systemSet(server, val));
        server.on("DingHuo/getIndexPageTop", val -> indexTop(server, val));
        server.on("DingHuo/getIndexPageMiddle", val -> indexMiddle(server, val));
        server.on("DingHuo/getIndexTopicGoods", val -> topicGoods(server, val));
        server.on("DingHuo/homeMultiple", val -> homeMultiple(server, val));
        server.on("Coupon/couponHome", val -> couponHome(server, val));
        server.on("DingHuo/goodsMultiOptions", val -> goodsOptions(server, val));
        server.on("DingHuo/cartSubmit", val -> cartSubmit(server, val));
        server.on("DingHuo/outLogin", val -> logout(server, val));
        server.on("DingHuo/getClientContent", val -> clientContent(server, val));
        server.on("DingHuo/aboutDHB", val -> about(server, val));
        server.on("DingHuo/getAllCompanyInfo", val -> companies(server, val));
        server.on("DingHuo/chooseCompany", val -> chooseCompany(server, val));
        server.on("DingHuo/retrievePassword", val -> retrievePassword(server, val));
        server.on("Manager/getTiyanSkey", val -> trialSkey(server, val));
        server.on("ErrorCheckManager/appCollapseInfo", val -> crashReport(server, val));
        server.on("DingHuo/goodsList", val -> goodsList(server, val));
        server.on("DingHuo/goodsDetail", val -> goodsDetail(server, val));
        server.on("DingHuo/barcodeSearch", val -> barcodeSearch(server, val));
        server.on("DingHuo/goodsCategory", val -> categories(server, val));
        server.on("DingHuo/salePromotionList", val -> promotionList(server, val));
        server.on("DingHuo/salePromotionContent", val -> promotion(server, val));
    }

    // GET /files/<name>: a generated 16x16 PNG for a name ending in .png, a small HTML page otherwise.
    static void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] body;
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(name.hashCode() & 0xffffff));
            graphics.fillRect(0, 0, 16, 16);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            body = png.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A path of this server's /files/ as a full URL; other text stays as it is. */
    static String fileUrl(ApiServer server, String path) {
        return path.startsWith("/files/") ? server.url().replace("/api.php", path) : path;
    }

    /** A copy of the record with its picture fields as full URLs. */
    private static JsonObject withFiles(ApiServer server, JsonElement record, String... fields) {
        JsonObject copy = record.getAsJsonObject().deepCopy();
        for (String field : fields) {
            copy.addProperty(field, fileUrl(server, text(copy, field)));
        }
        return copy;
    }

    /** The buyer's supplier now: the one chosen, else the first of the account's. */
    static JsonObject company(ApiServer server, JsonObject account) {
        String id = text(account, "company_id");
        if (id.isEmpty() && account.has("companies")) {
            id = account.getAsJsonArray("companies").get(0).getAsString();
        }
        return server.find("companies", "company_id", id);
    }

    /** Whether the record (a goods or a topic) is of the buyer's supplier now. */
    private static boolean ofCompany(JsonObject company, JsonElement record) {
        return text(company, "company_id").equals(text(record.getAsJsonObject(), "company_id"));
    }

    private static JsonObject buyer(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        if ("M".equals(text(account, "type"))) {
            throw new ApiServer.Refusal("请使用订货账号登录");
        }
        return account;
    }

    /** The buyer's cart lines on the server (kind "cart": client_id, goods_id, price_id, options_id, number, units). */
    static JsonArray cartLines(ApiServer server, JsonObject account) {
        JsonArray lines = new JsonArray();
        for (JsonElement line : server.records("cart")) {
            if (text(account, "client_id").equals(text(line.getAsJsonObject(), "client_id"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The price of a goods named by price id: the goods itself (single price) or one of its options. */
    static JsonObject price(JsonObject goods, String priceId) {
        if (priceId.equals(text(goods, "price_id"))) {
            return goods;
        }
        if (goods.has("options")) {
            for (JsonElement option : goods.getAsJsonArray("options")) {
                if (priceId.equals(text(option.getAsJsonObject(), "price_id"))) {
                    return option.getAsJsonObject();
                }
            }
        }
        throw new ApiServer.Refusal("商品规格不存在: " + priceId);
    }

    private static boolean has(JsonObject record, String listKey, String id) {
        return record.has(listKey) && record.getAsJsonArray(listKey).contains(new JsonPrimitive(id));
    }

    private static JsonObject listReply(JsonArray all, JsonObject val) {
        JsonArray list = page(all, val);
        int step = text(val, "step").isEmpty() ? all.size() : Integer.parseInt(text(val, "step"));
        int page = Math.max(1, text(val, "page").isEmpty() ? 1 : Integer.parseInt(text(val, "page")));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", String.valueOf(all.size()));
        data.addProperty("is_end", page * step >= all.size() ? "T" : "F");
        return data;
    }

    // DingHuo/systemSet: the buyer's settings: account, client, supplier and the supplier's settings.
    private static JsonElement systemSet(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        JsonObject company = company(server, account);
        JsonObject data = new JsonObject();
        data.addProperty("accounts_id", text(account, "accounts_id"));
        data.addProperty("accounts_name", text(account, "accounts_name"));
        data.addProperty("cart_count", String.valueOf(cartLines(server, account).size()));
        data.addProperty("clearing_form", "");
        data.addProperty("clients_id", text(account, "client_id"));
        data.addProperty("company_id", text(company, "company_id"));
        data.addProperty("company_name", text(company, "company_name"));
        data.addProperty("is_more", text(account, "is_more"));
        for (String set : new String[]{"goods_set", "inventory_set", "open_set", "order_set"}) {
            if (company.has(set)) {
                data.add(set, company.get(set));
            }
        }
        JsonObject im = new JsonObject();
        im.addProperty("im_account", text(account, "accounts_name"));
        im.addProperty("im_password", "");
        data.add("im_set", im);
        return data;
    }

    // DingHuo/getIndexPageTop: banners, categories, brands, notices and tags of the home page.
    private static JsonElement indexTop(ApiServer server, JsonObject val) {
        buyer(server, val);
        JsonObject data = new JsonObject();
        JsonArray banners = new JsonArray();
        server.records("banners").forEach(b -> banners.add(withFiles(server, b, "img")));
        data.add("banner", banners);
        JsonArray categories = new JsonArray();
        server.records("categories").forEach(c -> categories.add(withFiles(server, c, "category_url")));
        data.add("category_list", categories);
        data.add("brand_list", server.records("brands").deepCopy());
        JsonArray notices = new JsonArray();
        for (JsonElement notice : server.records("notices")) {
            JsonObject line = new JsonObject();
            line.addProperty("affiche_notice_id", text(notice.getAsJsonObject(), "affiche_notice_id"));
            line.addProperty("document_title", text(notice.getAsJsonObject(), "document_title"));
            notices.add(line);
        }
        data.add("msg_list", notices);
        JsonArray tags = new JsonArray();
        server.records("tags").forEach(t -> tags.add(withFiles(server, t, "image")));
        data.add("tags", tags);
        return data;
    }

    /** A promotion as the app shows it, its status from its dates and today. */
    private static JsonObject sale(ApiServer server, JsonElement record) {
        JsonObject sale = withFiles(server, record, "picture_url");
        String today = LocalDate.now().toString();
        String status = today.compareTo(text(sale, "begin_date")) < 0 ? "未开始"
                : today.compareTo(text(sale, "end_date")) > 0 ? "已结束" : "进行中";
        sale.addProperty("promotion_status", status);
        sale.remove("goods");
        return sale;
    }

    // DingHuo/getIndexPageMiddle: the promotions not yet ended.
    private static JsonElement indexMiddle(ApiServer server, JsonObject val) {
        buyer(server, val);
        JsonArray list = new JsonArray();
        for (JsonElement record : server.records("promotions")) {
            JsonObject sale = sale(server, record);
            if (!"已结束".equals(text(sale, "promotion_status"))) {
                list.add(sale);
            }
        }
        JsonObject data = new JsonObject();
        data.add("promotion_list", list);
        return data;
    }

    // DingHuo/getIndexTopicGoods: a page of a topic's goods (the first topic without topic_id), the
    // topics of the buyer's supplier, and the buyer's cart lines on the server.
    private static JsonElement topicGoods(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        JsonObject company = company(server, account);
        String topicId = text(val, "topic_id");
        JsonArray topics = new JsonArray();
        JsonObject topic = null;
        for (JsonElement t : server.records("topics")) {
            if (ofCompany(company, t)) {
                topics.add(t);
                if (topic == null && (topicId.isEmpty() || topicId.equals(text(t.getAsJsonObject(), "topic_id")))) {
                    topic = t.getAsJsonObject();
                }
            }
        }
        if (topic == null) {
            throw new ApiServer.Refusal("暂无商品专题");
        }
        JsonArray goods = new JsonArray();
        for (JsonElement id : topic.getAsJsonArray("goods")) {
            goods.add(server.find("goods", "goods_id", id.getAsString()));
        }
        JsonObject data = listReply(goods, val);
        int page = Math.max(1, text(val, "page").isEmpty() ? 1 : Integer.parseInt(text(val, "page")));
        data.addProperty("cpage", page);
        data.addProperty("is_end", "T".equals(text(data, "is_end")));
        data.addProperty("topic_id", text(topic, "topic_id"));
        JsonArray topicList = new JsonArray();
        for (JsonElement t : topics) {
            JsonObject line = new JsonObject();
            line.addProperty("topic_id", text(t.getAsJsonObject(), "topic_id"));
            line.addProperty("topic_name", text(t.getAsJsonObject(), "topic_name"));
            topicList.add(line);
        }
        data.add("topic_list", topicList);
        JsonArray cart = new JsonArray();
        for (JsonElement element : cartLines(server, account)) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            JsonObject price = price(server.find("goods", "goods_id", text(line, "goods_id")), text(line, "price_id"));
            for (String field : new String[]{"whole_price", "offer_whole_price", "conversion_number", "number_price"}) {
                line.add(field, price.get(field));
            }
            cart.add(line);
        }
        data.add("cart", cart);
        return data;
    }

    // DingHuo/homeMultiple: the advert over the home page and whether the buyer's budget is on.
    private static JsonElement homeMultiple(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        JsonObject home = server.state().getAsJsonObject("home");
        JsonObject data = new JsonObject();
        if (home != null && home.has("advert")) {
            data.add("advert", withFiles(server, home.get("advert"), "img", "url"));
        }
        data.addProperty("is_admin_budget", "T".equals(text(account, "is_admin_budget")) ? "T" : "F");
        return data;
    }

    // Coupon/couponHome: hands the buyer the coupons of the type not yet given to it, and lists them.
    private static JsonElement couponHome(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        String type = required(val, "type");
        JsonArray list = new JsonArray();
        for (JsonElement element : server.records("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (type.equals(text(coupon, "type")) && !has(coupon, "clients", text(account, "client_id"))) {
                coupon.getAsJsonArray("clients").add(text(account, "client_id"));
                JsonObject line = coupon.deepCopy();
                line.remove("clients");
                list.add(line);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return data;
    }

    // DingHuo/goodsMultiOptions: a goods' prices grouped by option group; a single-price goods as one option.
    private static JsonElement goodsOptions(ApiServer server, JsonObject val) {
        buyer(server, val);
        JsonObject goods = server.find("goods", "goods_id", required(val, "goods_id"));
        JsonObject groups = new JsonObject();
        JsonArray options = goods.has("options") ? goods.getAsJsonArray("options") : new JsonArray();
        if (options.size() == 0) {
            JsonObject single = goods.deepCopy();
            single.addProperty("options_name", text(goods, "goods_name"));
            single.addProperty("group", "默认");
            options = new JsonArray();
            options.add(single);
        }
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            String group = text(option, "group");
            if (!groups.has(group)) {
                groups.add(group, new JsonArray());
            }
            JsonObject line = new JsonObject();
            line.addProperty("goods_id", text(goods, "goods_id"));
            for (String field : new String[]{"options_id", "price_id", "options_name", "whole_price", "offer_whole_price", "conversion_number"}) {
                line.addProperty(field, text(option, field));
            }
            line.add("number_price", option.get("number_price"));
            line.addProperty("car_num", "0");
            line.addProperty("units", "base_units");
            groups.getAsJsonArray(group).add(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("goods_id", text(goods, "goods_id"));
        data.addProperty("goods_name", text(goods, "goods_name"));
        data.add("second_option", groups);
        return data;
    }

    // DingHuo/cartSubmit with "cart": the lines (goods_id, price_id, options_id, number, units) go into
    // the buyer's cart on the server; a line's number replaces the one there, a number not above 0
    // takes the line out.
    private static JsonElement cartSubmit(ApiServer server, JsonObject val) {
        if (val.has("cart_mark")) {
            return CartOrderActions.placeOrder(server, val); // with cart_mark: the confirm-order screen places the order
        }
        JsonObject account = buyer(server, val);
        if (!val.has("cart") || !val.get("cart").isJsonArray()) {
            throw new ApiServer.Refusal("缺少参数 cart");
        }
        JsonArray cart = server.records("cart");
        for (JsonElement element : val.getAsJsonArray("cart")) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject goods = server.find("goods", "goods_id", required(sent, "goods_id"));
            String priceId = required(sent, "price_id");
            price(goods, priceId);
            double number;
            try {
                number = Double.parseDouble(required(sent, "number"));
            } catch (NumberFormatException e) {
                throw new ApiServer.Refusal("数量有误: " + text(sent, "number"));
            }
            JsonObject line = null;
            for (JsonElement old : cartLines(server, account)) {
                if (priceId.equals(text(old.getAsJsonObject(), "price_id"))) {
                    line = old.getAsJsonObject();
                }
            }
            if (number <= 0) {
                if (line != null) {
                    cart.remove(line);
                }
                continue;
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("client_id", text(account, "client_id"));
                line.addProperty("goods_id", text(goods, "goods_id"));
                line.addProperty("price_id", priceId);
                cart.add(line);
            }
            line.addProperty("options_id", text(sent, "options_id"));
            line.addProperty("number", text(sent, "number"));
            line.addProperty("units", text(sent, "units").isEmpty() ? "base_units" : text(sent, "units"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("cart_count", String.valueOf(cartLines(server, account).size()));
        return data;
    }

    // DingHuo/outLogin: ends the session of the skey.
    private static JsonElement logout(ApiServer server, JsonObject val) {
        server.account(val);
        server.state().getAsJsonObject("sessions").remove(text(val, "skey"));
        return new JsonObject();
    }

    // DingHuo/getClientContent: the buyer's client; its title holds the push tags, comma separated.
    private static JsonElement clientContent(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        JsonObject data = new JsonObject();
        data.addProperty("client_id", text(account, "client_id"));
        data.addProperty("client_name", text(account, "accounts_name"));
        data.addProperty("title", text(account, "title"));
        return data;
    }

    // DingHuo/aboutDHB: the latest release, for a logged-in buyer.
    private static JsonElement about(ApiServer server, JsonObject val) {
        server.account(val);
        return server.state().getAsJsonObject("release").deepCopy();
    }

    // DingHuo/getAllCompanyInfo: the suppliers of the buyer's account.
    private static JsonElement companies(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        JsonArray list = new JsonArray();
        if (account.has("companies")) {
            for (JsonElement id : account.getAsJsonArray("companies")) {
                JsonObject company = server.find("companies", "company_id", id.getAsString());
                JsonObject line = new JsonObject();
                line.addProperty("company_id", text(company, "company_id"));
                line.addProperty("company_name", text(company, "company_name"));
                list.add(line);
            }
        }
        return listReply(list, val);
    }

    // DingHuo/chooseCompany: makes one of the account's suppliers the current one.
    private static JsonElement chooseCompany(ApiServer server, JsonObject val) {
        JsonObject account = buyer(server, val);
        String companyId = required(val, "company_id");
        if (!has(account, "companies", companyId)) {
            throw new ApiServer.Refusal("您不是该供货商的客户");
        }
        account.addProperty("company_id", companyId);
        JsonObject data = new JsonObject();
        data.addProperty("skey", text(val, "skey"));
        data.addProperty("company_id", companyId);
        return data;
    }

    // DingHuo/retrievePassword: gives the account of the mobile number a new password, sent by SMS.
    private static JsonElement retrievePassword(ApiServer server, JsonObject val) {
        String mobile = required(val, "accounts_mobile");
        JsonObject account = null;
        for (JsonElement element : server.records("accounts")) {
            if (mobile.equals(text(element.getAsJsonObject(), "accounts_mobile"))) {
                account = element.getAsJsonObject();
            }
        }
        if (account == null) {
            throw new ApiServer.Refusal("该手机号未注册");
        }
        String password = String.format("%06d", new Random().nextInt(1000000));
        account.addProperty("accounts_pass", password);
        JsonObject sms = new JsonObject();
        sms.addProperty("accounts_name", text(account, "accounts_name"));
        sms.addProperty("text", "您的新登录密码为 " + password);
        server.records("sms").add(sms);
        return new JsonObject();
    }

    // Manager/getTiyanSkey: a session on the trial account of the industry, the seller's ("manager")
    // or the buyer's ("client").
    private static JsonElement trialSkey(ApiServer server, JsonObject val) {
        String type = required(val, "type");
        if (!"manager".equals(type) && !"client".equals(type)) {
            throw new ApiServer.Refusal("体验类型有误: " + type);
        }
        String tradeId = required(val, "indurstry_id");
        JsonObject account = null;
        for (JsonElement industry : server.records("industries")) {
            if (tradeId.equals(text(industry.getAsJsonObject(), "trade_id"))) {
                account = server.accountNamed(text(industry.getAsJsonObject(), type + "_account"));
            }
        }
        if (account == null) {
            throw new ApiServer.Refusal("该行业暂无体验账号");
        }
        JsonObject data = new JsonObject();
        data.addProperty("skey", server.openSession(text(account, "accounts_name")));
        data.addProperty("company_var", text(account, "company_var"));
        return data;
    }

    // ErrorCheckManager/appCollapseInfo: keeps a crash report of the app.
    private static JsonElement crashReport(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        JsonObject report = new JsonObject();
        report.addProperty("accounts_name", text(account, "accounts_name"));
        report.addProperty("crash_info", required(val, "crash_info"));
        for (String field : new String[]{"type", "crash_page", "app_version", "phone_model", "phone_version"}) {
            report.addProperty(field, text(val, field));
        }
        server.records("crash_reports").add(report);
        return new JsonObject();
    }

    // DingHuo/goodsList: the goods of the buyer's supplier narrowed by category_id, brand_id, tag_id,
    // full_gift_id (the goods of that promotion) and search_content (in the name or number), a page of them.
    private static JsonElement goodsList(ApiServer server, JsonObject val) {
        JsonObject company = company(server, buyer(server, val));
        String gift = text(val, "full_gift_id");
        JsonObject promotion = gift.isEmpty() ? null : server.find("promotions", "promotion_id", gift);
        String search = text(val, "search_content");
        JsonArray list = new JsonArray();
        for (JsonElement element : server.records("goods")) {
            JsonObject goods = element.getAsJsonObject();
            if (ofCompany(company, goods) && (text(val, "category_id").isEmpty() || text(val, "category_id").equals(text(goods, "category_id")))
                    && (text(val, "brand_id").isEmpty() || text(val, "brand_id").equals(text(goods, "brand_id")))
                    && (text(val, "tag_id").isEmpty() || has(goods, "tag_ids", text(val, "tag_id")))
                    && (promotion == null || has(promotion, "goods", text(goods, "goods_id")))
                    && (search.isEmpty() || text(goods, "goods_name").contains(search) || text(goods, "goods_num").contains(search))) {
                list.add(withFiles(server, goods, "goods_picture"));
            }
        }
        return listReply(list, val);
    }

    // DingHuo/goodsDetail: one goods with its pictures and description.
    private static JsonElement goodsDetail(ApiServer server, JsonObject val) {
        buyer(server, val);
        JsonObject goods = withFiles(server, server.find("goods", "goods_id", required(val, "goods_id")), "goods_picture");
        JsonArray pictures = new JsonArray();
        if (!text(goods, "goods_picture").isEmpty()) {
            pictures.add(text(goods, "goods_picture"));
        }
        goods.add("goods_picture", pictures);
        return goods;
    }

    // DingHuo/barcodeSearch: the goods of the buyer's supplier with the barcode scanned.
    private static JsonElement barcodeSearch(ApiServer server, JsonObject val) {
        JsonObject company = company(server, buyer(server, val));
        String barcode = required(val, "barcode");
        JsonArray list = new JsonArray();
        for (JsonElement goods : server.records("goods")) {
            if (ofCompany(company, goods) && barcode.equals(text(goods.getAsJsonObject(), "barcode"))) {
                list.add(withFiles(server, goods, "goods_picture"));
            }
        }
        return listReply(list, val);
    }

    // DingHuo/goodsCategory: the goods categories.
    private static JsonElement categories(ApiServer server, JsonObject val) {
        buyer(server, val);
        JsonArray list = new JsonArray();
        server.records("categories").forEach(c -> list.add(withFiles(server, c, "category_url")));
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // DingHuo/salePromotionList: the promotions with their status, a page of them.
    private static JsonElement promotionList(ApiServer server, JsonObject val) {
        buyer(server, val);
        JsonArray list = new JsonArray();
        server.records("promotions").forEach(p -> list.add(sale(server, p)));
        return listReply(list, val);
    }

    // DingHuo/salePromotionContent: one promotion.
    private static JsonElement promotion(ApiServer server, JsonObject val) {
        buyer(server, val);
        return sale(server, server.find("promotions", "promotion_id", required(val, "promotion_id")));
    }
}
