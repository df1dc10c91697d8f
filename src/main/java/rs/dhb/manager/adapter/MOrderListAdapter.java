/*
 * Draws the manager's order rows or return rows from a list shared with the caller, and sends
 * every tap back through one AdapterClickListener. isReturn decides which id and number fields a
 * row reads, so one adapter serves both lists. The listener tells a row tap from a copy tap by the
 * type of the third argument: a String id for the row, or the OrderList itself for the copy
 * button. mark colours the first match of the search keyword.
 */
package rs.dhb.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.order.model.OrderListModel;

/**
 * Rows of the manager's order list, or return list. A row tap hands the listener the order's (or
 * return's) id as a String; the "再来一单" button hands it the whole order, to copy it. Returns and
 * hideCopy show no copy button. Text equal to keyword is coloured in the number and client name.
 */
public class MOrderListAdapter extends BaseAdapter {
    private Context context;
    private List<OrderListModel.OrderList> orders;
    private AdapterClickListener listener;
    private boolean isReturn;
    private boolean hideCopy;
    private String keyword;

    public MOrderListAdapter(Context context, List<OrderListModel.OrderList> orders, AdapterClickListener listener,
            boolean isReturn, boolean hideCopy, String keyword) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
        this.isReturn = isReturn;
        this.hideCopy = hideCopy;
        this.keyword = keyword;
    }

    /** Call after the list behind the adapter changed; the rows are drawn from it again. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because it is read here without a check.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it stands, so every text, visibility and listener below is
        // set again on each call. Skipping any of them would leave the previous row's value on
        // screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_m_order_list, parent, false);
        }
        final OrderListModel.OrderList order = orders.get(position);
        // A return reads returns_id and returns_num, while orders_total is shown for both kinds of
        // row.
        final String id = isReturn ? order.getReturns_id() : order.getOrders_id();
        String num = isReturn ? order.getReturns_num() : order.getOrders_num();
        ((TextView) convertView.findViewById(R.id.order_num)).setText(mark(num));
        ((TextView) convertView.findViewById(R.id.order_status)).setText(order.getStatus());
        ((TextView) convertView.findViewById(R.id.order_client)).setText(mark(order.getClient_name()));
        ((TextView) convertView.findViewById(R.id.order_time)).setText(order.getCreate_date());
        ((TextView) convertView.findViewById(R.id.order_price)).setText("¥" + order.getOrders_total());
        // position and id are captured on each call, so a recycled view's listener always reports
        // the row it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.adapterViewClicked(position, v, id);
            }
        });
        View copyV = convertView.findViewById(R.id.order_copy);
        // The copy listener is still attached when the button is hidden, but a view set to GONE
        // receives no taps.
        copyV.setVisibility(isReturn || hideCopy ? View.GONE : View.VISIBLE);
        copyV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.adapterViewClicked(position, v, order);
            }
        });
        return convertView;
    }

    private CharSequence mark(String text) {
        // When there is no keyword or no match, the original string is returned unchanged, and a
        // null text stays null.
        if (text == null || StringUtils.isEmpty(keyword) || !text.contains(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Only the first occurrence is coloured. With the keyword "12", the number "A1212" gets
        // indexes 1 and 2 coloured, and the second "12" stays plain.
        int start = text.indexOf(keyword);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6600")), start, start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
