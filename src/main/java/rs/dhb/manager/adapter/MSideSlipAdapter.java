/*
 * Shows SideSlipBean entries as rows with a title and a select icon, and keeps selectedItems in
 * step with each bean's own selected flag. A row bound with a selected bean is drawn in blue and
 * recorded in selectedItems. A tap on its icon toggles that bean in multi-select mode, or
 * otherwise makes it the only selected one, then passes the position and selectedItems to the
 * listener and redraws every row. The beans are the caller's own objects, so flag changes show up
 * in the list given to the constructor.
 */
package rs.dhb.manager.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;

import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.goods.model.SideSlipBean;

/**
 * Desc: 侧滑单选多选adapter
 */

public class MSideSlipAdapter extends RecyclerView.Adapter<MSideSlipAdapter.Holder> {
    private  List<SideSlipBean> items;
    private  List<SideSlipBean> selectedItems=new ArrayList<>();
    private AdapterClickListener listener;
    /**
     * False until setMultiSelect(true) is called; the value is read at each tap, so switching
     * modes takes effect on the next tap without rebinding.
     */
    private  boolean multiSelect;

    public MSideSlipAdapter(List<SideSlipBean> items) {
        this.items = items;
    }

    public void setListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; attaching it here as
        // well would give the view a parent twice.
        View v= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_item_layout,parent,false);
        return new MSideSlipAdapter.Holder(v);
    }

    public void bindHolder(Holder holder, int position){
        holder.bindData(items.get(position),position);
    }
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder,position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView titleView;
        ImageView selectView;


        public Holder(View v) {
            super(v);
            titleView=(TextView)v.findViewById(com.netease.nim.uikit.R.id.title);
            selectView=(ImageView)v.findViewById(R.id.select);
        }

        public void bindData(final SideSlipBean item, final int position){
            if(item.isSelected()){
                titleView.setTextColor(Color.parseColor("#0068b8"));
                selectView.setSelected(true);
                // The contains check stops a bean from being added again each time its row is
                // rebound, such as after the notifyDataSetChanged call below.
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            }else{
                titleView.setTextColor(Color.parseColor("#1f1f1f"));
                selectView.setSelected(false);
            }
            titleView.setText(item.getName());
            titleView.setTag(item.getId());
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a selected bean clears its flag and drops it from selectedItems; a
                    // tap on an unselected one sets the flag and appends it, so the list keeps tap
                    // order.
                    if(multiSelect) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                            selectedItems.remove(item);
                        } else {
                            item.setSelected(true);
                            selectedItems.add(item);
                        }
                    }else{
                        // 单选时取消前一个选定
                        for (SideSlipBean brandBean : items) {
                            // Single-select: every item is reset before the tapped item is set,
                            // also a preselected one never bound yet. Tapping the item that is
                            // already selected leaves it selected.
                            brandBean.setSelected(false);
                        }
                        selectedItems.clear();
                        item.setSelected(true);
                        selectedItems.add(item);
                    }
                    // The listener receives the adapter's own selectedItems list, which later taps
                    // keep changing.
                    if(listener!=null)
                        listener.valueChange(position,selectedItems);
                    // Every row is rebound because single-select may have cleared the flag on rows
                    // other than the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
