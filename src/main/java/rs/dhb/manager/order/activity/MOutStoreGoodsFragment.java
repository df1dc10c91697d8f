/*
 * Only builds arguments for MOrderOutGoodsFragment, which loads and shows the goods: the record
 * id, and a head line chosen from the union flag and the delivery type.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

/**
 * The goods of one out-store record (a shipment), loaded by its id; the head names it a shipping
 * list for a union order shipped directly (delivery type 0), otherwise an out-store list.
 */
public class MOutStoreGoodsFragment extends MOrderOutGoodsFragment {

    public static MOutStoreGoodsFragment newInstance(String shipsId, int deliveryType, boolean isUnion) {
        MOutStoreGoodsFragment fragment = new MOutStoreGoodsFragment();
        Bundle b = new Bundle();
        b.putString("shipsId", shipsId);
        // For example, isUnion true with deliveryType 0 gets the shipping-list prefix, while
        // deliveryType 1 or any non-union order gets the out-store prefix.
        b.putString("head", (isUnion && deliveryType == 0 ? "发货单：" : "出库单：") + shipsId);
        fragment.setArguments(b);
        return fragment;
    }
}
