package com.rs.dhb.stubserver;

import static com.rs.dhb.stubserver.ApiServer.page;
import static com.rs.dhb.stubserver.ApiServer.required;
import static com.rs.dhb.stubserver.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * API server replacement: the actions of the seller home: dashboard, affiliate companies, printing, addresses, messages.
 */
final class ManagerHomeActions {

    private ManagerHomeActions() {
    }

    static void register(ApiServer server) {
        server.on("HomeManager/systemSet", val -> systemSet(server, val));
        server.on("HomeManager/homeInfo", val -> homeInfo(server, val));
        server.on("HomeManager/amountStatistics", val -> amountStatistics(server, val));
        server.on("HomeManager/goodsRanking", val -> ranking(server, val, true));
        server.on("HomeManager/clientRanking", val -> ranking(server, val, false));
        server.on("ClientManager/getCollaborateList", val -> collaborateList(server, val));
        server.on("GoodsManager/goodsList", val -> goodsList(server, val));
        server.on("OrderManager/ordersScreening", val -> screening(server, val, false));
        server.on("OrderManager/ordersAffScreening", val -> screening(server, val, true));
        server.on("MyManager/setPrintInfo", val -> setPrintInfo(server, val));
        server.on("MyManager/showPrint", val -> showPrint(server, val));
        server.on("ClientManager/addressAdd", val -> addressAdd(server, val));
        server.on("MsgManager/msgSystemList", val -> messageList(server, val, "manager_messages", "sys_notice_id", "msgSystem"));
        server.on("MsgManager/msgAfficheList", val -> messageList(server, val, "notices", "affiche_notice_id", "msgAfficheList"));
        server.on("MsgManager/msgSystemContent", val -> messageContent(server, val, "manager_messages", "sys_notice_id"));
        server.on("MsgManager/msgAfficheContent", val -> messageContent(server, val, "notices", "affiche_notice_id"));
    }

    /** The seller company of the request's session; a buyer's session is refused. */
    private static JsonObject company(ApiServer server, JsonObject val) {
        return server.find("companies", "company_id", ManagerOrderActions.company(server, val));
    }

    // HomeManager/systemSet: the seller company's order and goods settings.
    private static JsonElement systemSet(ApiServer server, JsonObject val) {
        JsonObject company = company(server, val);
        JsonObject data = new JsonObject();
        data.add("order_set", company.get("order_set"));
        data.add("goods_set", company.get("goods_set"));
        return data;
    }

    /** The orders placed with the company. */
    private static List<JsonObject> orders(ApiServer server, String companyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement o : server.records("orders")) {
            if (companyId.equals(text(o.getAsJsonObject(), "company_id"))) {
                list.add(o.getAsJsonObject());
            }
        }
        return list;
    }

    /** The confirmed payments of the company's orders: its receipts. */
    private static List<JsonObject> receipts(ApiServer server, String companyId) {
        Set<String> numbers = new HashSet<>();
        for (JsonObject o : orders(server, companyId)) {
            numbers.add(text(o, "orders_num"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : server.records("payments")) {
            if ("已确认".equals(text(p.getAsJsonObject(), "status")) && numbers.contains(text(p.getAsJsonObject(), "orders_num"))) {
                list.add(p.getAsJsonObject());
            }
        }
        return list;
    }

    private static double amount(JsonObject record, String key) {
        String value = text(record, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String percent(double part, double whole) {
        return String.format(Locale.ROOT, "%.1f%%", whole == 0 ? 0 : part * 100 / whole);
    }

    /** The sums of the key over the records dated today [0] and yesterday [1]. */
    private static double[] todayAndYesterday(List<JsonObject> records, String key) {
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        double[] sums = new double[2];
        for (JsonObject r : records) {
            String date = text(r, "create_date");
            sums[0] += date.startsWith(today) ? amount(r, key) : 0;
            sums[1] += date.startsWith(yesterday) ? amount(r, key) : 0;
        }
        return sums;
    }

    // HomeManager/homeInfo: the seller's order amounts and receipts of today and yesterday, and today's change.
    private static JsonElement homeInfo(ApiServer server, JsonObject val) {
        String companyId = text(company(server, val), "company_id");
        double[] sales = todayAndYesterday(orders(server, companyId), "orders_total");
        double[] receipts = todayAndYesterday(receipts(server, companyId), "amount");
        JsonObject data = new JsonObject();
        data.addProperty("sumToday", money(sales[0]));
        data.addProperty("sumYesterday", money(sales[1]));
        data.addProperty("sumReToday", money(receipts[0]));
        data.addProperty("sumReYesterday", money(receipts[1]));
        data.addProperty("orderC", change(sales));
        data.addProperty("receiptsC", change(receipts));
        return data;
    }

    /** Today's change against yesterday in percent; 100% from nothing. */
    private static String change(double[] sums) {
        return sums[1] == 0 ? (sums[0] == 0 ? "0.0%" : "100.0%") : percent(sums[0] - sums[1], sums[1]);
    }

    /** The length of a date's prefix naming its day, month or year (date_type). */
    private static int period(JsonObject val) {
        String type = required(val, "date_type");
        switch (type) {
            case "day":
                return 10;
            case "month":
                return 7;
            case "year":
                return 4;
            default:
                throw new ApiServer.Refusal("date_type 无效: " + type);
        }
    }

    // HomeManager/amountStatistics: per day, month or year (date_type) the seller's order amounts and receipts,
    // oldest first, each with its share of all the orders.
    private static JsonElement amountStatistics(ApiServer server, JsonObject val) {
        String companyId = text(company(server, val), "company_id");
        int length = period(val);
        Map<String, double[]> dates = new TreeMap<>();
        double total = 0;
        for (JsonObject o : orders(server, companyId)) {
            dates.computeIfAbsent(text(o, "create_date").substring(0, length), k -> new double[2])[0] += amount(o, "orders_total");
            total += amount(o, "orders_total");
        }
        for (JsonObject p : receipts(server, companyId)) {
            dates.computeIfAbsent(text(p, "create_date").substring(0, length), k -> new double[2])[1] += amount(p, "amount");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> date : dates.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("date", date.getKey());
            row.addProperty("amount", money(date.getValue()[0]));
            row.addProperty("receipts", money(date.getValue()[1]));
            row.addProperty("percent", percent(date.getValue()[0], total));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // HomeManager/goodsRanking, clientRanking: the seller's order amounts of this day, month or year (date_type) by
    // goods or by client, largest first, each with its share.
    private static JsonElement ranking(ApiServer server, JsonObject val, boolean byGoods) {
        String companyId = text(company(server, val), "company_id");
        String current = LocalDate.now().toString().substring(0, period(val));
        Map<String, Double> names = new HashMap<>();
        double total = 0;
        for (JsonObject o : orders(server, companyId)) {
            if (text(o, "create_date").startsWith(current)) {
                for (JsonElement line : byGoods ? o.getAsJsonArray("orderslist") : new JsonArray()) {
                    JsonObject l = line.getAsJsonObject();
                    double value = amount(l, "orders_price") * amount(l, "orders_number");
                    names.merge(text(l.getAsJsonObject("goods"), "goods_name"), value, Double::sum);
                    total += value;
                }
                if (!byGoods) {
                    names.merge(text(o, "client_name"), amount(o, "orders_total"), Double::sum);
                    total += amount(o, "orders_total");
                }
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(names.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> name : ranked) {
            JsonObject row = new JsonObject();
            row.addProperty("name", name.getKey());
            row.addProperty("amount", money(name.getValue()));
            row.addProperty("percent", percent(name.getValue(), total));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ClientManager/getCollaborateList: the companies in the seller's union (company union_ids), id and name.
    private static JsonElement collaborateList(ApiServer server, JsonObject val) {
        JsonArray list = new JsonArray();
        JsonElement ids = company(server, val).get("union_ids");
        for (JsonElement id : ids == null ? new JsonArray() : ids.getAsJsonArray()) {
            JsonObject partner = server.find("companies", "company_id", id.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("company_id", text(partner, "company_id"));
            row.addProperty("company_name", text(partner, "company_name"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("company_info", list);
        return data;
    }

    // GoodsManager/goodsList: the seller's goods; with is_union "T" those of the union company_id (none: of the
    // whole union); paged.
    private static JsonElement goodsList(ApiServer server, JsonObject val) {
        JsonObject company = company(server, val);
        String companyId = text(val, "company_id");
        JsonElement unionIds = company.get("union_ids");
        JsonArray all = new JsonArray();
        for (JsonElement g : server.records("goods")) {
            JsonElement owner = g.getAsJsonObject().get("company_id");
            boolean shown = !"T".equals(text(val, "is_union")) ? company.get("company_id").equals(owner)
                    : companyId.isEmpty() ? unionIds != null && unionIds.getAsJsonArray().contains(owner)
                    : owner != null && companyId.equals(owner.getAsString());
            if (shown) {
                all.add(g);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("list", page(all, val));
        return data;
    }

    // OrderManager/ordersScreening, ordersAffScreening: the order statuses and pay statuses to filter by, those the
    // seller's (or its union's) orders have, each its own id.
    private static JsonElement screening(ApiServer server, JsonObject val, boolean union) {
        JsonObject company = company(server, val);
        List<String> companies = new ArrayList<>();
        for (JsonElement id : union && company.has("union_ids") ? company.getAsJsonArray("union_ids") : new JsonArray()) {
            companies.add(id.getAsString());
        }
        if (!union) {
            companies.add(text(company, "company_id"));
        }
        JsonObject data = new JsonObject();
        for (String[] choice : new String[][]{{"order_type", "status"}, {"pay_status", "pay_status"}}) {
            Set<String> values = new TreeSet<>();
            for (String companyId : companies) {
                for (JsonObject o : orders(server, companyId)) {
                    values.add(text(o, choice[1]));
                }
            }
            JsonArray options = new JsonArray();
            for (String value : values) {
                JsonObject option = new JsonObject();
                option.addProperty("id", value);
                option.addProperty("name", value);
                options.add(option);
            }
            data.add(choice[0], options);
        }
        return data;
    }

    // MyManager/setPrintInfo: saves the print sheet's items sent (print: head/body/bottom, matched by set_name),
    // then replies with them all; print null only reads them.
    private static JsonElement setPrintInfo(ApiServer server, JsonObject val) {
        String companyId = text(company(server, val), "company_id");
        String sent = text(val, "print");
        JsonObject print = new JsonObject();
        for (String section : new String[]{"head", "body", "bottom"}) {
            print.add(section, new JsonArray());
        }
        JsonObject changes = sent.isEmpty() || "null".equals(sent) ? print : JsonParser.parseString(sent).getAsJsonObject();
        for (String section : new String[]{"head", "body", "bottom"}) {
            for (JsonElement change : changes.has(section) ? changes.getAsJsonArray(section) : new JsonArray()) {
                JsonObject item = printItem(server, companyId, section, text(change.getAsJsonObject(), "set_name"));
                if (!"T".equals(text(item, "is_readonly"))) {
                    item.addProperty("is_selected", text(change.getAsJsonObject(), "is_selected"));
                }
                if ("T".equals(text(item, "is_setvalue"))) {
                    item.addProperty("name_value", text(change.getAsJsonObject(), "name_value"));
                }
            }
        }
        for (JsonElement item : server.records("print_items")) {
            JsonObject record = item.getAsJsonObject();
            if (companyId.equals(text(record, "company_id"))) {
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"set_name", "is_selected", "name_value", "is_setvalue", "is_readonly"}) {
                    bean.addProperty(key, text(record, key));
                }
                print.getAsJsonArray(text(record, "section")).add(bean);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_success", true);
        data.add("print", print);
        return data;
    }

    private static JsonObject printItem(ApiServer server, String companyId, String section, String name) {
        for (JsonElement item : server.records("print_items")) {
            JsonObject record = item.getAsJsonObject();
            if (companyId.equals(text(record, "company_id")) && section.equals(text(record, "section"))
                    && name.equals(text(record, "set_name"))) {
                return record;
            }
        }
        throw new ApiServer.Refusal("打印项不存在: " + name);
    }

    // MyManager/showPrint: the print sheet of the order orders_id (none: the seller's latest order) with the items
    // selected in setPrintInfo, its rules as wide as the paper (print_size 58 or 80 mm).
    private static JsonElement showPrint(ApiServer server, JsonObject val) {
        String companyId = text(company(server, val), "company_id");
        JsonObject order = null;
        if (!text(val, "orders_id").isEmpty()) {
            order = server.find("orders", "orders_id", text(val, "orders_id"));
            if (!companyId.equals(text(order, "company_id"))) {
                throw new ApiServer.Refusal("订单不存在");
            }
        }
        for (JsonObject o : text(val, "orders_id").isEmpty() ? orders(server, companyId) : new ArrayList<JsonObject>()) {
            if (order == null || text(o, "create_date").compareTo(text(order, "create_date")) > 0) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiServer.Refusal("暂无订单");
        }
        String rule = String.join("", Collections.nCopies("58".equals(text(val, "print_size")) ? 32 : 48, "-"));
        String title = "";
        StringBuilder head = new StringBuilder();
        StringBuilder body = new StringBuilder();
        StringBuilder bottom = new StringBuilder();
        for (JsonElement item : server.records("print_items")) {
            JsonObject p = item.getAsJsonObject();
            if (!companyId.equals(text(p, "company_id")) || !"T".equals(text(p, "is_selected"))) {
                continue;
            }
            String value = "T".equals(text(p, "is_setvalue")) ? text(p, "name_value") : text(order, text(p, "field"));
            if ("title".equals(text(p, "field"))) {
                title = value;
            } else if ("body".equals(text(p, "section"))) {
                body.append(body.length() == 0 ? "" : "  ").append(text(p, "set_name"));
            } else {
                ("head".equals(text(p, "section")) ? head : bottom).append(text(p, "set_name")).append("：").append(value).append("\n");
            }
        }
        StringBuilder lines = new StringBuilder(body).append("\n");
        for (JsonElement line : order.getAsJsonArray("orderslist")) {
            JsonObject l = line.getAsJsonObject();
            StringBuilder row = new StringBuilder();
            for (JsonElement item : server.records("print_items")) {
                JsonObject p = item.getAsJsonObject();
                if (companyId.equals(text(p, "company_id")) && "body".equals(text(p, "section")) && "T".equals(text(p, "is_selected"))) {
                    row.append(row.length() == 0 ? "" : "  ").append(lineValue(server, l, text(p, "field")));
                }
            }
            lines.append(row).append("\n");
        }
        JsonObject data = new JsonObject();
        data.addProperty("print_title", title);
        data.addProperty("print_info", head + rule + "\n" + lines + rule + "\n" + bottom);
        return data;
    }

    /** One field of an order's goods line, as the print sheet shows it. */
    private static String lineValue(ApiServer server, JsonObject line, String field) {
        JsonObject goods = line.getAsJsonObject("goods");
        switch (field) {
            case "goods_name":
                return text(goods, "goods_name");
            case "goods_num":
                return text(server.find("goods", "goods_id", text(line, "goods_id")), "goods_num");
            case "number":
                return text(line, "orders_number") + text(goods, "base_units");
            default:
                return text(line, "orders_price");
        }
    }

    // ClientManager/addressAdd: a new receiving address of the seller's client client_id; replies its address_id.
    private static JsonElement addressAdd(ApiServer server, JsonObject val) {
        String clientId = required(val, "client_id");
        if (!text(company(server, val), "company_id").equals(text(server.find("clients", "client_id", clientId), "company_id"))) {
            throw new ApiServer.Refusal("记录不存在: client_id=" + clientId);
        }
        JsonObject address = new JsonObject();
        address.addProperty("address_id", server.nextId("addresses", "address_id"));
        address.addProperty("client_id", clientId);
        for (String key : new String[]{"consignee", "consignee_contact", "consignee_phone", "consignee_address"}) {
            address.addProperty(key, required(val, key));
        }
        address.addProperty("city_id", text(val, "city_id"));
        address.addProperty("is_default", "F");
        server.records("addresses").add(address);
        JsonObject data = new JsonObject();
        data.addProperty("address_id", text(address, "address_id"));
        return data;
    }

    // MsgManager/msgSystemList, msgAfficheList: the seller company's system messages, or the notices (title_value:
    // those whose title holds it), newest first, paged; is_view "T" once this account has read one.
    private static JsonElement messageList(ApiServer server, JsonObject val, String kind, String idKey, String listKey) {
        String reader = text(server.account(val), "accounts_name");
        String companyId = text(company(server, val), "company_id");
        String title = text(val, "title_value");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : server.records(kind)) {
            JsonObject record = m.getAsJsonObject();
            if (text(record, "document_title").contains(title)
                    && (!record.has("company_id") || companyId.equals(text(record, "company_id")))) {
                JsonObject row = new JsonObject();
                row.addProperty(idKey, text(record, idKey));
                row.addProperty("document_title", text(record, "document_title"));
                row.addProperty("create_date", text(record, "create_date"));
                row.addProperty("is_view", readBy(record, reader) ? "T" : "F");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> text(b, "create_date").compareTo(text(a, "create_date")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        JsonObject data = new JsonObject();
        data.add(listKey, page(all, val));
        return data;
    }

    // MsgManager/msgSystemContent, msgAfficheContent: one message by its id, marked read by this account.
    private static JsonElement messageContent(ApiServer server, JsonObject val, String kind, String idKey) {
        String reader = text(server.account(val), "accounts_name");
        company(server, val);
        JsonObject record = server.find(kind, idKey, required(val, idKey));
        if (!readBy(record, reader)) {
            if (!record.has("read_by")) {
                record.add("read_by", new JsonArray());
            }
            record.getAsJsonArray("read_by").add(reader);
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"document_title", "content", "create_date"}) {
            data.addProperty(key, text(record, key));
        }
        return data;
    }

    private static boolean readBy(JsonObject record, String reader) {
        JsonElement readers = record.get("read_by");
        for (JsonElement r : readers == null ? new JsonArray() : readers.getAsJsonArray()) {
            if (reader.equals(r.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
