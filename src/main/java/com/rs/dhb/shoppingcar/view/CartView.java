/*
 * Declares the calls a cart presenter makes into the cart screen. They cover loading and
 * refreshing the cart, switching edit mode, listing and clearing invalid goods, and updating
 * totals and toasts. They also cover leaving, either to the confirm-order screen or by closing
 * after a save.
 */
package com.rs.dhb.shoppingcar.view;

import com.rs.dhb.shoppingcar.model.OOptionsResult;

import java.util.List;
import java.util.Map;

/**
 * The cart screen as CartPresenter drives it.
 */
public interface CartView {

    /** Shows a cart reply; init resets the scroll position and warns about lines that can't be ordered. */
    void loadCart(Object netData, boolean init);

    void toggleEditMode();

    void showInvalidGoods(List<OOptionsResult.GoodsOrder> goods);

    /** The invalid goods were cleared on the server. */
    void onGoodsRemoved();

    void hideFooters();

    void updateSummary();

    void showFavoriteToast();

    /** True shows the cart, false the empty cart. */
    void setEmptyState(boolean empty);

    /** A cart check reply: opens the confirm-order screen. */
    void goToConfirmOrder(Object data);

    /** The cart was saved on leaving: closes the screen. */
    void onSubmitSuccess();

    void clearCartItems();

    void addCartItems(List<Map<String, String>> items);

    void showDeletedToast();

    /** A reply has arrived: ends the pull-to-refresh. */
    void hideLoading();

    /** The server refused the order for lines that no longer fit: the cart is reloaded. */
    void showStockWarning();

    /** A cart request failed. */
    void showCartFailure();
}
