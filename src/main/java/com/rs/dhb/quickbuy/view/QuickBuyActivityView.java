/*
 * Contract the quick-buy presenter calls to drive its screen, implemented by QuickBuyActivity. Its
 * calls cover the loading state, the goods list, the options dialog, navigation, the cart badge
 * and the cart totals.
 */
package com.rs.dhb.quickbuy.view;

import android.os.Bundle;
import android.view.View;

import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NOptionsResult;

import java.util.List;

/**
 * What the quick-buy presenter asks of its screen.
 */
public interface QuickBuyActivityView {

    /** A load has ended (also when it failed). */
    void finishLoading();

    void showEmptyView();

    /**
     * isEnd is the reply's end-of-list flag as text; QuickBuyActivity does not use it.
     */
    void showGoodsList(List<GoodsItem> goodsList, String isEnd);

    /** Opens the options of a goods; the dialog reports changed lines to callback. */
    void showOptionsDialog(NOptionsResult.NOptionsData data, ActionCallback callback);

    void openGoodsDetail(Bundle bundle);

    void setCartBadgeBackground(int drawableRes);

    /**
     * Called once the cart has been submitted; QuickBuyActivity then opens the cart and finishes.
     */
    void onCartSubmitted();

    /** badgeText / badgeVisibility: the cart badge; lines, number and price: the cart's totals. */
    void showCartSummary(String badgeText, int lines, int number, double price, int badgeVisibility);

    /**
     * The goods at position now holds count (in units, for a single-option goods); holder is its row
     * if known, else null.
     */
    void updateGoodsItem(int position, boolean multiOptions, boolean refresh, GoodsListBigImgAdapter.Holder holder,
            double count, String units);

    /**
     * view is where the add-to-cart animation starts.
     */
    void showAddToCartAnimation(View view);
}
