/*
 * Builds the quick-buy requests and keeps the in-memory cart in step with the local database. The
 * three request methods put their arguments into one JSON "val" string and go through request,
 * which takes the activity from the fragment or from the presenter's view and returns each reply
 * to the presenter with its code. The cart methods work on a list the caller owns, keyed by price
 * id, with an isSubmit flag per line. add2IMData applies changes and marks them unsent,
 * getAllItemsNoSubmit picks what to send, and save2DBAndSetSelected marks lines sent after a
 * submit.
 */
package com.rs.dhb.quickbuy.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.quickbuy.presenter.QuickBuyPresenter;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

/**
 * The quick-buy screen's data: the server calls (goods page 400, goods options 404, cart submit 424,
 * replies handed to the presenter's parseData / onFailed) and the cart held in memory while the
 * screen is open (a list of SimpleCartItem, written to the local cart by save2DB).
 */
public class QuickBuyListModel {
    public static final int CODE_GOODS = 400;
    public static final int CODE_OPTIONS = 404;
    public static final int CODE_SUBMIT = 424;
    /**
     * Sent as C.Step with every goods request; the page number comes from the caller.
     */
    private static final String PAGE_SIZE = "20";

    public void loadData(boolean showLoading, Fragment fragment, QuickBuyPresenter presenter, String sortType,
            String sortOrder, String page) {
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        val.put(C.Sort, sortType);
        // A null sortOrder leaves the "order" key out of the request.
        if (sortOrder != null) {
            val.put("order", sortOrder);
        }
        val.put(C.Page, page);
        val.put(C.Step, PAGE_SIZE);
        request(showLoading, fragment, presenter, C.ActionQuickBuy, JsonUtils.toJson(val), CODE_GOODS);
    }

    public void loadMultOptions(Fragment fragment, String goodsId, QuickBuyPresenter presenter) {
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        val.put(C.GoodsId, goodsId);
        request(true, fragment, presenter, C.ActionGMO, JsonUtils.toJson(val), CODE_OPTIONS);
    }

    public void submit2Cart(Fragment fragment, List<Map<String, String>> items, QuickBuyPresenter presenter) {
        Map<String, Object> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        // The lines go into val as a list, so the JSON holds them as an array.
        val.put(C.GoodsCart, items);
        request(true, fragment, presenter, C.ActionCSB, JsonUtils.toJson(val), CODE_SUBMIT);
    }

    private void request(boolean showLoading, Fragment fragment, final QuickBuyPresenter presenter, String action,
            String val, int code) {
        // Without a fragment, the presenter's view is cast to Activity, so that view must be an
        // Activity, as QuickBuyActivity is.
        Activity activity = fragment != null ? fragment.getActivity() : (Activity) presenter.view;
        Map<String, String> params = new HashMap<>();
        params.put(C.Controller, C.ControllerDH);
        params.put(C.Action, action);
        params.put(C.Value, val);
        if (showLoading) {
            LoadingDialog.show(activity, "加载中...");
        }
        // A new callback is made for each request; the code passed in comes back as requestCode,
        // which is how the presenter tells replies apart.
        HttpHelper.request(activity, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object result) {
                presenter.parseData(requestCode, result);
            }

            @Override
            public void networkFailure(int requestCode, Object error) {
                presenter.onFailed(requestCode, error);
            }
        }, C.BaseUrl, code, params);
    }

    /** The account's local cart. */
    public List<SimpleCartItem> getDBCart() {
        // The ArrayList copy lets callers change the list without changing the one getCartItems
        // returned.
        return new ArrayList<>(DataManager.getCartItems(AppUtils.accountsId));
    }

    /** Makes the account's local cart hold exactly the lines of cartData, lines of 0 not yet sent too. */
    public void save2DB(List<SimpleCartItem> cartData) {
        if (cartData == null) {
            return;
        }
        // The stored cart is cleared first and every line saved again, so a line removed from
        // cartData also leaves the database.
        DataManager.clearCart(AppUtils.accountsId);
        for (SimpleCartItem item : cartData) {
            item.setAccountId(AppUtils.accountsId);
            // The id is set to null because the rows it referred to were just removed by
            // clearCart.
            item.setId(null);
            item.save();
        }
    }

    /** After a submit: the server's cart has dropped the lines of 0 and holds the others, selected; then saved. */
    public void save2DBAndSetSelected(List<SimpleCartItem> cartData) {
        if (cartData == null) {
            return;
        }
        // Iterating over a copy lets lines be removed from cartData inside the loop; a removed
        // line still gets the flags but is not saved.
        for (SimpleCartItem item : new ArrayList<>(cartData)) {
            if (StringUtils.isZero(item.getNumber())) {
                cartData.remove(item);
            }
            item.setIsSubmit("T");
            item.setIsSelected("T");
        }
        // For example, lines with numbers 2 and 0 leave one line, flagged as submitted and
        // selected, as the stored cart.
        save2DB(cartData);
    }

    /** Gives each goods the quantity its lines in the cart add up to, and the unit of the last. */
    public List<GoodsItem> mergeDBData(List<GoodsItem> goodsList, List<SimpleCartItem> cartData) {
        for (GoodsItem goods : goodsList) {
            // For example, two lines of one goods with "2" and "1.5" give "3.5" and the second
            // line's unit; a goods with no lines gets "0.0" and keeps its own unit.
            double number = 0;
            String units = goods.getUnits();
            for (SimpleCartItem item : getOneGoods(goods.getGoods_id(), cartData)) {
                number += StringUtils.toDouble(item.getNumber());
                units = item.getUnits();
            }
            goods.setNumber(String.valueOf(number));
            goods.setUnits(units);
        }
        return goodsList;
    }

    public SimpleCartItem getOneGoodsSingle(String priceId, List<SimpleCartItem> cartData) {
        // Returns the first line with this price id; a null list or a null id gives null.
        if (cartData != null && priceId != null) {
            for (SimpleCartItem item : cartData) {
                if (priceId.equals(item.getPriceId())) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<SimpleCartItem> getOneGoods(String goodsId, List<SimpleCartItem> cartData) {
        List<SimpleCartItem> items = new ArrayList<>();
        if (cartData != null && goodsId != null) {
            for (SimpleCartItem item : cartData) {
                if (goodsId.equals(item.getGoodsId())) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The quantity of the line of priceId, or null. */
    public String getOneGoodsCount(String priceId, List<SimpleCartItem> cartData) {
        SimpleCartItem item = getOneGoodsSingle(priceId, cartData);
        return item == null ? null : item.getNumber();
    }

    /** The number of lines in the cart, lines of 0 left out. */
    public int getIMOptionsCount(List<SimpleCartItem> cartData) {
        int count = 0;
        // A null cart counts as empty and gives 0.
        for (SimpleCartItem item : cartData == null ? new ArrayList<SimpleCartItem>() : cartData) {
            if (!StringUtils.isZero(item.getNumber())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Applies changed cart lines (maps as EventIMData carries them) to cartData: the line of each
     * price id takes the map's quantity (and prices, if the map has them), a new line is added, a
     * quantity not above 0 makes it a line of 0, to be sent with the next submit.
     */
    public void add2IMData(List<SimpleCartItem> cartData, List<Map<String, String>> maps, int typeFrom,
            int typeControl) {
        if (cartData == null || maps == null) {
            return;
        }
        for (Map<String, String> map : maps) {
            // Lines are matched by price_id, so a goods with several options has one line per
            // price id.
            SimpleCartItem item = getOneGoodsSingle(map.get("price_id"), cartData);
            String number = map.get("number");
            // A missing, non-numeric or non-positive quantity, such as "0" or "-1", zeroes an
            // existing line and keeps it with isSubmit "F", so the next submit sends the 0; if
            // there is no line, nothing is added.
            if (!StringUtils.isNumber(number) || Double.valueOf(number) <= 0) {
                if (item != null) {
                    item.setNumber("0");
                    item.setIsSubmit("F");
                }
                continue;
            }
            if (item == null) {
                // a line the options dialog has written comes with its prices from the local cart
                item = DataManager.getCartItemByPriceId(map.get("price_id"), AppUtils.accountsId);
                if (item == null) {
                    item = new SimpleCartItem();
                    item.setPriceId(map.get("price_id"));
                    item.setAccountId(AppUtils.accountsId);
                    // A line made from scratch starts out selected.
                    item.setIsSelected("T");
                }
                cartData.add(item);
            }
            item.setGoodsId(map.get("goods_id"));
            item.setOptionsId(map.get("options_id"));
            item.setNumber(number);
            item.setUnits(map.get("units"));
            // Prices change only when the map carries "price"; otherwise an existing line keeps
            // the prices it has.
            if (map.containsKey("price")) {
                item.setWholePrice(map.get("price"));
                item.setOfferWholePrice(map.get("offer_whole_price"));
                item.setConversionNumber(map.get("cvsNumber"));
                item.setHasStagePrice(map.get("hasStgPrice"));
                item.setStgPrice(map.get("stgPrice"));
            }
            // Any change marks the line as unsent, so the next submit includes it.
            item.setIsSubmit("F");
        }
    }

    /** The lines not yet on the server's cart, as the submit request's lines. */
    public List<Map<String, String>> getAllItemsNoSubmit(List<SimpleCartItem> cartData) {
        List<Map<String, String>> maps = new ArrayList<>();
        if (cartData != null) {
            for (SimpleCartItem item : cartData) {
                // Any value other than "T", null included, counts as unsent.
                if (!"T".equals(item.getIsSubmit())) {
                    maps.add(DataManager.toMap(item));
                }
            }
        }
        return maps;
    }

    /** Every line with what its price is computed from. */
    public List<Map<String, String>> getAllItemsWithPrice(List<SimpleCartItem> cartData) {
        List<Map<String, String>> maps = new ArrayList<>();
        if (cartData != null) {
            for (SimpleCartItem item : cartData) {
                Map<String, String> map = DataManager.toMap(item);
                // These price fields are added on top of the keys that DataManager.toMap gives.
                map.put("whole_price", item.getWholePrice());
                map.put("offer_whole_price", item.getOfferWholePrice());
                map.put("conversion_number", item.getConversionNumber());
                map.put("stage_price", item.getStgPrice());
                maps.add(map);
            }
        }
        return maps;
    }
}
