/*
 * Whether a row opens with a month heading, and what that heading says, comes from the record
 * itself (shouldShow and categoryTitle). The adapter does not work out where a month starts, so
 * those fields must be set before the list is shown. Every field is written on every bind because
 * rows are reused, and the click listener is replaced each time with one tied to the record just
 * bound.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.me.bean.PaymentListResult;

import java.util.List;

/**
 * Payment records under month headings. A tap on a record reports its payment_id to the listener.
 * The list is kept by reference.
 */
public class PaymentListAdapter extends BaseAdapter {
    private List<PaymentListResult.PaymentList> items;
    /**
     * Created once from the given context and used for every row.
     */
    private LayoutInflater inflater;
    private AdapterClickListener listener;

    public PaymentListAdapter(Context context, List<PaymentListResult.PaymentList> list, AdapterClickListener listener) {
        this.items = list;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, since there is no null check here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PaymentListResult.PaymentList payment = items.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the layout parameters of the row layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.payment_list_lv_layout, null);
        }
        TextView titleV = (TextView) convertView.findViewById(R.id.payment_lv_title);
        // The heading is GONE rather than INVISIBLE, so a row without it takes no space. It is set
        // on every bind because a reused row may have shown one.
        titleV.setVisibility(payment.isShouldShow() ? View.VISIBLE : View.GONE);
        titleV.setText(payment.getCategoryTitle());
        ((TextView) convertView.findViewById(R.id.payment_lv_time)).setText(payment.getShowTime());
        ((TextView) convertView.findViewById(R.id.payment_lv_type)).setText(payment.getType_id());
        ((TextView) convertView.findViewById(R.id.payment_lv_num)).setText(payment.getOrders_num());
        ((TextView) convertView.findViewById(R.id.payment_lv_money)).setText(payment.getAmount());
        ((TextView) convertView.findViewById(R.id.payment_lv_status)).setText(payment.getStatus());
        // Only the payment_lv_item view reacts, not the whole row. The listener must be non-null,
        // and it gets the position and payment_id from this bind.
        convertView.findViewById(R.id.payment_lv_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.adapterViewClicked(position, v, payment.getPayment_id());
            }
        });
        return convertView;
    }
}
