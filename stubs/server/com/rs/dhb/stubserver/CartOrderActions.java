package com.rs.dhb.stubserver;

import static com.rs.dhb.stubserver.ApiServer.now;
import static com.rs.dhb.stubserver.ApiServer.page;
import static com.rs.dhb.stubserver.ApiServer.required;
import static com.rs.dhb.stubserver.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * API server replacement: the actions of the buyer cart, orders and returns. The buyer's cart is
 * kept per client ("cart": one record a price line); the orders ("orders") and returns ("returns")
 * are the seller's too: each order holds its lines, gifts, shipments, log and attachments under the
 * names the beans of both sides read.
 */
final class CartOrderActions {

    private CartOrderActions() {
    }

    static void register(ApiServer server) {
        server.on("DingHuo/cartList", val -> cartList(server, val));
        server.on("DingHuo/cartSubmitCheck", val -> cartSubmitCheck(server, val));
        server.on("DingHuo/cartClearInvalidGoods", val -> clearInvalid(server, val));
        server.on("DingHuo/cartfollowGoods", val -> followGoods(server, val));
        server.on("DingHuo/CartDataGoods", val -> cartGoods(server, val));
        server.on("DingHuo/ordersCopy", val -> ordersCopy(server, val));
        server.on("DingHuo/ordersList", val -> ordersList(server, val));
        server.on("DingHuo/ordersContent", val -> ordersContent(server, val));
        server.on("DingHuo/followOrder", val -> followOrder(server, val));
        server.on("DingHuo/ordersStatus", val -> ordersStatus(server, val));
        server.on("DingHuo/ordersGoodsList", val -> ordersGoodsList(server, val));
        server.on("DingHuo/ordersShips", val -> order(server, val).get("ships_list").deepCopy());
        server.on("DingHuo/shipsContent", val -> shipsContent(server, val));
        server.on("DingHuo/getLogistics", val -> logistics(server, val));
        server.on("DingHuo/ordersPayment", val -> ordersPayment(server, val));
        server.on("DingHuo/getOrderAttachment", val -> attachments(server, order(server, val)));
        server.on("DingHuo/uploadAttachment", val -> uploadAttachment(server, val));
        server.on("DingHuo/ordersReturnGoods", val -> returnableGoods(server, val));
        server.on("DingHuo/returnsGoodsSubmit", val -> returnsSubmit(server, val));
        server.on("DingHuo/returnsList", val -> returnsList(server, val));
        server.on("DingHuo/returnsContent", val -> returnOf(server, val).deepCopy());
        server.on("DingHuo/ordersPaymentContent", val -> paymentContent(server, val));
        server.on("DingHuo/getReturnAttachment", val -> attachments(server, returnOf(server, val)));
        server.on("DingHuo/sendRed", val -> sendRed(server, val));
    }

    // ---------------------------------------------------------------- cart

    private static String clientId(ApiServer server, JsonObject val) {
        String id = text(server.account(val), "client_id");
        if (id.isEmpty()) {
            throw new ApiServer.Refusal("无权操作");
        }
        return id;
    }

    private static List<JsonObject> cartLines(ApiServer server, String clientId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : server.records("cart")) {
            if (clientId.equals(text(e.getAsJsonObject(), "client_id"))) {
                lines.add(e.getAsJsonObject());
            }
        }
        return lines;
    }

    /** {goods, price line}: the goods record and its option of the price id (the goods itself when it has no options). */
    private static JsonObject[] priceLine(ApiServer server, String priceId) {
        for (JsonElement e : server.records("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (priceId.equals(text(goods, "price_id"))) {
                return new JsonObject[]{goods, goods};
            }
            if (goods.has("options")) {
                for (JsonElement o : goods.getAsJsonArray("options")) {
                    if (priceId.equals(text(o.getAsJsonObject(), "price_id"))) {
                        return new JsonObject[]{goods, o.getAsJsonObject()};
                    }
                }
            }
        }
        throw new ApiServer.Refusal("商品不存在: price_id=" + priceId);
    }

    /**
     * Writes the lines the app sends into the client's cart: a line takes the number, units and
     * selection sent (a number not above 0 removes it); with whole = "T" the lines sent are the
     * whole cart and the others go.
     */
    private static void mergeCart(ApiServer server, String clientId, JsonObject val) {
        JsonArray sent = val.has("cart") && val.get("cart").isJsonArray() ? val.getAsJsonArray("cart") : new JsonArray();
        List<String> sentIds = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject line = e.getAsJsonObject();
            String priceId = required(line, "price_id");
            JsonObject[] goods = priceLine(server, priceId);
            sentIds.add(priceId);
            JsonObject record = null;
            for (JsonObject l : cartLines(server, clientId)) {
                if (priceId.equals(text(l, "price_id"))) {
                    record = l;
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("client_id", clientId);
                record.addProperty("goods_id", text(goods[0], "goods_id"));
                record.addProperty("price_id", priceId);
                record.addProperty("options_id", goods[1] == goods[0] ? "0" : text(goods[1], "options_id"));
                record.addProperty("units", "base_units");
                record.addProperty("is_selected", "T");
                server.records("cart").add(record);
            }
            for (String key : new String[]{"number", "units", "is_selected"}) {
                if (!text(line, key).isEmpty()) {
                    record.addProperty(key, text(line, key));
                }
            }
            if (number(text(record, "number")) <= 0) {
                server.records("cart").remove(record);
            }
        }
        if ("T".equals(text(val, "whole"))) {
            Iterator<JsonElement> it = server.records("cart").iterator();
            while (it.hasNext()) {
                JsonObject l = it.next().getAsJsonObject();
                if (clientId.equals(text(l, "client_id")) && !sentIds.contains(text(l, "price_id"))) {
                    it.remove();
                }
            }
        }
    }

    /** A line is selected unless the app has taken it out of the selection ("F"). */
    private static boolean selected(JsonObject line) {
        return !"F".equals(text(line, "is_selected"));
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The unit price of a number of a price line: its stage price for that number, else its whole price. */
    private static double unitPrice(JsonObject priceLine, double count) {
        if (priceLine.has("number_price")) {
            for (JsonElement e : priceLine.getAsJsonArray("number_price")) {
                JsonObject stage = e.getAsJsonObject();
                String end = text(stage, "end");
                if (count >= number(text(stage, "start")) && (end.isEmpty() || count <= number(end))) {
                    return number(text(stage, "price"));
                }
            }
        }
        return number(text(priceLine, "whole_price"));
    }

    private static boolean orderable(JsonObject goods) {
        return !"T".equals(text(goods, "is_out_of_stock"));
    }

    private static String minOrder(JsonObject goods) {
        return text(goods, "min_order").isEmpty() ? "1" : text(goods, "min_order");
    }

    /** A mark of what an order of the cart would take now; an order placed from an older state of the cart is refused. */
    private static String cartMark(ApiServer server, String clientId) {
        StringBuilder lines = new StringBuilder(clientId);
        for (JsonObject l : cartLines(server, clientId)) {
            if (selected(l) && orderable(priceLine(server, text(l, "price_id"))[0])) {
                lines.append('|').append(text(l, "price_id")).append(':').append(text(l, "number"));
            }
        }
        return Integer.toHexString(lines.toString().hashCode());
    }

    private static JsonArray activePromotions(ApiServer server, String goodsId) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonArray result = new JsonArray();
        for (JsonElement e : server.records("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("goods") && p.getAsJsonArray("goods").contains(new JsonPrimitive(goodsId))
                    && today.compareTo(text(p, "begin_date")) >= 0 && today.compareTo(text(p, "end_date")) <= 0) {
                JsonObject promotion = new JsonObject();
                for (String key : new String[]{"promotion_id", "promotion_type", "promotion_name"}) {
                    promotion.addProperty(key, text(p, key));
                }
                result.add(promotion);
            }
        }
        return result;
    }

    /** The cart as the cart screen shows it: goods grouped by collaborator, those that can't be ordered apart. */
    private static JsonObject cartView(ApiServer server, String clientId) {
        Map<String, JsonObject> valid = new LinkedHashMap<>();
        Map<String, JsonObject> invalid = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject line : cartLines(server, clientId)) {
            JsonObject[] price = priceLine(server, text(line, "price_id"));
            JsonObject goods = price[0];
            boolean ok = orderable(goods);
            Map<String, JsonObject> group = ok ? valid : invalid;
            JsonObject order = group.get(text(goods, "goods_id"));
            if (order == null) {
                order = goodsOrder(server, goods, ok);
                group.put(text(goods, "goods_id"), order);
            }
            double count = number(text(line, "number"));
            double stock = number(text(goods, "stock"));
            JsonObject option = new JsonObject();
            option.addProperty("goods_id", text(goods, "goods_id"));
            option.addProperty("price_id", text(line, "price_id"));
            option.addProperty("options_id", text(line, "options_id"));
            option.addProperty("options_name", price[1] == goods ? "" : text(price[1], "options_name"));
            option.addProperty("number", text(line, "number"));
            option.addProperty("units", text(line, "units"));
            option.addProperty("is_selected", selected(line) ? "T" : "F");
            option.addProperty("is_remark", text(line, "remark").isEmpty() ? "F" : "T");
            option.addProperty("whole_price", text(price[1], "whole_price"));
            option.addProperty("offer_whole_price", text(price[1], "offer_whole_price"));
            option.addProperty("goods_price", "");
            option.addProperty("stock", text(goods, "stock"));
            option.addProperty("available_number", text(goods, "stock"));
            option.addProperty("conversion_number", text(goods, "conversion_number"));
            option.addProperty("min_ok", count >= number(minOrder(goods)) ? "T" : "F");
            option.addProperty("available_ok", count <= stock ? "T" : "F");
            option.addProperty("promotion_note", "");
            option.add("number_price", price[1].has("number_price") ? price[1].get("number_price").deepCopy() : new JsonArray());
            order.getAsJsonArray("option_data").add(option);
            if (!selected(line)) {
                order.addProperty("is_selected", "F");
            } else if (ok) {
                total += unitPrice(price[1], count) * count;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement c : server.records("collaborators")) {
            for (JsonObject order : valid.values()) {
                if (text(c.getAsJsonObject(), "collaborator_id").equals(text(order, "collaborator_id"))) {
                    list.add(order);
                }
            }
        }
        JsonArray invalidList = new JsonArray();
        for (JsonObject order : invalid.values()) {
            invalidList.add(order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("collaborator", "");
        data.addProperty("notice", "");
        data.addProperty("total_price", money(total));
        data.addProperty("cart_mark", cartMark(server, clientId));
        data.add("list", list);
        data.add("invalid_list", invalidList);
        return data;
    }

    private static JsonObject goodsOrder(ApiServer server, JsonObject goods, boolean ok) {
        String collaboratorId = text(goods, "collaborator_id").isEmpty() ? "1" : text(goods, "collaborator_id");
        JsonObject collaborator = server.find("collaborators", "collaborator_id", collaboratorId);
        JsonObject order = new JsonObject();
        for (String key : new String[]{"goods_id", "goods_name", "goods_picture", "base_units", "container_units", "conversion_number"}) {
            order.addProperty(key, text(goods, key));
        }
        order.addProperty("options", goods.has("options") ? "T" : "F");
        order.addProperty("is_selected", "T");
        order.addProperty("is_group_selected", "F");
        for (String key : new String[]{"collaborator_id", "collaborator_name", "collaborator_money"}) {
            order.addProperty(key, text(collaborator, key));
        }
        order.addProperty("reason", ok ? "" : "商品已售罄");
        order.addProperty("order_units", "base_units");
        order.addProperty("min_order", minOrder(goods));
        order.addProperty("inventory_control", "T");
        order.add("promotion", activePromotions(server, text(goods, "goods_id")));
        order.add("option_data", new JsonArray());
        return order;
    }

    // DingHuo/cartList: takes the lines the app holds (all of them with whole = "T"), replies the cart.
    private static JsonElement cartList(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        mergeCart(server, clientId, val);
        return cartView(server, clientId);
    }

    /** The selected lines that can be ordered, each checked against its minimum order and stock. */
    private static List<JsonObject> orderLines(ApiServer server, String clientId) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cartLines(server, clientId)) {
            JsonObject goods = priceLine(server, text(line, "price_id"))[0];
            if (selected(line) && orderable(goods)) {
                double count = number(text(line, "number"));
                if (count < number(minOrder(goods))) {
                    throw new ApiServer.Refusal(text(goods, "goods_name") + " 未达到起订量" + minOrder(goods));
                }
                if (count > number(text(goods, "stock"))) {
                    throw new ApiServer.Refusal(text(goods, "goods_name") + " 库存不足");
                }
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw new ApiServer.Refusal("请选择要购买的商品");
        }
        return lines;
    }

    private static JsonObject client(ApiServer server, String clientId) {
        return server.find("clients", "client_id", clientId);
    }

    /** The client's address of the id (kind "addresses"), or its default one when id is empty. */
    private static JsonObject address(ApiServer server, String clientId, String id) {
        for (JsonObject a : clientRecords(server, "addresses", clientId)) {
            if (id.isEmpty() ? "T".equals(text(a, "is_default")) : id.equals(text(a, "address_id"))) {
                return a;
            }
        }
        if (!id.isEmpty()) {
            throw new ApiServer.Refusal("记录不存在: address_id=" + id);
        }
        return null;
    }

    /** The supplier the buyer orders from: the one chosen, as the home shows it. */
    private static JsonObject company(ApiServer server, JsonObject val) {
        return HomeActions.company(server, server.account(val));
    }

    /**
     * Adds to the order, or to the check's reply, what it costs beside its goods total: the running
     * promotions with a rate that cover its lines (promotion_name, promotion_price) and the
     * supplier's freight (freight_set: the freight, none from free_over on; freight, freight_tip).
     */
    private static void charges(ApiServer server, JsonObject company, List<JsonObject> lines, double total, JsonObject into) {
        Set<String> names = new LinkedHashSet<>();
        double off = 0;
        for (JsonObject line : lines) {
            JsonObject[] price = priceLine(server, text(line, "price_id"));
            double count = number(text(line, "number"));
            for (JsonElement p : activePromotions(server, text(line, "goods_id"))) {
                JsonObject promotion = server.find("promotions", "promotion_id", text(p.getAsJsonObject(), "promotion_id"));
                if (promotion.has("rate")) {
                    off += unitPrice(price[1], count) * count * (1 - number(text(promotion, "rate")));
                    names.add(text(promotion, "promotion_name"));
                }
            }
        }
        into.addProperty("promotion_name", String.join(",", names));
        into.addProperty("promotion_price", money(off));
        JsonObject freight = company.getAsJsonObject("freight_set");
        into.addProperty("freight", freight == null || total >= number(text(freight, "free_over")) ? "0" : text(freight, "freight"));
        into.addProperty("freight_tip", freight == null ? "" : "满" + text(freight, "free_over") + "元免运费");
    }

    /** The client's unused coupons, as my coupons list them, for an order of the goods total: is_ok once it reaches min_amount. */
    private static JsonArray coupons(ApiServer server, JsonObject val, double total) {
        JsonArray list = MeActions.myCouponLists(server, val)[0];
        for (JsonElement e : list) {
            JsonObject coupon = e.getAsJsonObject();
            coupon.addProperty("grant_coupon_id", text(coupon, "coupon_id"));
            coupon.addProperty("is_ok", total >= number(text(coupon, "min_amount")) ? "T" : "F");
        }
        return list;
    }

    // DingHuo/cartSubmitCheck: takes the cart's lines, checks the selected ones and replies what the order would be.
    private static JsonElement cartSubmitCheck(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        mergeCart(server, clientId, val);
        JsonObject client = client(server, clientId);
        JsonObject company = company(server, val);
        JsonObject item = new JsonObject();
        JsonObject invoice = new JsonObject();
        for (String key : new String[]{"invoice_type", "invoice_title", "invoice_content", "bank", "bank_account", "taxpayer_number"}) {
            invoice.addProperty(key, client.has("invoice") ? text(client.getAsJsonObject("invoice"), key) : "");
        }
        item.add("client", invoice);
        item.add("common_set", company.get("invoice_set").deepCopy());
        JsonObject a = address(server, clientId, "");
        if (a != null) {
            JsonObject address = new JsonObject();
            address.addProperty("address_id", text(a, "address_id"));
            address.addProperty("consignee", text(a, "consignee_contact"));
            address.addProperty("phone", text(a, "consignee_phone"));
            address.addProperty("address", text(a, "consignee_address"));
            item.add("address", address);
        }
        JsonArray goodsList = new JsonArray();
        double total = 0;
        List<JsonObject> lines = orderLines(server, clientId);
        for (JsonObject line : lines) {
            JsonObject[] price = priceLine(server, text(line, "price_id"));
            double count = number(text(line, "number"));
            total += unitPrice(price[1], count) * count;
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_id", text(line, "goods_id"));
            goods.addProperty("price_id", text(line, "price_id"));
            goods.addProperty("goods_name", text(price[0], "goods_name")
                    + (price[1] == price[0] ? "" : " " + text(price[1], "options_name")));
            goods.addProperty("goods_picture", text(price[0], "goods_picture"));
            goods.addProperty("number", text(line, "number"));
            goodsList.add(goods);
        }
        item.add("goods_list", goodsList);
        item.addProperty("total_price", money(total));
        charges(server, company, lines, total, item);
        item.add("coupon_list", coupons(server, val, total));
        item.add("send_mode", company.getAsJsonObject("order_set").get("send_mode").deepCopy());
        return item;
    }

    /**
     * DingHuo/cartSubmit with a cart_mark (the confirm-order screen): places an order of the cart's
     * selected lines, as the cart stood when it was shown, and takes them out of the cart. Its
     * promotion and coupon (coupon_id, then used) come off the total, its freight is added.
     */
    static JsonElement placeOrder(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        if (!required(val, "cart_mark").equals(cartMark(server, clientId))) {
            throw new ApiServer.Refusal("购物车已变更，请返回购物车重新下单");
        }
        JsonObject address = address(server, clientId, text(val, "address_id"));
        if (address == null) {
            throw new ApiServer.Refusal("请选择收货地址");
        }
        JsonObject client = client(server, clientId);
        JsonObject order = new JsonObject();
        String id = server.nextId("orders", "orders_id");
        String now = now();
        order.addProperty("orders_id", id);
        order.addProperty("orders_num", "DH" + now.substring(0, 10).replace("-", "") + String.format(Locale.US, "%05d", Integer.parseInt(id)));
        order.addProperty("client_id", clientId);
        order.addProperty("client_name", text(client, "client_name"));
        order.addProperty("company_id", text(company(server, val), "company_id"));
        order.addProperty("orders_type", "");
        order.addProperty("status", "待审核");
        order.addProperty("pay_status", "未付款");
        order.addProperty("ship_status", "未发货");
        order.addProperty("create_date", now);
        JsonArray lines = new JsonArray();
        double total = 0;
        List<JsonObject> taken = orderLines(server, clientId);
        for (JsonObject line : taken) {
            JsonObject[] price = priceLine(server, text(line, "price_id"));
            double count = number(text(line, "number"));
            double unit = unitPrice(price[1], count);
            total += unit * count;
            JsonObject goods = new JsonObject();
            for (String key : new String[]{"goods_id", "goods_name", "goods_picture", "base_units"}) {
                goods.addProperty(key, text(price[0], key));
            }
            JsonArray multi = new JsonArray();
            if (price[1] != price[0]) {
                JsonObject option = new JsonObject();
                option.addProperty("options_name", text(price[1], "options_name"));
                multi.add(option);
            }
            goods.add("multi_data", multi);
            JsonObject ordered = new JsonObject();
            ordered.addProperty("orders_goods_id", id + lines.size());
            for (String key : new String[]{"goods_id", "price_id", "options_id"}) {
                ordered.addProperty(key, text(line, key));
            }
            ordered.addProperty("orders_price", money(unit));
            ordered.addProperty("orders_number", text(line, "number"));
            ordered.add("goods", goods);
            lines.add(ordered);
        }
        double coupon = 0;
        if (!text(val, "coupon_id").isEmpty()) {
            for (JsonElement e : coupons(server, val, total)) {
                if (text(val, "coupon_id").equals(text(e.getAsJsonObject(), "coupon_id")) && "T".equals(text(e.getAsJsonObject(), "is_ok"))) {
                    coupon = number(text(e.getAsJsonObject(), "value"));
                }
            }
            if (coupon == 0) {
                throw new ApiServer.Refusal("优惠券不可用");
            }
            server.find("coupons", "coupon_id", text(val, "coupon_id")).getAsJsonArray("used_by").add(clientId);
        }
        taken.forEach(server.records("cart")::remove);
        charges(server, company(server, val), taken, total, order);
        order.addProperty("goods_count", String.valueOf(lines.size()));
        order.addProperty("orders_total", money(total));
        order.addProperty("delivery_type", text(val, "send_mode"));
        order.addProperty("delivery_date", text(val, "delivery_date"));
        for (String key : new String[]{"consignee", "consignee_contact", "consignee_phone", "consignee_address"}) {
            order.addProperty(key, text(address, key));
        }
        order.addProperty("remark", text(val, "remark"));
        order.addProperty("need_pay", "T");
        order.addProperty("is_red", "F");
        order.addProperty("is_follow", "F");
        order.addProperty("can_return", "F");
        JsonObject invoice = new JsonObject();
        for (String key : new String[]{"invoice_type", "invoice_title", "invoice_content", "bank", "bank_account", "taxpayer_number"}) {
            invoice.addProperty(key, text(val, key));
        }
        JsonObject set = company(server, val).getAsJsonObject("invoice_set");
        invoice.addProperty("invoice_tax", "P".equals(text(val, "invoice_type")) ? text(set, "plain_invoice_point")
                : "Z".equals(text(val, "invoice_type")) ? text(set, "added_tax_invoice_point") : "0");
        order.add("invoice", invoice);
        // what 确认订单 shows: goods less promotion and coupon, plus the invoice's tax on goods less promotion, plus freight
        double promotion = number(text(order, "promotion_price"));
        double tax = (total - promotion) * number(text(invoice, "invoice_tax")) / 100;
        order.addProperty("discount_total", money(Math.max(0, total - promotion - coupon) + tax + number(text(order, "freight"))));
        order.add("orderslist", lines);
        order.add("giftlist", new JsonArray());
        order.add("promotion_list", new JsonArray());
        order.add("ships_list", new JsonArray());
        order.add("log", new JsonArray());
        log(order, now, "提交订单");
        order.add("attachments", new JsonArray());
        server.records("orders").add(order);
        JsonObject data = new JsonObject();
        data.addProperty("orders_id", id);
        data.addProperty("orders_num", text(order, "orders_num"));
        return data;
    }

    /** An entry of the order's operation log. */
    static void log(JsonObject order, String date, String operation) {
        JsonObject entry = new JsonObject();
        entry.addProperty("create_date", date);
        entry.addProperty("operation", operation);
        entry.addProperty("content", operation);
        order.getAsJsonArray("log").add(entry);
    }

    // DingHuo/cartClearInvalidGoods: takes the goods named (comma list) that can't be ordered out of the cart.
    private static JsonElement clearInvalid(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        List<String> ids = Arrays.asList(required(val, "goods_id").split(","));
        for (JsonObject line : cartLines(server, clientId)) {
            if (ids.contains(text(line, "goods_id")) && !orderable(priceLine(server, text(line, "price_id"))[0])) {
                server.records("cart").remove(line);
            }
        }
        return new JsonObject();
    }

    // DingHuo/cartfollowGoods: adds the goods named (comma list) to the client's followed goods.
    private static JsonElement followGoods(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        for (String goodsId : required(val, "goods_id").split(",")) {
            server.find("goods", "goods_id", goodsId);
            boolean followed = false;
            for (JsonElement e : server.records("follow_goods")) {
                followed |= clientId.equals(text(e.getAsJsonObject(), "client_id")) && goodsId.equals(text(e.getAsJsonObject(), "goods_id"));
            }
            if (!followed) {
                JsonObject follow = new JsonObject();
                follow.addProperty("client_id", clientId);
                follow.addProperty("goods_id", goodsId);
                server.records("follow_goods").add(follow);
            }
        }
        return new JsonObject();
    }

    // DingHuo/CartDataGoods: the lines of the client's cart on the server, with their prices.
    private static JsonElement cartGoods(ApiServer server, JsonObject val) {
        JsonArray result = new JsonArray();
        for (JsonObject line : cartLines(server, clientId(server, val))) {
            JsonObject[] price = priceLine(server, text(line, "price_id"));
            JsonObject goods = new JsonObject();
            for (String key : new String[]{"goods_id", "options_id", "price_id", "number", "units"}) {
                goods.addProperty(key, text(line, key));
            }
            goods.addProperty("whole_price", text(price[1], "whole_price"));
            goods.addProperty("conversion_number", text(price[0], "conversion_number"));
            goods.add("number_price", price[1].has("number_price") ? price[1].get("number_price").deepCopy() : new JsonArray());
            result.add(goods);
        }
        return result;
    }

    // DingHuo/ordersCopy: the client's cart becomes the order's lines.
    private static JsonElement ordersCopy(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        String clientId = text(order, "client_id");
        for (JsonObject line : cartLines(server, clientId)) {
            server.records("cart").remove(line);
        }
        for (JsonElement e : order.getAsJsonArray("orderslist")) {
            JsonObject ordered = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("client_id", clientId);
            for (String key : new String[]{"goods_id", "price_id", "options_id"}) {
                line.addProperty(key, text(ordered, key));
            }
            line.addProperty("number", text(ordered, "orders_number"));
            line.addProperty("units", "base_units");
            line.addProperty("is_selected", "T");
            server.records("cart").add(line);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_success", true);
        return data;
    }

    // ---------------------------------------------------------------- orders

    /** The order named by orders_id, refused when it is not the client's. */
    private static JsonObject order(ApiServer server, JsonObject val) {
        return order(server, val, "orders_id");
    }

    /** The order named by the request's key (orders_id or orders_num), refused when it is not the client's. */
    private static JsonObject order(ApiServer server, JsonObject val, String key) {
        String clientId = clientId(server, val);
        JsonObject order = server.find("orders", key, required(val, key));
        if (!clientId.equals(text(order, "client_id"))) {
            throw new ApiServer.Refusal("记录不存在: " + key + "=" + text(val, key));
        }
        return order;
    }

    private static List<JsonObject> clientRecords(ApiServer server, String kind, String clientId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.records(kind)) {
            if (clientId.equals(text(e.getAsJsonObject(), "client_id"))) {
                result.add(e.getAsJsonObject());
            }
        }
        result.sort((a, b) -> text(b, "create_date").compareTo(text(a, "create_date")));
        return result;
    }

    // DingHuo/ordersList: the client's orders, newest first, those matching search_content (number or goods name), paged.
    private static JsonElement ordersList(ApiServer server, JsonObject val) {
        String search = text(val, "search_content");
        JsonArray all = new JsonArray();
        for (JsonObject order : clientRecords(server, "orders", clientId(server, val))) {
            boolean found = search.isEmpty() || text(order, "orders_num").contains(search);
            for (JsonElement line : order.getAsJsonArray("orderslist")) {
                found |= text(line.getAsJsonObject().getAsJsonObject("goods"), "goods_name").contains(search);
            }
            if (!found) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"orders_id", "orders_num", "orders_type", "status", "discount_total",
                    "goods_count", "create_date", "need_pay", "is_red"}) {
                item.addProperty(key, text(order, key));
            }
            all.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("list", page(all, val));
        return data;
    }

    // DingHuo/ordersContent: one order of the client with its invoice, shipments and log.
    private static JsonElement ordersContent(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"orders_id", "orders_num", "status", "create_date", "goods_count", "orders_total",
                "discount_total", "delivery_date", "remark", "is_follow", "can_return"}) {
            data.addProperty(key, text(order, key));
        }
        data.addProperty("consignee", text(order, "consignee_contact"));
        data.addProperty("phone", text(order, "consignee_phone"));
        data.addProperty("address", text(order, "consignee_address"));
        data.add("invoice", order.get("invoice").deepCopy());
        JsonArray ships = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("ships_list")) {
            JsonObject ship = e.getAsJsonObject().deepCopy();
            ship.remove("orderslist");
            ship.remove("tracks");
            ships.add(ship);
        }
        data.add("ships_list", ships);
        data.add("log", order.get("log").deepCopy());
        return data;
    }

    // DingHuo/followOrder: adds the order to the favourites, or takes it out when it is there.
    private static JsonElement followOrder(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        order.addProperty("is_follow", "T".equals(text(order, "is_follow")) ? "F" : "T");
        JsonObject data = new JsonObject();
        data.addProperty("is_follow", text(order, "is_follow"));
        return data;
    }

    // DingHuo/ordersStatus: the steps of the order process, dated from the order's log; the last step reached is the current one.
    private static JsonElement ordersStatus(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonArray steps = new JsonArray();
        int current = -1;
        for (String step : new String[]{"提交订单", "订单审核", "出库审核", "发货确认", "收货确认"}) {
            String date = "";
            for (JsonElement e : order.getAsJsonArray("log")) {
                if (step.equals(text(e.getAsJsonObject(), "operation"))) {
                    date = text(e.getAsJsonObject(), "create_date");
                }
            }
            JsonObject flow = new JsonObject();
            flow.addProperty("operation", step);
            flow.addProperty("create_date", date);
            flow.addProperty("is_doing", "F");
            if (!date.isEmpty()) {
                current = steps.size();
            }
            steps.add(flow);
        }
        if (current >= 0) {
            steps.get(current).getAsJsonObject().addProperty("is_doing", "T");
        }
        return steps;
    }

    // DingHuo/ordersGoodsList: the order's lines with its gifts and promotions.
    private static JsonElement ordersGoodsList(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"orderslist", "giftlist", "promotion_list"}) {
            data.add(key, order.get(key).deepCopy());
        }
        data.addProperty("goods_count", text(order, "goods_count"));
        data.addProperty("orders_total", text(order, "orders_total"));
        return data;
    }

    private static JsonObject shipment(ApiServer server, String clientId, String key, String value) {
        for (JsonObject order : clientRecords(server, "orders", clientId)) {
            for (JsonElement e : order.getAsJsonArray("ships_list")) {
                if (value.equals(text(e.getAsJsonObject(), key))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new ApiServer.Refusal("记录不存在: " + key + "=" + value);
    }

    // DingHuo/shipsContent: the goods of one shipment of the client's.
    private static JsonElement shipsContent(ApiServer server, JsonObject val) {
        JsonObject ship = shipment(server, clientId(server, val), "ships_id", required(val, "ships_id"));
        JsonObject data = new JsonObject();
        data.add("orderslist", ship.get("orderslist").deepCopy());
        return data;
    }

    // DingHuo/getLogistics: the tracking steps of a parcel of the client's, by carrier code and number.
    private static JsonElement logistics(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        String carrier = required(val, "express_name");
        JsonObject ship = shipment(server, clientId, "express_num", required(val, "express_number"));
        if (!carrier.equals(text(ship, "logistics_code"))) {
            throw new ApiServer.Refusal("物流公司不符");
        }
        return ship.get("tracks").deepCopy();
    }

    // DingHuo/ordersPayment: the payments made on the order (kind "payments"), as rows of the money account list.
    private static JsonElement ordersPayment(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        JsonArray list = new JsonArray();
        for (JsonObject payment : clientRecords(server, "payments", text(order, "client_id"))) {
            if (text(order, "orders_num").equals(text(payment, "orders_num"))) {
                JsonObject row = new JsonObject();
                row.addProperty("deposit_id", text(payment, "payment_id"));
                row.addProperty("incexp_id", text(payment, "status"));
                row.addProperty("type_id", text(payment, "type_id"));
                row.addProperty("amount", text(payment, "amount"));
                row.addProperty("deposit_balance", "");
                row.addProperty("create_date", text(payment, "create_date"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // DingHuo/ordersPaymentContent: one payment of the client's, its voucher pictures as URLs of this server.
    private static JsonElement paymentContent(ApiServer server, JsonObject val) {
        JsonObject payment = server.find("payments", "payment_id", required(val, "payment_id"));
        if (!clientId(server, val).equals(text(payment, "client_id"))) {
            throw new ApiServer.Refusal("记录不存在: payment_id=" + text(val, "payment_id"));
        }
        JsonObject data = payment.deepCopy();
        JsonArray pictures = new JsonArray();
        payment.getAsJsonArray("attachments").forEach(p -> pictures.add(HomeActions.fileUrl(server, p.getAsString())));
        data.add("attachments", pictures);
        return data;
    }

    // DingHuo/uploadAttachment: a picture (multipart part file1) becomes an attachment of the order, under the name sent.
    private static JsonElement uploadAttachment(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val);
        String name = required(val, "file_name");
        JsonArray files = val.has("_files") ? val.getAsJsonArray("_files") : new JsonArray();
        if (files.size() == 0) {
            throw new ApiServer.Refusal("请选择图片");
        }
        return attach(order, name);
    }

    /** A new attachment of the order under the name; its picture is a file of this server. */
    static JsonObject attach(JsonObject order, String name) {
        JsonArray attachments = order.getAsJsonArray("attachments");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("file_name", name);
        attachment.addProperty("file_url", "/files/order" + text(order, "orders_id") + "_" + (attachments.size() + 1) + ".png");
        attachments.add(attachment);
        return attachment;
    }

    /** The attachments of an order, their pictures as URLs of this server. */
    static JsonElement attachments(ApiServer server, JsonObject record) {
        JsonArray result = new JsonArray();
        for (JsonElement e : record.getAsJsonArray("attachments")) {
            JsonObject attachment = e.getAsJsonObject().deepCopy();
            attachment.addProperty("file_url", HomeActions.fileUrl(server, text(attachment, "file_url")));
            result.add(attachment);
        }
        return result;
    }

    // ---------------------------------------------------------------- returns

    /** The number of a line of the order already asked back in the order's returns. */
    private static double returned(ApiServer server, JsonObject order, String ordersGoodsId) {
        double count = 0;
        for (JsonElement e : server.records("returns")) {
            JsonObject ret = e.getAsJsonObject();
            if (text(order, "orders_id").equals(text(ret, "orders_id")) && !"已取消".equals(text(ret, "status"))) {
                for (JsonElement g : ret.getAsJsonArray("goods")) {
                    if (ordersGoodsId.equals(text(g.getAsJsonObject(), "orders_goods_id"))) {
                        count += number(text(g.getAsJsonObject(), "orders_number"));
                    }
                }
            }
        }
        return count;
    }

    /** The lines of the order that can still be returned, with the number left to return. */
    private static JsonArray returnable(ApiServer server, JsonObject order) {
        if (!"T".equals(text(order, "can_return"))) {
            throw new ApiServer.Refusal("该订单不能退货");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderslist")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            double left = number(text(line, "orders_number")) - returned(server, order, text(line, "orders_goods_id"));
            if (left > 0) {
                line.addProperty("orders_number", new BigDecimal(left).stripTrailingZeros().toPlainString());
                lines.add(line);
            }
        }
        return lines;
    }

    // DingHuo/ordersReturnGoods: the lines of the order that can still be returned.
    private static JsonElement returnableGoods(ApiServer server, JsonObject val) {
        JsonObject data = new JsonObject();
        data.add("orderslist", returnable(server, order(server, val)));
        return data;
    }

    // DingHuo/returnsGoodsSubmit: a return of the lines and numbers sent, with the reason and pictures; checked against what is left to return.
    private static JsonElement returnsSubmit(ApiServer server, JsonObject val) {
        JsonObject order = order(server, val, "orders_num");
        JsonArray left = returnable(server, order);
        JsonArray goods = new JsonArray();
        double total = 0;
        for (JsonElement e : val.has("goods") ? val.getAsJsonArray("goods") : new JsonArray()) {
            String id = required(e.getAsJsonObject(), "orders_goods_id");
            double count = number(text(e.getAsJsonObject(), "number"));
            JsonObject line = null;
            for (JsonElement l : left) {
                if (id.equals(text(l.getAsJsonObject(), "orders_goods_id"))) {
                    line = l.getAsJsonObject();
                }
            }
            if (line == null || count <= 0 || count > number(text(line, "orders_number"))) {
                throw new ApiServer.Refusal("退货数量超出可退数量");
            }
            line.addProperty("orders_number", text(e.getAsJsonObject(), "number"));
            total += number(text(line, "orders_price")) * count;
            goods.add(line);
        }
        if (goods.size() == 0) {
            throw new ApiServer.Refusal("请选择您要退货的商品");
        }
        JsonObject ret = new JsonObject();
        String id = server.nextId("returns", "returns_id");
        String now = now();
        ret.addProperty("returns_id", id);
        ret.addProperty("returns_num", "TH" + now.substring(0, 10).replace("-", "") + String.format(Locale.US, "%05d", Integer.parseInt(id)));
        for (String key : new String[]{"orders_id", "orders_num", "client_id", "client_name"}) {
            ret.addProperty(key, text(order, key));
        }
        ret.addProperty("status", "待审核");
        ret.addProperty("returns_total", money(total));
        ret.addProperty("create_date", now);
        ret.addProperty("returns_reason", text(val, "returns_reason"));
        ret.addProperty("remark", text(val, "returns_reason"));
        ret.add("goods", goods);
        JsonArray attachments = new JsonArray();
        for (JsonElement f : val.has("_files") ? val.getAsJsonArray("_files") : new JsonArray()) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("file_name", text(f.getAsJsonObject(), "filename"));
            attachment.addProperty("file_url", "/files/return" + id + "_" + (attachments.size() + 1) + ".png");
            attachments.add(attachment);
        }
        ret.add("attachments", attachments);
        server.records("returns").add(ret);
        JsonObject data = new JsonObject();
        data.addProperty("returns_id", id);
        return data;
    }

    // DingHuo/returnsList: the client's returns, newest first, paged.
    private static JsonElement returnsList(ApiServer server, JsonObject val) {
        JsonArray all = new JsonArray();
        for (JsonObject ret : clientRecords(server, "returns", clientId(server, val))) {
            all.add(ret.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("list", page(all, val));
        return data;
    }

    /** The return named by returns_id, refused when it is not the client's. */
    private static JsonObject returnOf(ApiServer server, JsonObject val) {
        JsonObject ret = server.find("returns", "returns_id", required(val, "returns_id"));
        if (!clientId(server, val).equals(text(ret, "client_id"))) {
            throw new ApiServer.Refusal("记录不存在: returns_id=" + text(val, "returns_id"));
        }
        return ret;
    }

    // DingHuo/sendRed: claims the red pack of one of the client's orders (is_red "T"). With the account following the
    // WeChat account (its wx_nickname) the red pack becomes the client's (kind red_packs) and the order has none left;
    // otherwise the reply says is_follow "F" and nothing is claimed.
    private static JsonElement sendRed(ApiServer server, JsonObject val) {
        String clientId = clientId(server, val);
        JsonObject order = order(server, val, "orders_num");
        if (!"T".equals(text(order, "is_red"))) {
            throw new ApiServer.Refusal("该订单没有可领取的红包");
        }
        String nickname = text(server.account(val), "wx_nickname");
        JsonObject data = new JsonObject();
        data.addProperty("is_follow", nickname.isEmpty() ? "F" : "T");
        if (!nickname.isEmpty()) {
            JsonObject red = new JsonObject();
            red.addProperty("red_id", server.nextId("red_packs", "red_id"));
            red.addProperty("client_id", clientId);
            red.addProperty("orders_num", text(order, "orders_num"));
            red.addProperty("red_describle", "订单红包 " + text(order, "orders_num"));
            red.addProperty("amount", text(order, "red_amount"));
            red.addProperty("create_date", now());
            server.records("red_packs").add(red);
            order.addProperty("is_red", "F");
            data.addProperty("nickname", nickname);
        }
        return data;
    }
}
