/*
 * ListView adapter for a list of budget entries. getView reuses row views by keeping a Holder in
 * each view's tag. It fills the optional category header, time, type, method, amount and balance,
 * and picks the amount's colour from its amount type. A tap on the layUseful area passes the row
 * position and deposit id to the listener.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.me.bean.BudgetListResult;

import java.util.List;

public class BudgetListAdapter extends BaseAdapter {
    /**
     * The caller's list is used directly, so getCount and getView see whatever it holds at the
     * moment they are called.
     */
    private List<BudgetListResult.BudgetList> items;
    private Context context;
    private LayoutInflater inflater;
    private AdapterClickListener listener;

    public BudgetListAdapter(Context context, List<BudgetListResult.BudgetList> list, AdapterClickListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BudgetListResult.BudgetList budget = items.get(position);
        Holder holder;
        // A new row is inflated only when there is no view to reuse, and the Holder stored in its
        // tag saves repeated view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.budget_list_lv_layout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches are needed because a reused row would otherwise keep the header visibility
        // of the entry it showed before.
        if (budget.isShouldShow()) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        holder.titleV.setText(budget.getCategoryTitle());
        holder.subTimeV.setText(budget.getShowTime());
        holder.typeV.setText(budget.getIncexp_id());
        holder.methodV.setText(budget.getType_id());
        // Amount type 0 shows the amount as it is, in dark grey.
        if (budget.getAmountType() == 0) {
            holder.creatMoneyV.setTextColor(Color.parseColor("#333333"));
            holder.creatMoneyV.setText(budget.getAmount());
        } else if (budget.getAmountType() == 1) {
            holder.creatMoneyV.setTextColor(Color.parseColor("#37bc49"));
            if (!budget.getAmount().contains("+")) {
                holder.creatMoneyV.setText("+" + budget.getAmount());
            } else {
                holder.creatMoneyV.setText(budget.getAmount());
            }
        } else {
            holder.creatMoneyV.setTextColor(Color.parseColor("#ff0000"));
            holder.creatMoneyV.setText(budget.getAmount());
        }
        holder.blanceV.setText(budget.getDeposit_balance());
        // The listener is set again on every bind, so a reused row reports its current position
        // and deposit id, not those of an earlier entry. The middle argument is always null.
        holder.layUseful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.adapterViewClicked(position, null, budget.getDeposit_id());
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views; ButterKnife.bind fills the annotated fields through the generated
     * BudgetListAdapter$Holder_ViewBinding.
     */
    class Holder {
        @BindView(R.id.budget_lv_title_layout)
        RelativeLayout titleLayout;
        @BindView(R.id.budget_lv_title)
        TextView titleV;
        @BindView(R.id.budget_lv_d_time)
        TextView subTimeV;
        @BindView(R.id.budget_lv_type)
        TextView typeV;
        @BindView(R.id.budget_lv_method)
        TextView methodV;
        @BindView(R.id.budget_lv_money1)
        TextView creatMoneyV;
        @BindView(R.id.budget_lv_money2)
        TextView blanceV;
        @BindView(R.id.budget_item_useful)
        RelativeLayout layUseful;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
