/*
 * A ListView adapter over a gift list that it keeps as passed; a null list shows no rows. getView
 * reuses convertView and fills the name and the quantity line on every bind.
 */
package com.rs.dhb.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.sale.model.GiftResult;

import java.util.List;

/**
 * Rows of the gift list: the gift's name and "x number units".
 */
public class CartSaleAdapter extends BaseAdapter {
    private List<GiftResult.GiftList> giftList;

    public CartSaleAdapter(List<GiftResult.GiftList> giftList) {
        this.giftList = giftList;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getItem and getView are never asked for a row.
        return giftList == null ? 0 : giftList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_sale, parent, false);
        }
        GiftResult.GiftList gift = giftList.get(position);
        ((TextView) convertView.findViewById(R.id.gift_name)).setText(gift.getGoods_name());
        // Null units show as nothing: number 2 with units "box" gives "x2box", and with null units
        // "x2".
        String units = gift.getUnits() == null ? "" : gift.getUnits();
        ((TextView) convertView.findViewById(R.id.gift_num)).setText("x" + gift.getNumber() + units);
        return convertView;
    }
}
