/*
 * Supplies a GridView with a fixed set of eight button tiles that the constructor builds once,
 * each pairing a drawable, a label and a number. getView inflates home_gv_layout only when no
 * recycled view is passed in. It caches the three child views in an ItemHolder stored as the
 * view's tag, so later calls skip the lookups. The number is never written as text here; it only
 * picks the badge background for the tile.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.home.model.ButtonItem;

import java.util.ArrayList;
import java.util.List;

class HomeGridViewAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater in getView.
     */
    private Context context;
    private List<ButtonItem> items;

    public HomeGridViewAdapter(Context context) {
        this.context = context;
        // The list is filled here and never changed afterwards, so getCount is always 8.
        items = new ArrayList<>();

        ButtonItem buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.g);
        buttonItem.setName("全部");
        buttonItem.setNumber(1);
        items.add(buttonItem);

        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.a);
        buttonItem.setName("促销");
        buttonItem.setNumber(0);
        items.add(buttonItem);

        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.e);
        buttonItem.setName("收藏");
        buttonItem.setNumber(2);
        items.add(buttonItem);

        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.f);
        buttonItem.setName("订过");
        buttonItem.setNumber(1);
        items.add(buttonItem);

        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.d);
        buttonItem.setName("最新");
        buttonItem.setNumber(0);
        items.add(buttonItem);

        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.c);
        buttonItem.setName("推荐");
        buttonItem.setNumber(5);
        items.add(buttonItem);

        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.b);
        buttonItem.setName("热销");
        buttonItem.setNumber(10);
        items.add(buttonItem);

        // The eighth entry has an empty name and the bg_gird_item_white drawable; its number 10
        // still selects the vol_circle_home badge under the rule in getView.
        buttonItem = new ButtonItem();
        buttonItem.setImgID(R.drawable.bg_gird_item_white);
        buttonItem.setName("");
        buttonItem.setNumber(10);
        items.add(buttonItem);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which stays consistent because the list never changes
        // after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        if (convertView == null) {
            // With a null parent, the root layout params of home_gv_layout are not resolved
            // against the grid.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gv_layout, null);

            holder = new ItemHolder();
            holder.image = ((ImageView) convertView.findViewById(R.id.home_gv_img));
            holder.title = ((TextView) convertView.findViewById(R.id.home_gv_title));
            holder.number = ((TextView) convertView.findViewById(R.id.home_gv_num));

            convertView.setTag(holder);

        } else {
            // Reuse depends on every recycled view having been tagged with an ItemHolder in the
            // branch above.
            holder = (ItemHolder) convertView.getTag();
        }

        ButtonItem item = items.get(position);

        holder.image.setImageResource(item.getImgID());
        holder.title.setText(item.getName());

        // Numbers 10 and up get vol_circle_home, the rest get circle_home; for example 10 picks
        // the first, and 5 or 0 picks the second.
        if (item.getNumber() >= 10) {
            holder.number.setBackgroundResource(R.drawable.vol_circle_home);
        } else {
            holder.number.setBackgroundResource(R.drawable.circle_home);
        }

        return convertView;
    }

    class ItemHolder {
        ImageView image;
        TextView title;
        TextView number;
    }
}
