/*
 * Presenter behind the cart screen: it turns view requests into CartItemModel calls and pushes the
 * outcome back to CartView. Cart rows are string maps keyed by fields such as "price_id", "number"
 * and "is_selected", with "T"/"F" as flag values. Server results arrive as GoodsOrder objects
 * whose items sit either in single_data or in option_data. Selection lives in both forms, so
 * methods that change it update the orders first and then the maps through the model. Every
 * request made through the model reports back to the one shared networkCallback, whose result code
 * picks the view update.
 */
package com.rs.dhb.shoppingcar.presenter;

import android.app.Activity;
import android.content.Context;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.shoppingcar.view.CartView;
import com.rs.dhb.shoppingcar.model.CartItemModel;
import com.rs.dhb.shoppingcar.model.OCartResult;
import com.rs.dhb.shoppingcar.model.OOptionsResult;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.common.CacheUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartPresenter implements CartActions {


    /**
     * Screen that receives every update; set once in the constructor.
     */
    private CartView view;

    /**
     * Holds the cart-map operations and network requests; one instance per presenter.
     */
    private CartItemModel cartModel = new CartItemModel();

    public CartPresenter(CartView view) {
        this.view = view;
    }

    @Override
    public void loadLocalCart(Map totalData) {
        // Fills totalData from the current account's stored items, keyed by price id, so a
        // repeated price id keeps only the last item; nothing is added when the store is empty.
        List<SimpleCartItem> cartItems = DataManager.getCartItems(AppUtils.accountsId);
        if (!CollectionUtils.isEmpty(cartItems)) {
            for (SimpleCartItem item : cartItems) {
                Map itemMap = new HashMap();
                itemMap.put("price_id", item.getPriceId());//记录priceid
                itemMap.put("goods_id", item.getGoodsId());
                itemMap.put("number", item.getNumber());
                itemMap.put("units", item.getUnits());
                itemMap.put("options_id", item.getOptionsId());
                itemMap.put("is_selected", item.getIsSelected());
                totalData.put(item.getPriceId(), itemMap);
            }
        }
    }

    @Override
    public void loadOrderData(Activity activity, List<Map<String, String>> cartMaps) {
        //数据加载
        List<Map<String, String>> todoCartMaps = cartModel.getSubmitData(cartMaps);
        List<Map<String, String>> data;
        // With no rows in memory, the request is built from the account's stored cart maps
        // instead; otherwise only the submit data picked out by the model is sent.
        if (cartMaps == null || cartMaps.isEmpty()) {
            data = DataManager.getCartMaps(AppUtils.accountsId);
        } else {
            data = todoCartMaps;
        }
        // The reply arrives at networkCallback.
        cartModel.loadData(data, activity, networkCallback);
    }

    @Override
    public List<OOptionsResult.GoodsOrder> normalizeOrders(List<OOptionsResult.GoodsOrder> result) {
        // The maps are rebuilt and handed to the view before the orders are reshaped, so they are
        // built while single items still sit in option_data.
        refreshCartData(result, "F");
        for (OOptionsResult.GoodsOrder temp : result) {
            // A goods whose options field is "F" has its first option moved into single_data and
            // removed from option_data; the order then takes that item's selection flag.
            if (temp.getOptions().equals("F")) {
                temp.setSingle_data(temp.getOption_data().get(0));
                temp.getOption_data().remove(0);// 清空选项数组
                temp.setIs_selected(temp.getSingle_data().getIs_selected());
            } else {
                //全选处理
                int j = 0;
                for (OCartResult.OCartoption ocartoption : temp.getOption_data()) {
                    j = ocartoption.getIs_selected().equals("T") ? j + 1 : j;
                }
                // The group is marked selected only when every option is "T"; otherwise its flag
                // is left as it was. An empty option list counts as all selected, since 0 equals
                // 0.
                if (j == temp.getOption_data().size()) {
                    temp.setIs_selected("T");
                }
            }
        }
        return result;
    }


    @Override
    public List<OOptionsResult.GoodsOrder> unwrapSingleOptions(List<OOptionsResult.GoodsOrder> goods) {
        // Same unwrapping as normalizeOrders, but with freeze flag "T" and without copying the
        // item's selection onto the order.
        refreshCartData(goods, "T");
        for (OOptionsResult.GoodsOrder temp : goods) {
            if (temp.getOptions().equals("F")) {
                temp.setSingle_data(temp.getOption_data().get(0));
                temp.getOption_data().remove(0);// 清空选项数组
            }
        }
        return goods;
    }

    @Override
    public void loadCart() {
        // Only asks the view to toggle edit mode; nothing is fetched here.
        view.toggleEditMode();
    }

    @Override
    public void displayOrders(List<OOptionsResult.GoodsOrder> goods) {
        view.showInvalidGoods(goods);
    }

    @Override
    public void clearInvalidData(Activity activity, String url) {
        cartModel.clearnInvalidData(url, activity, networkCallback);
    }

    @Override
    public void refreshView() {
        view.hideFooters();
    }

    @Override
    public void deleteCartGoods(List<Map<String, String>> cartMaps, String... priceIds) {
        // An empty or missing id list clears invalid rows instead of deleting specific ones.
        if (priceIds == null || priceIds.length == 0) {
            cartModel.clearnInvalidCart(cartMaps);
        } else {
            cartModel.deleteCartGoods(cartMaps, priceIds);
        }
    }

    @Override
    public Map<String, String> calculateTotal(List<Map<String, String>> cartMaps) {
        List<Map<String, String>> selectedMaps = cartModel.getSelectedCartItems(cartMaps);
        // Stays null, not an empty map, when nothing is selected, so callers must check for null.
        Map totalData=null;
        if (selectedMaps != null && !selectedMaps.isEmpty()) {
            double allPrice = 0;
            double allCount = 0;
            for (Map map : selectedMaps) {
                // count sums the raw number field before any container conversion, while price
                // uses the converted quantity inside calcPrice.
                allCount += Double.valueOf((String) map.get("number"));
                String whole_price = (String) map.get("whole_price");// 最后对选项基本信息处理 取出基本的所有商品的总价格
                String units = (String) map.get("units");
                String number = (String) map.get("number");
                String conversion_number = (String) map.get("conversion_number");
                String stage_price = (String) map.get("stage_price");
                String offer_whole_price = (String) map.get("offer_whole_price");
                List<NOptionsResult.NumberPrice> numberPrices = null;
                // A stage_price that fails to parse leaves numberPrices null, so the item is
                // priced without tiers.
                try {
                    numberPrices = (List) StringUtils.parseList(stage_price);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                double[] cc = calcPrice(offer_whole_price, whole_price, units, number, conversion_number, numberPrices);
                // Only the total, element 1, is added; the unit price is not used here.
                allPrice += cc[1];
            }
            totalData=new HashMap();
            // "selected" is "T" only when the selected row count equals the model's effective row
            // count.
            String isAll = cartModel.cartEffectCount(cartMaps) == selectedMaps.size() ? "T" : "F";
            totalData.put("kind", String.valueOf(selectedMaps.size()));
            totalData.put("count", ResourceUtils.formatNumber(String.valueOf(allCount)));
            totalData.put("price", ResourceUtils.formatNumber(allPrice));
            totalData.put("selected", isAll);
        }
        return totalData;
    }

    /**
     * 此价格为最后正常情况下的价格
     *
     * @return 0{单价，1总价}
     */
    private double[] calcPrice(String offer_whole_price, String whole_price, String units, String number, String conversion_number, List<NOptionsResult.NumberPrice> numberPrices) {
        // Starts from whole_price when it is numeric, else 0; a matched tier replaces it.
        double unit_price = 0;
        if (StringUtils.isNumber(whole_price)) {
            unit_price = Double.valueOf(whole_price);
        }
        double all_number = 0;
        double intervalPrice;
        if (number != null && !"".equals(number)) {
            all_number = Double.valueOf(number);
        }
        double conv_rate = 1;
        // Quantities in "container_units" are converted to base units by conversion_number; for
        // example, 3 containers of 12 become 36.
        if (!StringUtils.isEmpty(units) && units.equals("container_units")) {
            conv_rate = Double.valueOf(conversion_number);
        }
        if (!(conv_rate == 1)) {
            all_number = all_number * conv_rate;
        }
        //现在单价已经处理完毕，需要处理阶梯
        if (!(numberPrices == null || numberPrices.size() == 0)) {//存在阶梯价格
            // Tiers are checked in list order and the first match wins. For example, with 36
            // units, tiers 1–20 at 9 and 21+ at 8 give a unit price of 8 and a total of 288. A
            // quantity that matches no tier keeps the starting unit price.
            for (int k = 0; k < numberPrices.size(); k++) {
                NOptionsResult.NumberPrice numberPrice = numberPrices.get(k);
                intervalPrice = Double.valueOf(numberPrice.getStart());
                if (StringUtils.isEmpty(numberPrice.getEnd())) {// 没有截止
                    if (all_number >= intervalPrice) {
                        unit_price = Double.valueOf(numberPrice.getPrice());
                        break;
                    }
                } else {// 截止到某一数
                    double inter = Double.valueOf(numberPrice.getEnd());
                    if (all_number >= intervalPrice && all_number <= inter) {
                        unit_price = Double.valueOf(numberPrice.getPrice());
                        break;
                    }
                }
                // Applies only to the first tier: a quantity below its positive start stops the
                // search with the plain whole_price.
                if (k == 0 && intervalPrice > 0 && all_number < intervalPrice) { //满足lenght>0 && <
                    //阶梯区间概念
                    unit_price = Double.valueOf(whole_price);
                    break;
                }
            }
            // When tiers are present, the offer price is never applied.
            return new double[]{unit_price, unit_price * all_number};
        }
        double firstPrice = Double.valueOf(whole_price);
        double result = firstPrice * all_number;
        // Without tiers, a numeric offer_whole_price sells each full lot of conversion_number
        // units at the offer price and the remainder at whole_price. For example, 25 units in lots
        // of 12, with offer 100 and price 10, give 2*100 + 1*10 = 210.
        if (StringUtils.isNumber(offer_whole_price) && StringUtils.isNumber(conversion_number)) {// 存在换量价
            double rate = Double.valueOf(conversion_number);
            // A zero lot size keeps the plain whole_price times quantity.
            if (rate != 0) {
                int bCount = (int) (all_number / Double.valueOf(conversion_number));
                double aPrice = (all_number % (Double.valueOf(conversion_number))) * firstPrice;
                result = aPrice + (Double.valueOf(offer_whole_price)) * bCount;
            }
        }
        return new double[]{firstPrice, result};
    }


    /**
     * 全选 取消
     */
    @Override
    public void setAllSelected(List<OOptionsResult.GoodsOrder> goods, List<Map<String, String>> cartMaps, String selected) {
        // Writes the flag at order, group and item level, then mirrors it into the cart maps so
        // both forms of selection agree.
        for (OOptionsResult.GoodsOrder temp : goods) {
            temp.setIs_selected(selected);
            temp.setIs_group_selected(selected);
            if (temp.getSingle_data() != null) {// 单品
                temp.getSingle_data().setIs_selected(selected);
            } else {
                for (OCartResult.OCartoption option : temp.getOption_data()) {
                    option.setIs_selected(selected);
                }
            }
        }
        cartModel.setCartSelectedAll(cartMaps, selected);
    }

    @Override
    public void restoreSelection(Map<String, String> selectedStatus, List<OOptionsResult.GoodsOrder> goods, List<Map<String, String>> cartMaps) {
        // An empty or missing snapshot leaves every flag unchanged.
        if (selectedStatus == null || selectedStatus.isEmpty()) {
            return;
        }
        for (OOptionsResult.GoodsOrder temp : goods) {
            if (temp.getSingle_data() != null) {
                // Goods missing from the snapshot, such as ones added since, keep their own state.
                String selected = selectedStatus.containsKey(temp.getSingle_data().getPrice_id())
                        ? selectedStatus.get(temp.getSingle_data().getPrice_id()) : temp.getSingle_data().getIs_selected();
                temp.getSingle_data().setIs_selected(selected);
                temp.setIs_selected(selected);
            } else {
                // k counts down once for each option that ends up "F", so the group stays selected
                // only when no option is "F".
                int k = temp.getOption_data().size();
                for (OCartResult.OCartoption ocartoption : temp.getOption_data()) {
                    String selected = selectedStatus.containsKey(ocartoption.getPrice_id())
                            ? selectedStatus.get(ocartoption.getPrice_id()) : ocartoption.getIs_selected();
                    ocartoption.setIs_selected(selected);
                    k = selected.equals("F") ? k - 1 : k;
                }
                if (k == temp.getOption_data().size()) {
                    temp.setIs_selected("T");
                } else {
                    temp.setIs_selected("F");
                }
            }
        }
        // The same snapshot is then applied to the cart maps.
        cartModel.restoreStatus(cartMaps, selectedStatus);
    }


    @Override
    public void deleteSubmitData(List<Map<String, String>> cartMaps, Activity activity) {
        // Only the rows the model picks as submit data are sent for deletion; the reply arrives at
        // networkCallback.
        List<Map<String, String>> todoCartMaps = cartModel.getSubmitData(cartMaps);
        cartModel.deleteData(todoCartMaps, activity, networkCallback);
    }

    @Override
    public void deleteSelectedGoods(Activity activity, List<OOptionsResult.GoodsOrder> goods, List<Map<String, String>> cartMaps) {
        // Deletes each selected single item or option by its price id, one model call per id.
        for (OOptionsResult.GoodsOrder temp : goods) {
            if (temp.getSingle_data() != null) {
                if (temp.getSingle_data().getIs_selected().equals("T")) {
                    cartModel.deleteCartGoods(cartMaps, temp.getSingle_data().getPrice_id());
                }
            } else {
                for (OCartResult.OCartoption optionData : temp.getOption_data()) {
                    if (optionData.getIs_selected().equals("T")) {
                        cartModel.deleteCartGoods(cartMaps, optionData.getPrice_id());// 效率低
                    }
                }
            }
        }
    }

    @Override
    public void followGoods(List<Map<String, String>> cartMaps, Activity activity) {
        // The ids of selected rows are joined with commas into one follow request.
        List<String> goodsIds = cartModel.getSelectedIds(cartMaps);
        cartModel.cartFollowGoods(StringUtils.join(",", goodsIds), activity, networkCallback);
    }

    @Override
    public void showLoading(boolean flag) {
        // The flag goes straight to the view's empty-state setter.
        view.setEmptyState(flag);
    }

    @Override
    public void checkCart(List<Map<String, String>> cartMaps, Activity activity, boolean fromHome) {
        List<Map<String, String>> todoCartMaps = cartModel.getSubmitData(cartMaps);
        // With nothing to submit, a call from home shows a prompt toast; otherwise the view is
        // told that submission finished.
        if (todoCartMaps == null || todoCartMaps.isEmpty()) {
            if (fromHome) {
                MessageUtils.showToast(activity, "请选择要购买的商品");
            } else {
                view.onSubmitSuccess();
            }
            return;
        }
        int i = 0;
        // i counts the rows flagged "F"; if every row is unselected, the same early return
        // applies.
        for (Map<String, String> map : todoCartMaps) {
            i = "F".equals(map.get("is_selected")) ? i + 1 : i;
        }
        if (i == todoCartMaps.size()) {
            if (fromHome) {
                MessageUtils.showToast(activity, "请选择要购买的商品");
            } else {
                view.onSubmitSuccess();
            }
            return;
        }
        // Reached only when at least one row is not flagged "F".
        cartModel.checkCart(todoCartMaps, activity, networkCallback, fromHome);
    }

    @Override
    public void saveCartCount(Activity activity, List<Map<String, String>> cartMaps) {
        // The full row list is cached, and its size, not the summed quantities, becomes the cart
        // count; the config update is skipped when config is null.
        CacheUtils.saveList(activity, cartMaps, "com.cart.numList");
        if (DhbApplication.config != null) {
            DhbApplication.config.setCart_count(String.valueOf(cartMaps.size()));
        }
    }

    @Override
    public void warnInvalidItems(Context ctx, List<OOptionsResult.GoodsOrder> result) {
        // 计算不满足的商品个数
        int i = 0;
        // Every option that fails minimum order or stock, or that carries a promotion note, adds
        // one, so a goods with three such options adds three.
        for (OOptionsResult.GoodsOrder temp : result) {
            for (OCartResult.OCartoption temp1 : temp.getOption_data()) {
                if (temp1.getMin_ok().equals("F") || temp1.getAvailable_ok().equals("F") || !StringUtils.isEmpty(temp1.getPromotion_note())) {
                    //不满足起订量或者库存量
                    i += 1;
                }

            }
        }
        if (i != 0) {
            String size = "有" + i + "个商品不符合下单条件，请去修改订购商品数量";
            MessageUtils.showToast(ctx, size);
        }
    }


    @Override
    public void refreshCartData(List<OOptionsResult.GoodsOrder> result, String isFreeze) {
        // The maps built by the model go straight to the view.
        List<Map<String, String>> cartMaps = cartModel.dataChange(result, isFreeze);
        view.addCartItems(cartMaps);
    }

    @Override
    public void updateCart(List<Map<String, String>> cartMaps, Map<String, String> paramMap) {
        cartModel.updateCart(cartMaps, paramMap);
    }


    @Override
    public void saveCartLocally(List<Map<String, String>> cartMaps, Map totalData) {
        cartModel.saveData2LocalDB(cartMaps, totalData);
    }


    /**
     * 复制当前选中状态
     */
    @Override
    public void copySelectionState(Map<String, String> selectedStatus, List<Map<String, String>> cartMaps) {
        // Builds the price id to flag snapshot that restoreSelection reads. A repeated price id
        // keeps the last row's flag, and existing entries for other ids stay in place.
        for (int i = 0; i < cartMaps.size(); i++) {
            Map map = cartMaps.get(i);
            selectedStatus.put((String) map.get("price_id"), (String) map.get("is_selected"));
        }
    }


    /**
     * 网络回调
     */
    private NetworkCallback networkCallback = new NetworkCallback() {
        @Override
        public void networkSuccess(int code, Object result) {
            // The code identifies which model request finished.
            switch (code) {
                case 411: // 收藏
                    view.showFavoriteToast();
                    break;
                case 414: // 清空失效宝贝
                    view.onGoodsRemoved();
                    break;
                // A delete shows its toast, then falls through to clear the items and reload,
                // exactly as 409 and 408 do, with false.
                case 413: // 删除
                    view.showDeletedToast();
                    // falls through
                case 409:
                    view.clearCartItems();
                    // falls through
                case 408: // 加载
                    view.hideLoading();
                    view.loadCart(result, false);
                    break;
                case 410: // 刷新购物车
                    // A non-JSON reply reloads the cart with true; a JSON reply is passed on as
                    // order data to open confirmation.
                    if (!JsonUtils.isJson(result.toString())) {
                        view.hideLoading();
                        view.loadCart(result, true);
                    } else {
                        view.goToConfirmOrder(result);
                    }
                    break;
                case 412: //加入订单
                    JsonUtils.isJson(result.toString());
                    view.onSubmitSuccess();
                    break;
                case 416: //库存不够
                    view.showStockWarning();
                    break;

                case 417://服务器请求失败
                    view.showCartFailure();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void networkFailure(int code, Object result) {

        }
    };
}
