/*
 * The adapter never changes a goods' quantity itself. Plus and minus work out the new count from
 * the goods' number string and pass a ready cart-line map to the listener, while the stored number
 * stays the same. The tile therefore keeps showing the old count until the goods is updated and
 * rebound, or until updateNumber is called. Subclasses can swap the layout through the protected
 * constructor and change the action that minus reports through minusAction.
 */
package com.rs.dhb.base.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.model.GoodsItem;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods tiles with picture, name, price and the quantity in the cart. A single-option goods has
 * plus and minus buttons, a goods with several options a button that opens them. Taps go to the
 * GoodsImageListener: ACTION_OPTIONS (goods id), ACTION_PLUS / ACTION_MINUS (the cart line map with
 * the new quantity), ACTION_DETAIL (goods name; the view is the picture). A goods without id is a
 * blank filler tile.
 */
public class GoodsListBigImgAdapter extends RecyclerView.Adapter<GoodsListBigImgAdapter.Holder> {
    /**
     * These codes arrive as itemType in onAction.
     */
    public static final int ACTION_OPTIONS = 100;
    public static final int ACTION_PLUS = 200;
    public static final int ACTION_DETAIL = 300;
    public static final int ACTION_MINUS = 400;

    /**
     * The type of obj depends on the action, and position is the adapter position at the moment of
     * the tap.
     */
    public interface GoodsImageListener {
        void onAction(int itemType, int position, Object obj, View view);
    }

    /**
     * Protected so that subclasses can read the goods they are binding; entries with a null goods
     * id are filler tiles.
     */
    protected List<GoodsItem> goodsList;
    /**
     * Inflated for every tile, so it must contain every id that Holder looks up.
     */
    private int layoutId;
    private GoodsImageListener listener;

    public GoodsListBigImgAdapter(List<GoodsItem> goodsList) {
        this(goodsList, R.layout.item_goods_big_img);
    }

    protected GoodsListBigImgAdapter(List<GoodsItem> goodsList, int layoutId) {
        this.goodsList = goodsList;
        this.layoutId = layoutId;
    }

    public void setGoodsImageListener(GoodsImageListener listener) {
        this.listener = listener;
    }

    /**
     * Finds each view once per created tile; group is filled only by QuickBuyGoodsListAdapter.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView price;
        TextView minus;
        TextView number;
        TextView plus;
        TextView options;
        TextView group;

        public Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.goods_img);
            name = (TextView) itemView.findViewById(R.id.goods_name);
            price = (TextView) itemView.findViewById(R.id.goods_price);
            minus = (TextView) itemView.findViewById(R.id.goods_minus);
            number = (TextView) itemView.findViewById(R.id.goods_number);
            plus = (TextView) itemView.findViewById(R.id.goods_plus);
            options = (TextView) itemView.findViewById(R.id.goods_options);
            group = (TextView) itemView.findViewById(R.id.goods_group);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GoodsItem goods = goodsList.get(position);
        // INVISIBLE, not GONE, so a filler keeps its layout space; it gets no listeners.
        if (goods.getGoods_id() == null) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Reset here because a recycled holder may last have shown a filler.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.name.setText(goods.getGoods_name());
        holder.price.setText("¥" + goods.getWhole_price());
        if (!StringUtils.isEmpty(goods.getGoods_picture())) {
            holder.image.setImageURI(Uri.parse(goods.getGoods_picture()));
        }
        // A multi_id of "0" marks a single-option goods; any other value, null included, shows the
        // options button instead.
        boolean single = "0".equals(goods.getMulti_id());
        holder.options.setVisibility(single ? View.GONE : View.VISIBLE);
        holder.plus.setVisibility(single ? View.VISIBLE : View.GONE);
        // updateNumber shows minus whenever the count is above 0, so for a multi-option goods
        // minus is hidden again right after; the count text itself is still shown.
        updateNumber(holder, goods.getNumber());
        if (!single) {
            holder.minus.setVisibility(View.GONE);
        }

        // Listeners are set on every bind and close over this goods, replacing those left from an
        // earlier bind on a reused holder.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(ACTION_DETAIL, holder, goods.getGoods_name(), v);
            }
        });
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAction(ACTION_OPTIONS, holder, goods.getGoods_id(), v);
            }
        });
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count comes from the number string: "3" gives 4, so the map's number is
                // "4" while the goods still holds "3".
                double now = StringUtils.toDouble(goods.getNumber()) + 1;
                notifyAction(ACTION_PLUS, holder, toCartLine(goods, now), v);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double now = StringUtils.toDouble(goods.getNumber()) - 1;
                // A step below 0 is not reported: from "1" the tap sends number "0", and from "0"
                // it does nothing.
                if (now >= 0) {
                    notifyAction(minusAction(), holder, toCartLine(goods, now), v);
                }
            }
        });
    }

    /** The action a tap on minus reports. */
    protected int minusAction() {
        return ACTION_MINUS;
    }

    private void notifyAction(int action, Holder holder, Object obj, View view) {
        // The position is read at tap time rather than captured at bind, so inserts and removals
        // since then are taken into account. NO_POSITION, or a missing listener, drops the tap.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onAction(action, position, obj, view);
        }
    }

    /** Shows number (the goods' quantity in the cart); minus only while it is above 0. */
    public void updateNumber(Holder holder, String number) {
        // Zero or less shows an empty count and hides minus: "0" gives "", "2.5" gives "2.5".
        double n = StringUtils.toDouble(number);
        holder.number.setText(n > 0 ? formatNumber(n) : "");
        holder.minus.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
    }

    protected static String formatNumber(double n) {
        // A whole number loses its decimal point through the long cast: 3.0 gives "3", while 2.5
        // stays "2.5".
        return n == Math.floor(n) ? String.valueOf((long) n) : String.valueOf(n);
    }

    /**
     * Builds the string map for one cart line: the goods' ids, its price fields and the new
     * number. Empty units fall back to "base_units". stgPrice holds the tier prices as JSON only
     * when number_price is non-empty, and hasStgPrice is "T" or "F" to match.
     */
    private static Map<String, String> toCartLine(GoodsItem goods, double number) {
        Map<String, String> map = new HashMap<>();
        map.put("priceId", goods.getPrice_id());
        map.put("goodsId", goods.getGoods_id());
        map.put("number", formatNumber(number));
        map.put("units", StringUtils.isEmpty(goods.getUnits()) ? "base_units" : goods.getUnits());
        map.put("optionsId", goods.getOptions_id());
        map.put("price", goods.getWhole_price());
        map.put("offer_whole_price", goods.getOffer_whole_price());
        map.put("cvsNumber", goods.getConversion_number());
        boolean stage = goods.getNumber_price() != null && !goods.getNumber_price().isEmpty();
        map.put("hasStgPrice", stage ? "T" : "F");
        map.put("stgPrice", stage ? JsonUtils.toJson(goods.getNumber_price()) : null);
        return map;
    }
}
