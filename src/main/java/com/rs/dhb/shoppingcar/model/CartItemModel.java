/*
 * Keeps the cart as a list of string maps, one per price line, and sends the cart's requests to
 * the server. The caller owns the list, and these methods read it or change it in place.
 * dataChange turns parsed cart replies into those maps; the selection, count, delete and update
 * helpers edit them; getSubmitData and cartParams shape them for sending. Every request goes
 * through send, which adds the session key, posts the request and passes the reply to the caller's
 * callback under one of the class's codes. saveData2LocalDB copies the maps into the account's
 * local cart store.
 */
package com.rs.dhb.shoppingcar.model;

import android.app.Activity;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

/**
 * The cart's lines as maps (price_id, goods_id, options_id, number, units, is_selected,
 * whole_price, offer_whole_price, conversion_number, stage_price, is_freeze) and the cart's server
 * calls. Replies reach CartPresenter's callback under these codes: 409 a loaded cart, 410 a passed
 * check, 411 goods followed, 412 the cart saved on leaving, 413 a cart after a deletion, 414
 * invalid goods cleared, 416 a refused check, 417 a failed request.
 */
public class CartItemModel {

    /**
     * Each okCode is also passed to HttpHelper as the request code. The codes must stay distinct
     * so that one callback can tell the replies apart.
     */
    public static final int CODE_LOAD = 409;
    public static final int CODE_CHECK = 410;
    public static final int CODE_FOLLOW = 411;
    public static final int CODE_LEAVE = 412;
    public static final int CODE_DELETE = 413;
    public static final int CODE_CLEAR_INVALID = 414;
    public static final int CODE_REFUSED = 416;
    public static final int CODE_FAILED = 417;

    /** The lines as the server takes them; an empty list for null. */
    public List<Map<String, String>> getSubmitData(List<Map<String, String>> cartMaps) {
        // Each output line is a new map holding only these six keys; prices, stage_price and
        // is_freeze are left out, and the caller's maps are not changed.
        List<Map<String, String>> result = new ArrayList<>();
        if (cartMaps == null) {
            return result;
        }
        for (Map<String, String> map : cartMaps) {
            Map<String, String> line = new HashMap<>();
            line.put("goods_id", map.get("goods_id"));
            line.put("price_id", map.get("price_id"));
            line.put("options_id", map.get("options_id"));
            line.put("number", map.get("number"));
            line.put("units", map.get("units"));
            line.put("is_selected", map.get("is_selected"));
            result.add(line);
        }
        return result;
    }

    public void loadData(List<Map<String, String>> cartMaps, Activity activity, NetworkCallback callback) {
        // The reply comes back as 409 when its code is "100" and as 417 otherwise, whether it was
        // refused or failed.
        send(activity, callback, C.ActionCartList, cartParams(cartMaps), CODE_LOAD, CODE_FAILED);
    }

    /** Sends the lines left after a deletion; the reply is the new cart. */
    public void deleteData(List<Map<String, String>> cartMaps, Activity activity, NetworkCallback callback) {
        Map<String, Object> params = cartParams(cartMaps);
        params.put("whole", "T");// the lines sent are the whole cart: the others go
        send(activity, callback, C.ActionCartList, params, CODE_DELETE, CODE_FAILED);
    }

    /**
     * goodsIds is sent as one string, as the caller built it. No local lines are removed here;
     * clearnInvalidCart does that.
     */
    public void clearnInvalidData(String goodsIds, Activity activity, NetworkCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsIds);
        send(activity, callback, C.ActionCCIG, params, CODE_CLEAR_INVALID, CODE_FAILED);
    }

    /**
     * Same request shape as clearnInvalidData; the reply comes back as 411 or 417.
     */
    public void cartFollowGoods(String goodsIds, Activity activity, NetworkCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsIds);
        send(activity, callback, C.ActionCFG, params, CODE_FOLLOW, CODE_FAILED);
    }

    /**
     * fromHome: the order button; the selected lines are checked for an order (cartSubmitCheck).
     * Otherwise the cart is being left and is only saved (cartList); any reply closes the screen.
     */
    public void checkCart(List<Map<String, String>> cartMaps, Activity activity, NetworkCallback callback,
            boolean fromHome) {
        if (fromHome) {
            send(activity, callback, C.ActionCSC, cartParams(cartMaps), CODE_CHECK, CODE_REFUSED);
        } else {
            // okCode and refusedCode are both 412, and send also reports a failure as 412 with no
            // toast, so the caller always gets 412.
            send(activity, callback, C.ActionCartList, cartParams(cartMaps), CODE_LEAVE, CODE_LEAVE);
        }
    }

    /** The maps of the given goods' lines; isFreeze "T" marks goods that can't be ordered, never selected. */
    public List<Map<String, String>> dataChange(List<OOptionsResult.GoodsOrder> goods, String isFreeze) {
        List<Map<String, String>> result = new ArrayList<>();
        if (goods == null) {
            return result;
        }
        for (OOptionsResult.GoodsOrder order : goods) {
            // A goods adds its single_data line, if any, and then each option_data line; a goods
            // with neither adds nothing. Example: one single line plus two options gives three
            // maps that share goods_id and conversion_number.
            List<OCartResult.OCartoption> options = new ArrayList<>();
            if (order.getSingle_data() != null) {
                options.add(order.getSingle_data());
            }
            if (order.getOption_data() != null) {
                options.addAll(order.getOption_data());
            }
            for (OCartResult.OCartoption option : options) {
                Map<String, String> map = new HashMap<>();
                map.put("goods_id", order.getGoods_id());
                map.put("price_id", option.getPrice_id());
                // An empty or null options_id becomes "0", so lines without options still send a
                // value.
                map.put("options_id", StringUtils.isEmpty(option.getOptions_id()) ? "0" : option.getOptions_id());
                map.put("number", option.getNumber());
                map.put("units", option.getUnits());
                // Frozen lines are forced to "F" whatever the server said, so they never count as
                // selected.
                map.put("is_selected", "T".equals(isFreeze) ? "F" : option.getIs_selected());
                map.put("whole_price", option.getWhole_price());
                map.put("offer_whole_price", option.getOffer_whole_price());
                map.put("conversion_number", order.getConversion_number());
                // If serialising the tiers fails, the stack trace is printed and the map has no
                // stage_price key; the line is still added.
                try {
                    map.put("stage_price", StringUtils.toJsonString(option.getNumber_price()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                map.put("is_freeze", isFreeze);
                result.add(map);
            }
        }
        return result;
    }

    /**
     * A line counts only when it isn't frozen and is_selected is exactly "T"; a null flag counts
     * as unselected. The list's order is kept.
     */
    public List<Map<String, String>> getSelectedCartItems(List<Map<String, String>> cartMaps) {
        List<Map<String, String>> result = new ArrayList<>();
        for (Map<String, String> map : cartMaps) {
            if (!isFrozen(map) && "T".equals(map.get("is_selected"))) {
                result.add(map);
            }
        }
        return result;
    }

    /** The number of lines that can be ordered. */
    public int cartEffectCount(List<Map<String, String>> cartMaps) {
        int count = 0;
        for (Map<String, String> map : cartMaps) {
            if (!isFrozen(map)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Frozen lines keep their flag, so selecting all with "T" still leaves them out of
     * getSelectedCartItems.
     */
    public void setCartSelectedAll(List<Map<String, String>> cartMaps, String isSelected) {
        for (Map<String, String> map : cartMaps) {
            if (!isFrozen(map)) {
                map.put("is_selected", isSelected);
            }
        }
    }

    /** Sets each line's is_selected from selectedStatus (price_id to flag). */
    public void restoreStatus(List<Map<String, String>> cartMaps, Map<String, String> selectedStatus) {
        for (Map<String, String> map : cartMaps) {
            // Lines whose price_id isn't a key keep their flag, and so do lines whose key maps to
            // null.
            String selected = selectedStatus.get(map.get("price_id"));
            if (selected != null) {
                map.put("is_selected", selected);
            }
        }
    }

    /**
     * Removes every line matching each price id, duplicates included; ids with no line are
     * ignored. The whole list is rescanned for each id, and a line with a null price_id never
     * matches. Removal goes through the iterator, so the list can shrink during the scan.
     */
    public void deleteCartGoods(List<Map<String, String>> cartMaps, String... priceIds) {
        for (String priceId : priceIds) {
            Iterator<Map<String, String>> it = cartMaps.iterator();
            while (it.hasNext()) {
                if (priceId.equals(it.next().get("price_id"))) {
                    it.remove();
                }
            }
        }
    }

    /** Removes the lines of goods that can't be ordered. */
    public void clearnInvalidCart(List<Map<String, String>> cartMaps) {
        Iterator<Map<String, String>> it = cartMaps.iterator();
        while (it.hasNext()) {
            if (isFrozen(it.next())) {
                it.remove();
            }
        }
    }

    /** The goods ids of the selected lines, each once. */
    public List<String> getSelectedIds(List<Map<String, String>> cartMaps) {
        List<String> ids = new ArrayList<>();
        for (Map<String, String> map : getSelectedCartItems(cartMaps)) {
            // Keeps the order in which goods are first seen. Example: selected lines for goods A,
            // A, B give [A, B].
            if (!ids.contains(map.get("goods_id"))) {
                ids.add(map.get("goods_id"));
            }
        }
        return ids;
    }

    /** Applies a row change of the cart list (priceId, number, units, selected) to its line. */
    public void updateCart(List<Map<String, String>> cartMaps, Map<String, String> data) {
        for (Map<String, String> map : cartMaps) {
            // Matches price_id against the "priceId" key, and every line with that id is changed.
            // Only keys present in data are copied: a missing key leaves the field as it was,
            // while a key mapped to null writes null.
            if (map.get("price_id") != null && map.get("price_id").equals(data.get("priceId"))) {
                if (data.containsKey("number")) {
                    map.put("number", data.get("number"));
                }
                if (data.containsKey("units")) {
                    map.put("units", data.get("units"));
                }
                if (data.containsKey("selected")) {
                    map.put("is_selected", data.get("selected"));
                }
                // The new stage_price string is also what saveData2LocalDB stores and tests for
                // tiers.
                if (data.containsKey("stgPrice")) {
                    map.put("stage_price", data.get("stgPrice"));
                }
            }
        }
    }

    /**
     * Writes the cart's lines to the local cart of the current account, replacing what it held.
     * localItems holds the local lines read when the cart was shown; while it is empty the cart
     * hasn't been shown yet and the local cart is left alone.
     */
    public void saveData2LocalDB(List<Map<String, String>> cartMaps, Map localItems) {
        if (localItems == null || localItems.isEmpty()) {
            return;
        }
        // All of the account's local lines are deleted before writing, so lines removed from
        // cartMaps disappear locally too; an empty cartMaps leaves the local cart empty.
        DataManager.deleteCartItems(AppUtils.accountsId);
        for (Map<String, String> map : cartMaps) {
            SimpleCartItem item = new SimpleCartItem();
            item.setGoodsId(map.get("goods_id"));
            item.setOptionsId(map.get("options_id"));
            item.setPriceId(map.get("price_id"));
            item.setNumber(map.get("number"));
            item.setUnits(map.get("units"));
            item.setWholePrice(map.get("whole_price"));
            item.setOfferWholePrice(map.get("offer_whole_price"));
            item.setConversionNumber(map.get("conversion_number"));
            item.setStgPrice(map.get("stage_price"));
            // hasStagePrice is "F" when stage_price is missing, empty, the text "null" or "[]",
            // and "T" for any other text.
            item.setHasStagePrice(StringUtils.isEmpty(map.get("stage_price")) || "null".equals(map.get("stage_price"))
                    || "[]".equals(map.get("stage_price")) ? "F" : "T");
            item.setIsSelected(map.get("is_selected"));
            // Every line written here is marked as submitted with "T".
            item.setIsSubmit("T");
            item.setAccountId(AppUtils.accountsId);
            DataManager.saveCartItem(item, 2);
        }
    }

    /**
     * Only the exact string "T" in is_freeze marks a line frozen; a missing or other value counts
     * as orderable.
     */
    private boolean isFrozen(Map<String, String> map) {
        return "T".equals(map.get("is_freeze"));
    }

    private Map<String, Object> cartParams(List<Map<String, String>> cartMaps) {
        Map<String, Object> params = new HashMap<>();
        // A null list is sent as an empty cart. Otherwise the caller's list itself goes into the
        // params, and send turns it into JSON.
        params.put("cart", cartMaps == null ? new ArrayList<Map<String, String>>() : cartMaps);
        return params;
    }

    /**
     * Posts c=DingHuo, a=action with the params and the buyer's skey. A reply with code "100"
     * goes on as okCode; any other reply shows its message and goes on as refusedCode; a failed
     * request shows its error and goes on as 417, except when leaving (412 either way).
     */
    private void send(final Activity activity, final NetworkCallback callback, String action,
            Map<String, Object> params, final int okCode, final int refusedCode) {
        // params is changed in place: skey is added to the caller's map before it is serialised.
        params.put("skey", AppUtils.skey);
        Map<String, String> request = new HashMap<>();
        request.put(C.Controller, C.ControllerDH);
        request.put(C.Action, action);
        // All params travel as one JSON string under the value key, next to the controller and the
        // action.
        request.put(C.Value, JsonUtils.toJson(params));
        HttpHelper.request(activity, new NetworkCallback() {
            @Override
            public void networkSuccess(int code, Object result) {
                String text = String.valueOf(result);
                // A reply that isn't JSON is treated as refused and shows no toast.
                boolean json = JsonUtils.isJson(text);
                if (json && "100".equals(JsonUtils.getValue(text, "code"))) {
                    callback.networkSuccess(okCode, result);
                } else {
                    Object message = json ? JsonUtils.getValue(text, "message") : null;
                    // Leaving never shows a toast; a refused reply without a message shows none
                    // either.
                    if (message != null && okCode != CODE_LEAVE) {
                        MessageUtils.showToast(activity, message.toString());
                    }
                    callback.networkSuccess(refusedCode, result);
                }
            }

            @Override
            public void networkFailure(int code, Object result) {
                if (okCode != CODE_LEAVE) {
                    MessageUtils.showToast(activity, String.valueOf(result));
                }
                // Failures also reach the caller through networkSuccess, so this class never calls
                // the caller's networkFailure.
                callback.networkSuccess(okCode == CODE_LEAVE ? CODE_LEAVE : CODE_FAILED, result);
            }
        }, C.BaseUrl, okCode, request);
    }
}
