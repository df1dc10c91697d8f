/*
 * Expandable-list adapter for cart orders. Each GoodsOrder is a group row with name, picture and
 * reason. Its option_data entries are child rows that show an option name and a quantity with a
 * unit. Group and child views are reused through holders kept in view tags. Ids are plain
 * positions, and no child can be selected.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.shoppingcar.model.OCartResult;
import com.rs.dhb.shoppingcar.model.OOptionsResult;

import java.util.List;

public class CartInvalidAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Read directly on every call. getChildrenCount and getChild index into each order's
     * option_data, so every order is expected to supply that list.
     */
    private List<OOptionsResult.GoodsOrder> orders;

    public CartInvalidAdapter(Context context, List<OOptionsResult.GoodsOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return orders.get(i).getOption_data().size();
    }

    @Override
    public Object getGroup(int i) {
        return orders.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return orders.get(i).getOption_data().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Child ids are positions within their group, so the same id repeats across groups. This
     * matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        InvalidGroupHolder holder;
        if (view == null) {
            // With a null root, the attach flag has no effect and the inflated layout's own root
            // view is returned.
            view = LayoutInflater.from(context).inflate(R.layout.item_cart_footerview_layout, null, true);
            holder = new InvalidGroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (InvalidGroupHolder) view.getTag();
        }
        OOptionsResult.GoodsOrder order = orders.get(i);
        holder.nameV.setText(order.getGoods_name());
        // When the picture is null the image view is cleared, so a reused row shows no other picture.
        if (order.getGoods_picture() != null) {
            holder.imgV.setImageURI(Uri.parse(order.getGoods_picture()));
        } else {
            holder.imgV.setImageURI((Uri) null);
        }
        // The reason is shown only while the group is collapsed and is hidden once its options are
        // expanded below it.
        if (isExpanded) {
            holder.reasonV.setVisibility(View.GONE);
        } else {
            holder.reasonV.setVisibility(View.VISIBLE);
            holder.reasonV.setText(order.getReason());
        }
        return view;
    }

    @Override
    public View getChildView(int i, int j, boolean lastChild, View view, ViewGroup viewGroup) {
        InvalidChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_cart_child2_layout, null, true);
            holder = new InvalidChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (InvalidChildHolder) view.getTag();
        }
        OOptionsResult.GoodsOrder order = orders.get(i);
        OCartResult.OCartoption option = order.getOption_data().get(j);
        holder.nameV.setText(option.getOptions_name());
        // An option whose units equal "base_units" takes the order's base units, and any other
        // value takes its container units.
        String unit = null;
        if (option.getUnits().equals("base_units")) {
            unit = order.getBase_units();
        } else {
            unit = order.getContainer_units();
        }
        // Number and unit are joined with no space, e.g. number 3 and unit "kg" give "3kg".
        holder.numV.setText(option.getNumber() + unit);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    class InvalidGroupHolder {
        @BindView(R.id.gds_name)
        TextView nameV;
        @BindView(R.id.my_image_view)
        SimpleDraweeView imgV;
        @BindView(R.id.reason)
        TextView reasonV;

        public InvalidGroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class InvalidChildHolder {
        @BindView(R.id.select)
        ImageButton selBtn;
        @BindView(R.id.name_v)
        TextView nameV;
        @BindView(R.id.numv)
        TextView numV;

        public InvalidChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
