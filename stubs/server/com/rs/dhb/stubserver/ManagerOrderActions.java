package com.rs.dhb.stubserver;

import static com.rs.dhb.stubserver.ApiServer.now;
import static com.rs.dhb.stubserver.ApiServer.page;
import static com.rs.dhb.stubserver.ApiServer.required;
import static com.rs.dhb.stubserver.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * API server replacement: the actions of the seller orders: order lists and details, customers, place an order.
 * The seller's orders and returns are the buyers' records (kinds orders, returns), payments those of kind
 * payments (matched by orders_num); customers are kind clients, logistics companies and cities kinds of their own.
 */
final class ManagerOrderActions {

    private ManagerOrderActions() {
    }

    static void register(ApiServer server) {
        server.on("OrderManager/getOrdersList", val -> list(server, val, "orders"));
        server.on("SynManager/getReturnsList", val -> list(server, val, "returns"));
        server.on("SynManager/synorderCopy", val -> copyOrder(server, val));
        server.on("OrderManager/ordersContent", val -> orderContent(server, val));
        server.on("OrderManager/getAffOrderInfo", val -> orderContent(server, val));
        server.on("OrderManager/ordersGoodsList", val -> orderGoods(server, val));
        server.on("OrderManager/getAffOrderGoodsList", val -> orderGoods(server, val));
        server.on("OrderManager/ordersPayment", val -> payments(server, val));
        server.on("OrderManager/ordersPaymentContent", val -> payment(server, val));
        server.on("OrderManager/moneyOrdersReceipts", val -> confirmPayment(server, val));
        server.on("OrderManager/cancelPayment", val -> cancelPayment(server, val));
        server.on("OrderManager/myFinanceContent", val -> deposit(server, val));
        server.on("OrderManager/myPayinfoContent", val -> paymentRow(server, customerRecord(server, val, "payments", "payment_id")));
        server.on("OrderManager/orderShipList", val -> ships(server, val));
        server.on("OrderManager/getAffOrderShipList", val -> ships(server, val));
        server.on("OrderManager/shipsContent", val -> shipGoods(server, val));
        server.on("OrderManager/orderConfirmShip", val -> ship(server, val));
        server.on("OrderManager/orderAffConfirmShip", val -> ship(server, val));
        server.on("OrderManager/getLogistics", val -> all(server, val, "logistics"));
        server.on("OrderManager/getCityInfo", val -> all(server, val, "cities"));
        server.on("OrderManager/getOrderAttachment", val -> CartOrderActions.attachments(server, order(server, val)));
        server.on("OrderManager/uploadAttachment", val -> uploadAttachment(server, val));
        server.on("OrderManager/ordersAddressList", val -> addresses(server, val));
        server.on("OrderManager/updateInfoAddress", val -> updateAddress(server, val));
        server.on("OrderManager/updateOrderInvoice", val -> updateInvoice(server, val));
        server.on("OrderManager/leaveMsgOnOrder", val -> leaveMessage(server, val));
        server.on("SynManager/returnsContent", val -> returnContent(server, val));
        server.on("SynManager/synBaseGoods", val -> baseGoods(server, val));
        server.on("SynManager/synBaseClient", val -> clients(server, val));
        server.on("SynManager/synOrders", val -> submitOrder(server, val));
        server.on("ClientManager/clientScreening", val -> areas(server, val));
    }

    /** The seller company of the request's session; a buyer's session is refused. */
    static String company(ApiServer server, JsonObject val) {
        String companyId = text(server.account(val), "company_var");
        if (companyId.isEmpty()) {
            throw new ApiServer.Refusal("无权访问");
        }
        return companyId;
    }

    /** The company whose records are asked for: the union company_id sent, else the seller's own. */
    private static String asked(ApiServer server, JsonObject val) {
        String own = company(server, val);
        return text(val, "company_id").isEmpty() ? own : text(val, "company_id");
    }

    /**
     * The order named by orders_id, of the company asked for; without a company_id sent, of the seller's company
     * or one of its union's (a union order's pages don't all send it).
     */
    private static JsonObject order(ApiServer server, JsonObject val) {
        String companyId = asked(server, val);
        JsonObject order = server.find("orders", "orders_id", required(val, "orders_id"));
        JsonElement union = server.find("companies", "company_id", companyId).get("union_ids");
        boolean partner = text(val, "company_id").isEmpty() && union != null
                && union.getAsJsonArray().contains(order.get("company_id"));
        if (!companyId.equals(text(order, "company_id")) && !partner) {
            throw new ApiServer.Refusal("记录不存在: orders_id=" + text(order, "orders_id"));
        }
        return order;
    }

    // OrderManager/getLogistics, OrderManager/getCityInfo: the whole kind.
    private static JsonElement all(ApiServer server, JsonObject val, String kind) {
        company(server, val);
        return server.records(kind);
    }

    // SynManager/synBaseClient: the seller company's customers.
    private static JsonElement clients(ApiServer server, JsonObject val) {
        String companyId = company(server, val);
        JsonArray list = new JsonArray();
        for (JsonElement c : server.records("clients")) {
            if (companyId.equals(text(c.getAsJsonObject(), "company_id"))) {
                list.add(c);
            }
        }
        return list;
    }

    // ClientManager/clientScreening: the areas customers are screened by, under the area area_id (none: the top
    // ones), each saying whether it has areas under it.
    private static JsonElement areas(ApiServer server, JsonObject val) {
        company(server, val);
        String parent = text(val, "area_id").isEmpty() ? "0" : text(val, "area_id");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (parent.equals(text(area, "parent_id"))) {
                JsonObject row = new JsonObject();
                row.add("area_id", area.get("area_id"));
                row.add("area_name", area.get("area_name"));
                boolean children = false;
                for (JsonElement c : server.records("areas")) {
                    children |= text(area, "area_id").equals(text(c.getAsJsonObject(), "parent_id"));
                }
                row.addProperty("has_child", children ? "T" : "F");
                list.add(row);
            }
        }
        return list;
    }

    // OrderManager/getOrdersList, SynManager/getReturnsList: the company's orders (or returns) newest first,
    // filtered by client_id, status, pay_status, begin_date/end_date (day of create_date) and search_content
    // (in the number or the client's name); paged, with the total count.
    private static JsonElement list(ApiServer server, JsonObject val, String kind) {
        String companyId = asked(server, val);
        boolean returns = "returns".equals(kind);
        String search = text(val, "search_content");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.records(kind)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject order = returns ? server.find("orders", "orders_id", text(r, "orders_id")) : r;
            String day = text(r, "create_date").length() >= 10 ? text(r, "create_date").substring(0, 10) : "";
            if (companyId.equals(text(order, "company_id")) && matches(val, "client_id", r) && matches(val, "status", r)
                    && matches(val, "pay_status", order)
                    && (text(val, "begin_date").isEmpty() || day.compareTo(text(val, "begin_date")) >= 0)
                    && (text(val, "end_date").isEmpty() || day.compareTo(text(val, "end_date")) <= 0)
                    && (search.isEmpty() || text(r, returns ? "returns_num" : "orders_num").contains(search)
                    || text(r, "client_name").contains(search))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> text(r, "create_date")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject r : found) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"orders_id", "orders_num", "returns_id", "returns_num", "client_name",
                    "create_date", "status"}) {
                if (r.has(key)) {
                    row.add(key, r.get(key));
                }
            }
            row.addProperty("orders_total", text(r, returns ? "returns_total" : "orders_total"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", page(rows, val));
        data.addProperty("count", String.valueOf(rows.size()));
        return data;
    }

    private static boolean matches(JsonObject val, String key, JsonObject record) {
        return text(val, key).isEmpty() || text(val, key).equals(text(record, key));
    }

    // SynManager/synorderCopy: the order's goods lines as lines of a new order (goods as they are now, the
    // order's quantities and prices), and its client.
    private static JsonElement copyOrder(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderslist")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = server.find("goods", "goods_id", text(line, "goods_id"));
            JsonObject row = placeGoods(goods, option(goods, "options_id", text(line, "options_id")));
            row.addProperty("cart_num", text(line, "orders_number"));
            row.addProperty("cart_units", "base_units");
            row.addProperty("cart_price", text(line, "orders_price"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("client_id", text(order, "client_id"));
        data.add("list", list);
        return data;
    }

    /** The goods' option whose field key (options_id, price_id) is value, or null. */
    private static JsonObject option(JsonObject goods, String key, String value) {
        for (JsonElement o : goods.has("options") ? goods.getAsJsonArray("options") : new JsonArray()) {
            if (value.equals(text(o.getAsJsonObject(), key))) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A goods as a line to order (MPLGoodsList): one option of it when option is given (then a line of its
     * own, multi_id "0"), else the goods with its options (multi_id "1") or without.
     */
    private static JsonObject placeGoods(JsonObject goods, JsonObject option) {
        JsonObject row = new JsonObject();
        JsonObject priced = option != null ? option : goods;
        for (String key : new String[]{"goods_id", "goods_name", "goods_picture", "goods_num", "brand_id",
                "container_units", "base_units", "stock", "is_out_of_stock"}) {
            row.addProperty(key, text(goods, key));
        }
        for (String key : new String[]{"price_id", "options_id", "whole_price", "conversion_number"}) {
            row.addProperty(key, text(priced, key));
        }
        row.add("number_price", priced.has("number_price") ? priced.get("number_price") : new JsonArray());
        row.addProperty("multi_id", option != null ? "0" : text(goods, "multi_id"));
        row.addProperty("order_units", "base_units");
        row.addProperty("min_order", text(goods, "min_order").isEmpty() ? "1" : text(goods, "min_order"));
        row.addProperty("available_number", text(goods, "stock"));
        row.addProperty("translation", "0");
        row.addProperty("has_picture", text(goods, "goods_picture").isEmpty() ? "F" : "T");
        row.addProperty("is_put_away", "F");
        if (option == null && goods.has("options")) {
            JsonArray options = new JsonArray();
            for (JsonElement o : goods.getAsJsonArray("options")) {
                JsonObject opt = new JsonObject();
                for (String key : new String[]{"options_id", "options_name", "price_id", "whole_price"}) {
                    opt.addProperty(key, text(o.getAsJsonObject(), key));
                }
                opt.addProperty("is_set_type_price", "F");
                options.add(opt);
            }
            row.add("options", options);
        }
        return row;
    }

    // SynManager/synBaseGoods: the seller company's goods as lines to order, with their options and brand names.
    private static JsonElement baseGoods(ApiServer server, JsonObject val) {
        String companyId = company(server, val);
        JsonArray list = new JsonArray();
        for (JsonElement e : server.records("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (companyId.equals(text(goods, "company_id"))) {
                JsonObject row = placeGoods(goods, null);
                for (JsonElement b : server.records("brands")) {
                    if (text(goods, "brand_id").equals(text(b.getAsJsonObject(), "brand_id"))) {
                        row.add("brand_name", b.getAsJsonObject().get("brand_name"));
                    }
                }
                list.add(row);
            }
        }
        return list;
    }

    // OrderManager/ordersContent, getAffOrderInfo: the order as the seller's detail shows it; its message is
    // the latest one left on it, else the buyer's remark.
    private static JsonElement orderContent(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"orders_id", "orders_num", "company_id", "client_name", "status", "pay_status",
                "ship_status", "goods_count", "orders_total", "create_date", "delivery_type", "consignee",
                "consignee_contact", "consignee_phone", "consignee_address", "remark", "invoice"}) {
            data.add(key, order.get(key));
        }
        JsonArray messages = order.getAsJsonArray("messages");
        if (messages != null && messages.size() > 0) {
            data.add("remark", messages.get(messages.size() - 1).getAsJsonObject().get("content"));
        }
        data.add("operate_log", order.get("log"));
        return data;
    }

    // OrderManager/ordersGoodsList, getAffOrderGoodsList: the order's goods, gifts and promotions.
    private static JsonElement orderGoods(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"orderslist", "giftlist", "promotion_list", "goods_count", "orders_total"}) {
            data.add(key, order.has(key) ? order.get(key) : new JsonArray());
        }
        return data;
    }

    /** A payment as the seller's payment detail reads it, its first picture (resource) as a full URL. */
    private static JsonObject paymentRow(ApiServer server, JsonObject payment) {
        JsonObject row = payment.deepCopy();
        JsonArray files = payment.getAsJsonArray("attachments");
        row.remove("attachments");
        row.addProperty("resource", files == null || files.size() == 0 ? "" : HomeActions.fileUrl(server, files.get(0).getAsString()));
        row.addProperty("update_date", text(payment, "update_date"));
        return row;
    }

    // OrderManager/ordersPayment: the payments made for the order.
    private static JsonElement payments(ApiServer server, JsonObject val) {
        String ordersNum = text(order(server, val), "orders_num");
        JsonArray list = new JsonArray();
        for (JsonElement p : server.records("payments")) {
            if (ordersNum.equals(text(p.getAsJsonObject(), "orders_num"))) {
                list.add(paymentRow(server, p.getAsJsonObject()));
            }
        }
        return list;
    }

    /** The payment named by payment_id, made for one of the seller's orders. */
    private static JsonObject paymentRecord(ApiServer server, JsonObject val) {
        String companyId = company(server, val);
        JsonObject payment = server.find("payments", "payment_id", required(val, "payment_id"));
        if (text(payment, "orders_num").isEmpty()
                || !companyId.equals(text(server.find("orders", "orders_num", text(payment, "orders_num")), "company_id"))) {
            throw new ApiServer.Refusal("记录不存在: payment_id=" + text(payment, "payment_id"));
        }
        return payment;
    }

    // OrderManager/ordersPaymentContent: one payment of an order.
    private static JsonElement payment(ApiServer server, JsonObject val) {
        return paymentRow(server, paymentRecord(server, val));
    }

    /** The record of the kind whose idKey is the request's payment_id (the detail page sends every id under it), of one of the seller's customers. */
    private static JsonObject customerRecord(ApiServer server, JsonObject val, String kind, String idKey) {
        String companyId = company(server, val);
        JsonObject record = server.find(kind, idKey, required(val, "payment_id"));
        if (!companyId.equals(text(server.find("clients", "client_id", text(record, "client_id")), "company_id"))) {
            throw new ApiServer.Refusal("记录不存在: payment_id=" + text(val, "payment_id"));
        }
        return record;
    }

    // OrderManager/myFinanceContent: one income or expense of a customer (kind deposits) as a payment detail, income/expense as its status.
    private static JsonElement deposit(ApiServer server, JsonObject val) {
        JsonObject deposit = customerRecord(server, val, "deposits", "deposit_id");
        JsonObject row = new JsonObject();
        row.addProperty("payment_id", text(deposit, "deposit_id"));
        row.addProperty("status", text(deposit, "incexp_id"));
        for (String key : new String[]{"type_id", "amount", "orders_num", "create_date", "remark"}) {
            row.addProperty(key, text(deposit, key));
        }
        row.addProperty("update_date", text(deposit, "create_date"));
        return row;
    }

    // OrderManager/uploadAttachment: a file (Base64 in file) becomes an attachment of the order under its file_name.
    private static JsonElement uploadAttachment(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        String name = required(val, "file_name");
        try {
            Base64.getDecoder().decode(required(val, "file"));
        } catch (IllegalArgumentException e) {
            throw new ApiServer.Refusal("文件内容有误");
        }
        return CartOrderActions.attach(order, name);
    }

    // OrderManager/moneyOrdersReceipts: confirms receipt of a payment awaiting it.
    private static JsonElement confirmPayment(ApiServer server, JsonObject val) {
        JsonObject payment = paymentRecord(server, val);
        if (!"待确认".equals(text(payment, "status"))) {
            throw new ApiServer.Refusal("该付款不是待确认状态");
        }
        payment.addProperty("status", "已确认");
        payment.addProperty("update_date", now());
        return new JsonObject();
    }

    // OrderManager/cancelPayment: without a remark cancels a payment awaiting confirmation; with one reverses a
    // confirmed payment, keeping the remark.
    private static JsonElement cancelPayment(ApiServer server, JsonObject val) {
        JsonObject payment = paymentRecord(server, val);
        boolean reverse = val.has("remark");
        if (!(reverse ? "已确认" : "待确认").equals(text(payment, "status"))) {
            throw new ApiServer.Refusal(reverse ? "只有已确认的付款可以撤销" : "只有待确认的付款可以取消");
        }
        payment.addProperty("status", reverse ? "已撤销" : "已取消");
        if (reverse) {
            payment.addProperty("remark", text(val, "remark"));
        }
        payment.addProperty("update_date", now());
        return new JsonObject();
    }

    // OrderManager/orderShipList, getAffOrderShipList: the order's shipments.
    private static JsonElement ships(ApiServer server, JsonObject val) {
        JsonArray list = new JsonArray();
        for (JsonElement s : order(server, val).getAsJsonArray("ships_list")) {
            JsonObject row = s.getAsJsonObject().deepCopy();
            row.remove("orderslist");
            row.remove("tracks");
            list.add(row);
        }
        return list;
    }

    // OrderManager/shipsContent: the goods of one shipment of the seller's orders.
    private static JsonElement shipGoods(ApiServer server, JsonObject val) {
        String companyId = company(server, val);
        String shipsId = required(val, "ships_id");
        for (JsonElement o : server.records("orders")) {
            for (JsonElement s : o.getAsJsonObject().getAsJsonArray("ships_list")) {
                if (shipsId.equals(text(s.getAsJsonObject(), "ships_id"))
                        && companyId.equals(text(o.getAsJsonObject(), "company_id"))) {
                    JsonObject data = new JsonObject();
                    data.add("orderslist", s.getAsJsonObject().get("orderslist"));
                    return data;
                }
            }
        }
        throw new ApiServer.Refusal("记录不存在: ships_id=" + shipsId);
    }

    // OrderManager/orderConfirmShip, orderAffConfirmShip: ships the goods of an audited order not yet shipped
    // with the logistics company and number sent; the order is then shipped and says so in its log.
    private static JsonElement ship(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        if ("待审核".equals(text(order, "status"))) {
            throw new ApiServer.Refusal("订单未审核，不能发货");
        }
        if ("已发货".equals(text(order, "ship_status"))) {
            throw new ApiServer.Refusal("订单已发货");
        }
        long next = 0;
        for (JsonElement o : server.records("orders")) {
            for (JsonElement s : o.getAsJsonObject().getAsJsonArray("ships_list")) {
                next = Math.max(next, Long.parseLong(text(s.getAsJsonObject(), "ships_id")));
            }
        }
        String date = now();
        JsonObject ship = new JsonObject();
        ship.addProperty("ships_id", String.valueOf(next + 1));
        ship.addProperty("ships_num", "FH" + date.replaceAll("[^0-9]", "").substring(0, 8) + String.format("%05d", next + 1));
        ship.addProperty("status", "已发货");
        ship.addProperty("ships_date", date);
        ship.addProperty("logistics_name", required(val, "logistics_name"));
        ship.addProperty("logistics_code", text(val, "logistics_code"));
        ship.addProperty("express_num", required(val, "express_num"));
        ship.add("orderslist", order.get("orderslist").deepCopy());
        ship.add("tracks", new JsonArray());
        order.getAsJsonArray("ships_list").add(ship);
        order.addProperty("ship_status", "已发货");
        if ("待发货".equals(text(order, "status"))) {
            order.addProperty("status", "已发货");
        }
        CartOrderActions.log(order, date, "发货确认");
        return new JsonObject();
    }

    // OrderManager/ordersAddressList: the order's client's delivery addresses (kind addresses).
    private static JsonElement addresses(ApiServer server, JsonObject val) {
        String clientId = text(order(server, val), "client_id");
        JsonArray list = new JsonArray();
        for (JsonElement a : server.records("addresses")) {
            if (clientId.equals(text(a.getAsJsonObject(), "client_id"))) {
                list.add(a);
            }
        }
        return list;
    }

    // OrderManager/updateInfoAddress: the order's delivery address, each part but the city required.
    private static JsonElement updateAddress(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        for (String key : new String[]{"consignee", "consignee_contact", "consignee_phone", "consignee_address"}) {
            order.addProperty(key, required(val, key));
        }
        if (!text(val, "city_id").isEmpty()) {
            server.find("cities", "city_id", text(val, "city_id"));
        }
        order.addProperty("city_id", text(val, "city_id"));
        CartOrderActions.log(order, now(), "修改收货地址");
        return new JsonObject();
    }

    // OrderManager/updateOrderInvoice: the invoice of an order still awaiting audit: none (F), plain (P: title
    // and content) or VAT (Z: also bank, account and taxpayer number).
    private static JsonElement updateInvoice(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        if (!"待审核".equals(text(order, "status"))) {
            throw new ApiServer.Refusal("订单已审核，不能修改发票");
        }
        String type = required(val, "invoice_type");
        JsonObject invoice = order.getAsJsonObject("invoice");
        invoice.addProperty("invoice_type", type);
        String[] keys = "Z".equals(type) ? new String[]{"invoice_title", "invoice_content", "bank", "bank_account", "taxpayer_number"}
                : "P".equals(type) ? new String[]{"invoice_title", "invoice_content"} : new String[0];
        for (String key : new String[]{"invoice_title", "invoice_content", "bank", "bank_account", "taxpayer_number"}) {
            invoice.addProperty(key, "");
        }
        for (String key : keys) {
            invoice.addProperty(key, required(val, key));
        }
        CartOrderActions.log(order, now(), "修改发票信息");
        return new JsonObject();
    }

    // OrderManager/leaveMsgOnOrder: a message left on the order by the seller.
    private static JsonElement leaveMessage(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonObject message = new JsonObject();
        message.addProperty("content", required(val, "content"));
        message.addProperty("create_date", now());
        if (!order.has("messages")) {
            order.add("messages", new JsonArray());
        }
        order.getAsJsonArray("messages").add(message);
        return new JsonObject();
    }

    // SynManager/returnsContent: one return of the seller's orders.
    private static JsonElement returnContent(ApiServer server, JsonObject val) {
        String companyId = company(server, val);
        JsonObject r = server.find("returns", "returns_id", required(val, "returns_id"));
        if (!companyId.equals(text(server.find("orders", "orders_id", text(r, "orders_id")), "company_id"))) {
            throw new ApiServer.Refusal("记录不存在: returns_id=" + text(r, "returns_id"));
        }
        return r;
    }

    // SynManager/synOrders: places an order for the client (client_id) with the goods lines sent (goods: JSON
    // list of price_id, number, units, price) and the invoice; with orders_id it replaces the lines (and the
    // invoice, when one is sent) of that order, still awaiting audit, instead. Totals are computed from the lines.
    private static JsonElement submitOrder(ApiServer server, JsonObject val) {
        String companyId = company(server, val);
        JsonObject client = server.find("clients", "client_id", required(val, "client_id"));
        JsonArray sent = JsonParser.parseString(required(val, "goods")).getAsJsonArray();
        JsonArray lines = new JsonArray();
        double total = 0;
        long lineId = 0;
        for (JsonElement o : server.records("orders")) {
            for (JsonElement l : o.getAsJsonObject().getAsJsonArray("orderslist")) {
                lineId = Math.max(lineId, Long.parseLong(text(l.getAsJsonObject(), "orders_goods_id")));
            }
        }
        for (JsonElement e : sent) {
            JsonObject item = e.getAsJsonObject();
            String priceId = required(item, "price_id");
            JsonObject goods = null;
            JsonObject option = null;
            for (JsonElement g : server.records("goods")) {
                JsonObject candidate = g.getAsJsonObject();
                if (companyId.equals(text(candidate, "company_id"))) {
                    option = goods == null ? option(candidate, "price_id", priceId) : option;
                    goods = goods == null && (option != null || priceId.equals(text(candidate, "price_id"))) ? candidate : goods;
                }
            }
            if (goods == null) {
                throw new ApiServer.Refusal("商品不存在: price_id=" + priceId);
            }
            double number = Double.parseDouble(required(item, "number"));
            if (number <= 0) {
                throw new ApiServer.Refusal(text(goods, "goods_name") + " 数量不正确");
            }
            if ("container_units".equals(text(item, "units"))) {
                number *= Double.parseDouble(text(option != null ? option : goods, "conversion_number"));
            }
            String price = required(item, "price");
            total += number * Double.parseDouble(price);
            JsonObject line = new JsonObject();
            line.addProperty("orders_goods_id", String.valueOf(++lineId));
            line.addProperty("goods_id", text(goods, "goods_id"));
            line.addProperty("price_id", priceId);
            line.addProperty("options_id", option == null ? "0" : text(option, "options_id"));
            line.addProperty("orders_price", String.format(Locale.US, "%.2f", Double.parseDouble(price)));
            line.addProperty("orders_number", trim(number));
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"goods_id", "goods_name", "goods_picture", "base_units"}) {
                shown.addProperty(key, text(goods, key));
            }
            JsonArray multi = new JsonArray();
            if (option != null) {
                JsonObject name = new JsonObject();
                name.addProperty("options_name", text(option, "options_name"));
                multi.add(name);
            }
            shown.add("multi_data", multi);
            line.add("goods", shown);
            lines.add(line);
        }
        if (lines.size() == 0) {
            throw new ApiServer.Refusal("请选择商品");
        }
        String date = now();
        JsonObject order;
        if (!text(val, "orders_id").isEmpty()) {
            order = order(server, val);
            if (!"待审核".equals(text(order, "status"))) {
                throw new ApiServer.Refusal("订单已审核，不能修改");
            }
            CartOrderActions.log(order, date, "修改订单");
        } else {
            String id = server.nextId("orders", "orders_id");
            order = new JsonObject();
            order.addProperty("orders_id", id);
            order.addProperty("orders_num", "DH" + date.replaceAll("[^0-9]", "").substring(0, 8) + String.format("%05d", Long.parseLong(id)));
            order.addProperty("client_id", text(client, "client_id"));
            order.addProperty("client_name", text(client, "client_name"));
            order.addProperty("company_id", companyId);
            order.addProperty("orders_type", "代客下单");
            order.addProperty("status", "待审核");
            order.addProperty("pay_status", "未付款");
            order.addProperty("ship_status", "未发货");
            order.addProperty("create_date", date);
            order.addProperty("delivery_type", "物流配送");
            for (String key : new String[]{"consignee", "consignee_contact"}) {
                order.addProperty(key, text(client, "contact"));
            }
            order.addProperty("consignee_phone", text(client, "mobile"));
            order.addProperty("consignee_address", text(client, "address"));
            order.addProperty("remark", text(val, "remark"));
            order.addProperty("need_pay", "T");
            order.addProperty("is_red", "F");
            order.addProperty("is_follow", "F");
            order.addProperty("can_return", "F");
            order.add("invoice", new JsonObject());
            order.add("giftlist", new JsonArray());
            order.add("promotion_list", new JsonArray());
            order.add("ships_list", new JsonArray());
            order.add("log", new JsonArray());
            order.add("attachments", new JsonArray());
            CartOrderActions.log(order, date, "代客下单");
            server.records("orders").add(order);
        }
        if (text(val, "orders_id").isEmpty() || val.has("invoice_type")) {
            String type = text(val, "invoice_type").isEmpty() ? "F" : text(val, "invoice_type");
            JsonObject invoice = order.getAsJsonObject("invoice");
            invoice.addProperty("invoice_type", type);
            for (String key : new String[]{"invoice_title", "invoice_content", "bank", "bank_account", "taxpayer_number"}) {
                invoice.addProperty(key, "F".equals(type) ? "" : text(val, key));
            }
            invoice.addProperty("invoice_tax", "F".equals(type) ? "0" : text(val, "invoice_tax"));
        }
        order.add("orderslist", lines);
        order.addProperty("goods_count", String.valueOf(lines.size()));
        order.addProperty("orders_total", String.format(Locale.US, "%.2f", total));
        order.addProperty("discount_total", String.format(Locale.US, "%.2f", total));
        JsonObject data = new JsonObject();
        data.addProperty("orders_id", text(order, "orders_id"));
        data.addProperty("orders_num", text(order, "orders_num"));
        return data;
    }

    private static String trim(double number) {
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }
}
