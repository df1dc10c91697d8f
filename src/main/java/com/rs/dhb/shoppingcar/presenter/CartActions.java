/*
 * Contract the cart presenter fulfils for the cart screen. Cart rows travel as lists of string
 * maps, while server results arrive as GoodsOrder lists, and these methods convert between the
 * two. They also total the selection, keep selection state in step across both forms, and issue
 * load, delete, follow and checkout requests.
 */
package com.rs.dhb.shoppingcar.presenter;

import android.app.Activity;
import android.content.Context;

import com.rs.dhb.shoppingcar.model.OOptionsResult;

import java.util.List;
import java.util.Map;

/**
 * 购物车的逻辑与view层分离
 * 包括计算总价,总数量
 * 下单，删除，收藏，初始化，价格刷新,更新到本地库
 */
interface CartActions {

    /**
     * 获取本地数据
     */
    void loadLocalCart(Map totalData);

    /**
     * 购物车下单数据
     */
    void loadOrderData(Activity activity, List<Map<String, String>> postData);

    /**
     * 购物车数据整理
     */
    void displayOrders(List<OOptionsResult.GoodsOrder> result);

    /**
     * 加载购物车网络数据
     */
    void loadCart();


    /**
     * 删除失效数据
     */
    void clearInvalidData(Activity activity, String url);

    /**
     * 刷新购物车页面
     */
    void refreshView();

    /**
     * 删除购物车，传空删除所有失效数据
     */
    void deleteCartGoods(List<Map<String, String>> cartMaps, String... priceIds);

    /**
     * 计算选中的价格总额
     */
    Map<String, String> calculateTotal(List<Map<String, String>> cartMaps);

    /**
     * Sets one selection flag, "T" or "F", on every order, on its single item or each option, and
     * on the matching cart maps.
     */
    void setAllSelected(List<OOptionsResult.GoodsOrder> goods, List<Map<String, String>> cartMaps, String isSelected);

    /**
     * 更新选中状态
     */
    void restoreSelection(Map<String, String> selectedStatus, List<OOptionsResult.GoodsOrder> goods, List<Map<String, String>> cartMaps);

    /**
     * 删除所有
     */
    void deleteSubmitData(List<Map<String, String>> cartMaps, Activity activity);

    /**
     * 删除选中的
     */
    void deleteSelectedGoods(Activity activity, List<OOptionsResult.GoodsOrder> goods, List<Map<String, String>> cartMaps);

    /**
     * 提交下单
     */
    void checkCart(List<Map<String, String>> cartMaps, Activity activity, boolean fromHome);

    /**
     * 冻开单品
     */
    List<OOptionsResult.GoodsOrder> unwrapSingleOptions(List<OOptionsResult.GoodsOrder> result);

    /**
     * Sends one follow request for the goods whose cart rows are selected.
     */
    void followGoods(List<Map<String, String>> cartMaps, Activity activity);

    /**
     * 显示加载栏
     */
    void showLoading(boolean b);

    /**
     * 复制当前选中状态
     */
    void copySelectionState(Map<String, String> selectedStatus, List<Map<String, String>> cartMaps);

    /**
     * 包装单品信息
     */
    List<OOptionsResult.GoodsOrder> normalizeOrders(List<OOptionsResult.GoodsOrder> result);

    /**
     * Applies a map of changed values to the cart rows through the model.
     */
    void updateCart(List<Map<String, String>> cartMaps, Map<String, String> data);

    /**
     * 更新tab数量
     */
    void saveCartCount(Activity activity, List<Map<String, String>> cartMaps);

    /**
     * Shows one toast counting the options that fail minimum order or stock, or that carry a
     * promotion note; nothing is shown when the count is zero.
     */
    void warnInvalidItems(Context ctx, List<OOptionsResult.GoodsOrder> result);


    /**
     * Rebuilds the cart maps from server orders with the given freeze flag and hands them to the
     * view.
     */
    void refreshCartData(List<OOptionsResult.GoodsOrder> result, String isFreeze);

    /**
     * Persists the cart maps together with the totals map through the model.
     */
    void saveCartLocally(List<Map<String, String>> cartMaps, Map totalData);
}
