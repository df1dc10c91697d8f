/*
 * Lists the operations the quick-buy screen calls on its presenter: paged loading by sort and
 * mode, list reset, adapter creation, cart save and event handlers, badge refresh and cart
 * submission. QuickBuyPresenter implements them.
 */
package com.rs.dhb.quickbuy.presenter;

import com.rs.dhb.base.adapter.QuickBuyGoodsListAdapter;
import com.rs.dhb.goods.model.EventDBData;
import com.rs.dhb.goods.model.EventIMData;
import com.rs.dhb.goods.model.EventInfo;
import com.rs.dhb.goods.model.GoodsItem;

import java.util.List;

public interface QuickBuyView {

	public void loadData(boolean showLoading, String sortType, String sortOrder, int mode);

	void resetList();

	QuickBuyGoodsListAdapter createGoodsAdapter(List<GoodsItem> goodsList, String strCategory);

	void saveCartToDb(EventDBData event);

	void addImCartData(EventIMData event);

	void onEventInfoChanged(EventInfo event);

	void onCartItemsChanged(List o);

	void submitCart();

	void updateCartBadge();

}
