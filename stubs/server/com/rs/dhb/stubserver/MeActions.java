/*
 * Answers the buyer-side account, money, coupon, message, address, feedback and payment requests
 * by registering a handler per path on the ApiServer; each handler reads or changes the shared
 * JSON records that server holds. Handlers look up the session's account from the request and
 * match records on its client_id, so another client's record is refused with the same text as an
 * unknown one. Filter screens offer only the values that the session's own records already have.
 * Coupon claims, read marks, password and login-name changes, and feedback posts are written into
 * the stored records, so later requests see them.
 */
package com.rs.dhb.stubserver;

import static com.rs.dhb.stubserver.ApiServer.now;
import static com.rs.dhb.stubserver.ApiServer.page;
import static com.rs.dhb.stubserver.ApiServer.required;
import static com.rs.dhb.stubserver.ApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * API server replacement: the actions of the buyer me tab and messages: account, money account, coupons, invite reward, supplier contacts, messages,
 * addresses, red packs, password and login name, feedback threads, ways to pay.
 * Records of a buyer carry its client_id; a list answers only the session's own records.
 */
final class MeActions {

    private MeActions() {
    }

    static void register(ApiServer server) {
        server.on("DingHuo/myInfo", val -> myInfo(server, val));
        server.on("Manager/getSkeyValue", val -> managerSkey(server, val));
        server.on("DingHuo/myAccount", val -> myAccount(server, val));
        server.on("DingHuo/myAccountSubmit", val -> myAccountSubmit(server, val));
        server.on("DingHuo/myFinancePayinfo", val -> list(server, val, "payments", "list", "type_id", "status"));
        server.on("DingHuo/myPayinfoScreening", val -> payFilter(server, val));
        server.on("DingHuo/myPayinfoContent", val -> payment(server, val));
        server.on("DingHuo/myFinance", val -> list(server, val, "deposits", "list", "incexp_id", "type_id"));
        server.on("DingHuo/myFinanceScreening", val -> financeFilter(server, val));
        server.on("DingHuo/myFinanceContent", val -> own(server, val, "deposits", "deposit_id").deepCopy());
        server.on("Coupon/myCoupon", val -> myCoupons(server, val));
        server.on("Coupon/couponCenter", val -> couponCenter(server, val));
        server.on("Coupon/couponReceive", val -> couponReceive(server, val));
        server.on("Coupon/couponReward", val -> inviteReward(server, val));
        server.on("DingHuo/customServiceList", val -> serviceContacts(server, val));
        server.on("DingHuo/msgSystemList", val -> list(server, val, "system_messages", "msgSystem"));
        server.on("DingHuo/msgSystemContent", val -> systemMessage(server, val));
        server.on("DingHuo/msgAfficheList", val -> notices(server, val));
        server.on("DingHuo/msgAfficheContent", val -> notice(server, val));
        server.on("DingHuo/msgOrdersList", val -> list(server, val, "order_messages", "msgOrders"));
        server.on("DingHuo/addressList", val -> addresses(server, val));
        server.on("DingHuo/getRedList", val -> list(server, val, "red_packs", "list"));
        server.on("DingHuo/modifyPasswordSave", val -> modifyPassword(server, val));
        server.on("DingHuo/saveMyAccount", val -> saveAccountName(server, val));
        server.on("DingHuo/msgPostSubmit", val -> feedbackSubmit(server, val));
        server.on("DingHuo/msgPostContent", val -> feedback(server, val));
        server.on("DingHuo/msgPostSend", val -> feedbackSend(server, val));
        server.on("DingHuo/paytypeList", val -> payTypes(server, val));
        server.on("DingHuo/offlineList", val -> bankAccounts(server, val));
    }

    /** The session's records of the kind (client_id of its account), newest create_date first. */
    private static List<JsonObject> mine(ApiServer server, JsonObject val, String kind) {
        String clientId = text(server.account(val), "client_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement record : server.records(kind)) {
            if (clientId.equals(text(record.getAsJsonObject(), "client_id"))) {
                mine.add(record.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparing((JsonObject r) -> text(r, "create_date")).reversed());
        return mine;
    }

    /** One of the session's records named by the request's idKey; another client's is refused like an unknown one. */
    private static JsonObject own(ApiServer server, JsonObject val, String kind, String idKey) {
        JsonObject record = server.find(kind, idKey, required(val, idKey));
        if (!text(record, "client_id").equals(text(server.account(val), "client_id"))) {
            throw new ApiServer.Refusal("记录不存在: " + idKey + "=" + text(val, idKey));
        }
        return record;
    }

    // A list of the session's records, kept to those whose filter keys equal the request's, paged: {name: [...]}.
    private static JsonElement list(ApiServer server, JsonObject val, String kind, String name, String... filters) {
        JsonArray all = new JsonArray();
        for (JsonObject record : mine(server, val, kind)) {
            boolean keep = true;
            for (String key : filters) {
                keep &= text(val, key).isEmpty() || text(val, key).equals(text(record, key));
            }
            if (keep) {
                all.add(record);
            }
        }
        JsonObject data = new JsonObject();
        data.add(name, page(all, val));
        return data;
    }

    /** The distinct values of key among the session's records of the kind, as filter options {name, value}. */
    private static JsonArray options(ApiServer server, JsonObject val, String kind, String key) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject record : mine(server, val, kind)) {
            values.add(text(record, key));
        }
        JsonArray options = new JsonArray();
        for (String value : values) {
            JsonObject option = new JsonObject();
            option.addProperty("name", value);
            option.addProperty("value", value);
            options.add(option);
        }
        return options;
    }

    // DingHuo/myInfo: the me tab's summary of the session's account; coupon_count counts its unused coupons, red_count its red packs.
    private static JsonElement myInfo(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"balance", "is_quick", "show_Invite", "is_shansudai", "is_manager",
                "is_show_store", "is_show_swap"}) {
            data.addProperty(key, text(account, key));
        }
        data.addProperty("store_url", HomeActions.fileUrl(server, text(account, "store_url")));
        data.addProperty("coupon_count", String.valueOf(myCouponLists(server, val)[0].size()));
        data.addProperty("red_count", String.valueOf(mine(server, val, "red_packs").size()));
        return data;
    }

    // Manager/getSkeyValue: a buyer switching to the seller side gives the password of the manager account its account names (swap_manager); a manager session.
    private static JsonElement managerSkey(ApiServer server, JsonObject val) {
        JsonObject manager = server.accountNamed(text(server.account(val), "swap_manager"));
        if (manager == null) {
            throw new ApiServer.Refusal("无权登录管理后台");
        }
        if (!text(manager, "accounts_pass").equals(required(val, "accounts_pass"))) {
            throw new ApiServer.Refusal("密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("skey", server.openSession(text(manager, "accounts_name")));
        data.addProperty("company_var", text(manager, "company_var"));
        return data;
    }

    private static final String[] ACCOUNT_FIELDS = {"contact", "phone", "email"};

    /** The invoice details of the session's client (kind clients, its invoice), as the invoice qualification screen edits them. */
    private static final String[] INVOICE_FIELDS = {"company_name", "address", "account_name", "bank", "bank_account",
            "taxpayer_number", "invoice_title"};

    private static JsonObject invoice(ApiServer server, JsonObject account) {
        JsonObject client = server.find("clients", "client_id", text(account, "client_id"));
        if (!client.has("invoice")) {
            client.add("invoice", new JsonObject());
        }
        return client.getAsJsonObject("invoice");
    }

    // DingHuo/myAccount: the session's contact, phone and e-mail, and its client's invoice details.
    private static JsonElement myAccount(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        JsonObject data = new JsonObject();
        for (String key : ACCOUNT_FIELDS) {
            data.addProperty(key, text(account, key));
        }
        JsonObject invoice = invoice(server, account);
        for (String key : INVOICE_FIELDS) {
            data.addProperty(key, text(invoice, key));
        }
        return data;
    }

    // DingHuo/myAccountSubmit: saves contact, phone and e-mail (each required) on the session's account; a request
    // with company_name saves the client's invoice details instead (company name and invoice title required).
    private static JsonElement myAccountSubmit(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        boolean company = val.has("company_name");
        String[] fields = company ? INVOICE_FIELDS : ACCOUNT_FIELDS;
        JsonObject target = company ? invoice(server, account) : account;
        String[] values = new String[fields.length];
        for (int i = 0; i < values.length; i++) {
            boolean needed = !company || "company_name".equals(fields[i]) || "invoice_title".equals(fields[i]);
            values[i] = needed ? required(val, fields[i]) : text(val, fields[i]);
        }
        for (int i = 0; i < values.length; i++) {
            target.addProperty(fields[i], values[i]);
        }
        return new JsonObject();
    }

    // DingHuo/myPayinfoScreening: the payment filters, a group per request key with the values the session's payments have.
    private static JsonElement payFilter(ApiServer server, JsonObject val) {
        JsonArray groups = new JsonArray();
        String[][] keys = {{"支付方式", "type_id"}, {"状态", "status"}};
        for (String[] key : keys) {
            JsonObject group = new JsonObject();
            group.addProperty("name", key[0]);
            group.addProperty("key", key[1]);
            group.add("list", options(server, val, "payments", key[1]));
            groups.add(group);
        }
        return groups;
    }

    // DingHuo/myPayinfoContent: one payment of the session, its voucher pictures as URLs of this server.
    private static JsonElement payment(ApiServer server, JsonObject val) {
        JsonObject data = own(server, val, "payments", "payment_id").deepCopy();
        JsonArray pictures = new JsonArray();
        data.getAsJsonArray("attachments").forEach(p -> pictures.add(HomeActions.fileUrl(server, p.getAsString())));
        data.add("attachments", pictures);
        return data;
    }

    // DingHuo/myFinanceScreening: the income/expense filters, the values the session's deposits have.
    private static JsonElement financeFilter(ApiServer server, JsonObject val) {
        JsonObject data = new JsonObject();
        data.add("incexp_id", options(server, val, "deposits", "incexp_id"));
        data.add("type_id", options(server, val, "deposits", "type_id"));
        return data;
    }

    /** A coupon (kind "coupons", whose clients hold it) as a coupon row of the app, with its state. */
    private static JsonObject couponRow(JsonObject coupon, String status, String button) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"coupon_id", "coupon_name", "limit_value", "min_amount", "explanation"}) {
            row.addProperty(key, text(coupon, key));
        }
        row.addProperty("value", text(coupon, "amount"));
        row.addProperty("start_date", text(coupon, "start_time"));
        row.addProperty("end_date", text(coupon, "end_time"));
        row.add("site_name", coupon.has("site_name") ? coupon.get("site_name") : new JsonArray());
        row.addProperty("status_name", status);
        row.addProperty("button_name", button);
        return row;
    }

    private static boolean holds(JsonObject coupon, String listKey, String clientId) {
        return coupon.has(listKey) && coupon.getAsJsonArray(listKey).contains(new JsonPrimitive(clientId));
    }

    /** The coupons the session holds as unused, expired (end_time before today) and used (used_by) lists. */
    static JsonArray[] myCouponLists(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonElement element : server.records("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (!holds(coupon, "clients", clientId)) {
                continue;
            }
            if (holds(coupon, "used_by", clientId)) {
                lists[2].add(couponRow(coupon, "已使用", ""));
            } else if (text(coupon, "end_time").compareTo(LocalDate.now().toString()) < 0) {
                lists[1].add(couponRow(coupon, "已过期", ""));
            } else {
                lists[0].add(couponRow(coupon, "未使用", "立即使用"));
            }
        }
        return lists;
    }

    // Coupon/myCoupon: the session's coupons, unused, expired and used, with their counts.
    private static JsonElement myCoupons(ApiServer server, JsonObject val) {
        JsonArray[] lists = myCouponLists(server, val);
        JsonObject data = new JsonObject();
        String[] names = {"nouse", "overdue", "use"};
        for (int i = 0; i < names.length; i++) {
            data.addProperty(names[i] + "_count", lists[i].size());
            data.add(names[i] + "_list", lists[i]);
        }
        return data;
    }

    // Coupon/couponCenter: the centre's coupons (type "center") still valid, as held (立即使用), gone (stock 0: 已领光) or to receive (立即领取).
    private static JsonElement couponCenter(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        JsonArray list = new JsonArray();
        for (JsonElement element : server.records("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (!"center".equals(text(coupon, "type")) || text(coupon, "end_time").compareTo(LocalDate.now().toString()) < 0) {
                continue;
            }
            int left = Integer.parseInt(text(coupon, "stock"));
            if (holds(coupon, "clients", clientId)) {
                list.add(couponRow(coupon, "已领取", "立即使用"));
            } else if (left <= 0) {
                list.add(couponRow(coupon, "已领光", ""));
            } else {
                list.add(couponRow(coupon, "剩余" + left + "张", "立即领取"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // Coupon/couponReceive: the session receives one of the centre's coupon named (one each, while stock lasts); a refusal carries result "F".
    private static JsonElement couponReceive(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        JsonObject refused = new JsonObject();
        refused.addProperty("result", "F");
        JsonObject coupon = null;
        for (JsonElement element : server.records("coupons")) {
            JsonObject record = element.getAsJsonObject();
            if ("center".equals(text(record, "type")) && text(val, "coupon_id").equals(text(record, "coupon_id"))) {
                coupon = record;
            }
        }
        if (coupon == null) {
            throw new ApiServer.Refusal("优惠券不存在", refused);
        }
        if (holds(coupon, "clients", clientId)) {
            throw new ApiServer.Refusal("您已领取过该优惠券", refused);
        }
        int left = Integer.parseInt(text(coupon, "stock"));
        if (left <= 0) {
            throw new ApiServer.Refusal("优惠券已领光", refused);
        }
        coupon.addProperty("stock", String.valueOf(left - 1));
        coupon.getAsJsonArray("clients").add(clientId);
        JsonObject data = new JsonObject();
        data.addProperty("result", "T");
        return data;
    }

    // Coupon/couponReward: the clients the session invited, how many have ordered (is_use) and the rewards they brought.
    private static JsonElement inviteReward(ApiServer server, JsonObject val) {
        List<JsonObject> invited = mine(server, val, "invited_clients");
        int used = 0;
        double reward = 0;
        JsonArray clients = new JsonArray();
        for (JsonObject client : invited) {
            if ("T".equals(text(client, "is_use"))) {
                used++;
                reward += Double.parseDouble(text(client, "reward"));
            }
            clients.add(client);
        }
        JsonObject data = new JsonObject();
        data.addProperty("invite_count", String.valueOf(invited.size()));
        data.addProperty("use_count", String.valueOf(used));
        data.addProperty("total_reward", String.format("%.2f", reward));
        data.add("client_list", clients);
        return data;
    }

    // DingHuo/customServiceList: the session's own salesmen (staffList) and the supplier's other contacts (serviceList).
    private static JsonElement serviceContacts(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        JsonArray staff = new JsonArray();
        JsonArray services = new JsonArray();
        for (JsonElement element : server.records("service_contacts")) {
            JsonObject contact = element.getAsJsonObject();
            if (text(contact, "client_id").isEmpty()) {
                services.add(contact);
            } else if (clientId.equals(text(contact, "client_id"))) {
                staff.add(contact);
            }
        }
        JsonObject data = new JsonObject();
        data.add("staffList", staff);
        data.add("serviceList", services);
        return data;
    }

    /** The title, content and date of a message. */
    private static JsonObject content(JsonObject message) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"document_title", "content", "create_date"}) {
            data.addProperty(key, text(message, key));
        }
        return data;
    }

    // DingHuo/msgSystemContent: one system message of the session, marked read.
    private static JsonElement systemMessage(ApiServer server, JsonObject val) {
        JsonObject message = own(server, val, "system_messages", "sys_notice_id");
        message.addProperty("is_view", "T");
        return content(message);
    }

    // DingHuo/msgAfficheList: the supplier's notices (of the kind title_value when sent), newest first, paged; is_view "T" once the session read one.
    private static JsonElement notices(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement element : server.records("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (text(val, "title_value").isEmpty() || text(val, "title_value").equals(text(notice, "title_id"))) {
                notices.add(notice);
            }
        }
        notices.sort(Comparator.comparing((JsonObject r) -> text(r, "create_date")).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject notice : notices) {
            JsonObject row = content(notice);
            row.remove("content");
            row.addProperty("affiche_notice_id", text(notice, "affiche_notice_id"));
            boolean read = notice.has("viewed_by") && notice.getAsJsonArray("viewed_by").contains(new JsonPrimitive(clientId));
            row.addProperty("is_view", read ? "T" : "F");
            all.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("msgAfficheList", page(all, val));
        return data;
    }

    // DingHuo/msgAfficheContent: one notice of the supplier, marked read by the session.
    private static JsonElement notice(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        JsonObject notice = server.find("notices", "affiche_notice_id", required(val, "affiche_notice_id"));
        if (!notice.has("viewed_by")) {
            notice.add("viewed_by", new JsonArray());
        }
        if (!notice.getAsJsonArray("viewed_by").contains(new JsonPrimitive(clientId))) {
            notice.getAsJsonArray("viewed_by").add(clientId);
        }
        return content(notice);
    }

    // DingHuo/addressList: the session's delivery addresses (kind addresses), the default first.
    private static JsonElement addresses(ApiServer server, JsonObject val) {
        String clientId = text(server.account(val), "client_id");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement element : server.records("addresses")) {
            if (clientId.equals(text(element.getAsJsonObject(), "client_id"))) {
                mine.add(element.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparing((JsonObject a) -> !"T".equals(text(a, "is_default"))));
        JsonArray list = new JsonArray();
        for (JsonObject a : mine) {
            JsonObject row = new JsonObject();
            row.addProperty("address_id", text(a, "address_id"));
            row.addProperty("consignee", text(a, "consignee_contact"));
            row.addProperty("phone", text(a, "consignee_phone"));
            row.addProperty("address", text(a, "consignee_address"));
            row.addProperty("is_default", text(a, "is_default"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // DingHuo/modifyPasswordSave: a new password for the session's account, given its old one.
    private static JsonElement modifyPassword(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        String old = required(val, "old_pwd");
        String fresh = required(val, "new_pwd");
        if (!old.equals(text(account, "accounts_pass"))) {
            throw new ApiServer.Refusal("原密码错误");
        }
        account.addProperty("accounts_pass", fresh);
        return new JsonObject();
    }

    // DingHuo/saveMyAccount: a new login name for the session's account, refused when another account has it; its sessions follow.
    private static JsonElement saveAccountName(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        String name = required(val, "accounts_name");
        JsonObject other = server.accountNamed(name);
        if (other != null && other != account) {
            throw new ApiServer.Refusal("该账号已存在");
        }
        String old = text(account, "accounts_name");
        JsonObject sessions = server.state().getAsJsonObject("sessions");
        for (String skey : sessions.keySet()) {
            if (old.equals(text(sessions, skey))) {
                sessions.addProperty(skey, name);
            }
        }
        account.addProperty("accounts_name", name);
        return new JsonObject();
    }

    /** A post of a feedback thread by the session's account (named by its contact). */
    private static JsonObject post(JsonObject account, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("name", text(account, "contact"));
        post.addProperty("content", content);
        post.addProperty("create_date", now());
        return post;
    }

    // DingHuo/msgPostSubmit: a new feedback thread of the session (kind feedbacks) with its title and first post.
    private static JsonElement feedbackSubmit(ApiServer server, JsonObject val) {
        JsonObject account = server.account(val);
        String title = required(val, "title");
        JsonObject thread = new JsonObject();
        thread.addProperty("post_title_id", server.nextId("feedbacks", "post_title_id"));
        thread.addProperty("client_id", text(account, "client_id"));
        thread.addProperty("title", title);
        thread.addProperty("create_date", now());
        JsonArray posts = new JsonArray();
        posts.add(post(account, required(val, "content")));
        thread.add("posts", posts);
        server.records("feedbacks").add(thread);
        JsonObject data = new JsonObject();
        data.addProperty("post_title_id", text(thread, "post_title_id"));
        return data;
    }

    // DingHuo/msgPostContent: one feedback thread of the session, its title and posts in order.
    private static JsonElement feedback(ApiServer server, JsonObject val) {
        JsonObject thread = own(server, val, "feedbacks", "post_title_id");
        JsonObject data = new JsonObject();
        data.addProperty("post_title", text(thread, "title"));
        data.add("list", thread.get("posts").deepCopy());
        return data;
    }

    // DingHuo/msgPostSend: a post added to one of the session's feedback threads.
    private static JsonElement feedbackSend(ApiServer server, JsonObject val) {
        JsonObject thread = own(server, val, "feedbacks", "post_title_id");
        thread.getAsJsonArray("posts").add(post(server.account(val), required(val, "content")));
        return new JsonObject();
    }

    // DingHuo/paytypeList: the supplier's ways to pay (its pay_types) for type; a recharge ("cz") can't be paid from the balance (deposit).
    private static JsonElement payTypes(ApiServer server, JsonObject val) {
        JsonObject company = HomeActions.company(server, server.account(val));
        if (!"cz".equals(required(val, "type"))) {
            throw new ApiServer.Refusal("不支持的支付类型");
        }
        JsonArray list = new JsonArray();
        for (JsonElement type : company.has("pay_types") ? company.getAsJsonArray("pay_types") : new JsonArray()) {
            if (!"deposit".equals(text(type.getAsJsonObject(), "type"))) {
                list.add(type);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("should_pay", "");
        data.addProperty("orders_num", "");
        data.add("list", list);
        return data;
    }

    // DingHuo/offlineList: the bank accounts of the session's supplier a transfer can go to.
    private static JsonElement bankAccounts(ApiServer server, JsonObject val) {
        JsonObject data = new JsonObject();
        JsonObject company = HomeActions.company(server, server.account(val));
        data.add("list", company.has("bank_accounts") ? company.get("bank_accounts").deepCopy() : new JsonArray());
        return data;
    }
}
