/*
 * Shows a list of areas, one row per MSArea1, with the area name, an arrow when the area has
 * children, and a selection style. The mode passed to the constructor picks the row layout and the
 * background color pair, and every layout is read through the same Holder ids. Rows are recycled
 * through the view tag that holds their Holder.
 */
package rs.dhb.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;

import java.util.List;

import rs.dhb.manager.custom.model.MCustomScreenningResult;

public class MMutilChoiseAdapter extends BaseAdapter {

    private Context context;
    private List<MCustomScreenningResult.MSArea1> baseArrs;

    /**
     * Modes 0 to 4 select the category1 to category4 layouts, with 1 and 2 sharing category2; any
     * other value falls back to category1.
     */
    private int mode;

    /**
     * Mode 0 uses color_light for unselected rows and color_lighter for selected ones; modes 1 and
     * 2 use color_lighter and color_white.
     */
    private int color_light;
    private int color_lighter;
    private int color_white;

    public MMutilChoiseAdapter(Context context, List<MCustomScreenningResult.MSArea1> arr, int mode) {
        this.context = context;
        this.baseArrs = arr;
        this.mode = mode;

        color_light = Color.parseColor("#f0f0f0");
        color_lighter = Color.parseColor("#f8f8f8");
        color_white = Color.parseColor("#ffffff");
    }

    @Override
    public int getCount() {
        return baseArrs.size();
    }

    @Override
    public Object getItem(int position) {
        return baseArrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The layout is chosen only when inflating; a recycled view keeps its layout, which
        // matches because mode is fixed for the adapter.
        if (convertView == null) {
            switch (mode) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.category1_lv_layout, null);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.category2_lv_layout, null);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.category2_lv_layout, null);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.category3_lv_layout, null);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.category4_lv_layout, null);
                    break;
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.category1_lv_layout, null);
                    break;
            }
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MCustomScreenningResult.MSArea1 area = baseArrs.get(position);
        holder.title.setText(area.getArea_name());

        if (area.isChild()) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }

        // Mode 2 hides the sign, but applySelectionStyle runs afterwards in mode 2 and shows it
        // again for a selected area; in modes 3 and 4 the sign stays visible and background and
        // line_rt are left untouched.
        if (mode == 2) {
            holder.sign.setVisibility(View.GONE);
        } else {
            holder.sign.setVisibility(View.VISIBLE);
        }
        switch (mode) {
            case 0:
                applySelectionStyle(holder, area, convertView, new int[]{color_light, color_lighter}, position);
                break;
            case 1:
                applySelectionStyle(holder, area, convertView, new int[]{color_lighter, color_white}, position);
                break;
            case 2:
                applySelectionStyle(holder, area, convertView, new int[]{color_lighter, color_white}, position);
                break;
        }

        return convertView;
    }

    /**
     * style[0] is the unselected background and style[1] the selected one; a selected area shows
     * the sign and hides the right line, and an unselected area does the reverse.
     */
    private void applySelectionStyle(Holder holder, MCustomScreenningResult.MSArea1 area, View convertView, int[] style, int position) {
        if (area.isSelected()) {
            holder.sign.setVisibility(View.VISIBLE);
            holder.line_rt.setVisibility(View.GONE);
            convertView.setBackgroundColor(style[1]);
        } else {
            holder.sign.setVisibility(View.GONE);
            holder.line_rt.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(style[0]);
        }
    }

    /**
     * Filled by the generated MMutilChoiseAdapter$Holder_ViewBinding when the constructor calls
     * ButterKnife.bind.
     */
    class Holder {

        @BindView(R.id.category1_lv_sign)
        TextView sign;
        @BindView(R.id.category1_lv_line_rt)
        TextView line_rt;
        @BindView(R.id.category1_lv_title)
        TextView title;
        @BindView(R.id.category1_lv_arrow)
        ImageView arrow;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
