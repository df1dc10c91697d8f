/*
 * The selection lives in a map keyed by list position, in the order lines were ticked. A typed
 * number is written straight into the OrderList's selCount, which is how OrderGoodsAdapter later
 * shows it. After each tick or edit, the listener gets the whole map through adapterViewClicked.
 * After an edit it also gets the line through valueChange. isCountValid checks the ticked lines'
 * numbers before the selection is used.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lines of an order that can be returned, each with a check box and the number to return
 * (OrderList.selCount, at most the ordered number). Every change hands the selection (position to
 * line) to the listener's adapterViewClicked.
 */
public class ReturnGoodsAdapter extends BaseAdapter {

    private List<OrderDetailResult.OrderList> lines;
    private Context context;
    private AdapterClickListener listener;
    /**
     * A LinkedHashMap keeps the order in which lines were ticked; its keys are positions in lines.
     */
    private Map<Integer, OrderDetailResult.OrderList> selected = new LinkedHashMap<>();

    public ReturnGoodsAdapter(List<OrderDetailResult.OrderList> lines, Context context, AdapterClickListener listener) {
        this.lines = lines;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns the map itself, not a copy, so a caller's changes also change which rows show as
     * ticked.
     */
    public Map<Integer, OrderDetailResult.OrderList> getSelectedItems() {
        return selected;
    }

    /** Every selected line has a number to return, no more than was ordered. */
    public boolean isCountValid() {
        // An empty selection is valid. Only ticked lines are checked, and a line fails when
        // selCount is not a number by StringUtils.isNumber or is above orders_number. For example,
        // with 3 ordered, "4" fails and "2" passes.
        for (OrderDetailResult.OrderList line : selected.values()) {
            if (!StringUtils.isNumber(line.getSelCount())
                    || StringUtils.toDouble(line.getSelCount()) > StringUtils.toDouble(line.getOrders_number())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return lines == null ? 0 : lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.return_goods_lv_layout, parent, false);
        }
        final OrderDetailResult.OrderList line = lines.get(position);
        final ImageButton selectV = (ImageButton) convertView.findViewById(R.id.rg_select);
        TextView priceV = (TextView) convertView.findViewById(R.id.rg_price);
        EditText countV = (EditText) convertView.findViewById(R.id.rg_count);

        String unit = OrderGoodsAdapter.showGoods(line.getGoods(), (SimpleDraweeView) convertView.findViewById(R.id.rg_img),
                (TextView) convertView.findViewById(R.id.rg_name));
        // Price 8, unit "box" and 3 ordered give "¥8/box    可退3box".
        priceV.setText("¥" + line.getOrders_price() + "/" + unit + "    可退" + line.getOrders_number() + unit);
        // The tick state is read from the map on every bind, because the reused view may have
        // shown another line.
        selectV.setSelected(selected.containsKey(position));
        selectV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the line: a ticked line is removed, an unticked one is added under its
                // position.
                if (selected.containsKey(position)) {
                    selected.remove(position);
                } else {
                    selected.put(position, line);
                }
                selectV.setSelected(selected.containsKey(position));
                listener.adapterViewClicked(position, v, selected);
            }
        });

        // The previous bind's watcher is kept in the view's tag and removed first. Without this,
        // setText below would fire it and write this count into the line the view showed before,
        // and a reused view would pile up watchers.
        TextWatcher old = (TextWatcher) countV.getTag();
        if (old != null) {
            countV.removeTextChangedListener(old);
        }
        // Filled before the new watcher is attached, so showing the stored count is not taken as
        // an edit.
        countV.setText(line.getSelCount() == null ? "" : line.getSelCount());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke stores the raw text, number or not, whether or not the line is
                // ticked; isCountValid is where it gets checked.
                line.setSelCount(s.toString());
                listener.valueChange(position, line);
                // The null view marks this call as coming from an edit rather than a tick.
                listener.adapterViewClicked(position, null, selected);
            }
        };
        countV.setTag(watcher);
        countV.addTextChangedListener(watcher);
        return convertView;
    }
}
