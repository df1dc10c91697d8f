/*
 * The big-image binding is reused with the item_quick_buy_goods layout, and the group header is
 * filled afterwards. Because minusAction returns ACTION_PLUS, the listener handles a single action
 * whose map carries the new number, whether the count went up or down.
 */
package com.rs.dhb.base.adapter;

import android.view.View;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.model.GoodsItem;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

/**
 * The quick-buy list: goods rows under a header with their group (buy_group), labelled with
 * category. Plus and minus both report the new quantity as ACTION_PLUS.
 */
public class QuickBuyGoodsListAdapter extends GoodsListBigImgAdapter {
    /**
     * The label shown before each goods' group in the header.
     */
    private String category;

    public QuickBuyGoodsListAdapter(List<GoodsItem> goodsList, String category) {
        super(goodsList, R.layout.item_quick_buy_goods);
        this.category = category;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // super binds first; for a filler it returns early and the tile is invisible, so the
        // header set below is not seen.
        super.onBindViewHolder(holder, position);
        String group = goodsList.get(position).getBuy_group();
        // An empty group hides the header; otherwise category "Brand" and group "A" give
        // "Brand：A".
        if (StringUtils.isEmpty(group)) {
            holder.group.setVisibility(View.GONE);
        } else {
            holder.group.setVisibility(View.VISIBLE);
            holder.group.setText(category + "：" + group);
        }
    }

    @Override
    protected int minusAction() {
        return ACTION_PLUS;
    }
}
