/*
 * Builds its rows in onCreate and keeps options and inputs as parallel lists in the same order,
 * which onClick pairs by index. On confirm each row's text is compared with the quantity the
 * option held before. Only changed, numeric quantities become a SimpleCartItem, are saved through
 * DataManager and are written back to the option, so a second confirm compares against the new
 * value.
 */
package com.rs.dhb.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rsung.dhbplugin.text.StringUtils;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Add-to-cart sheet of a goods with options: one row per option (name, price, quantity, starting
 * from the quantity in the cart). "加入购物车" writes every changed quantity to the local cart
 * (0 removes the line) and calls back (9999, the changed lines as request maps).
 */
public class NewAdd2SPCDialog2 extends Dialog implements View.OnClickListener {

    private final NOptionsResult.NOptionsData data;
    private final ActionCallback callback;
    private final List<NOptionsResult.NOptions> options = new ArrayList<>();
    private final List<EditText> inputs = new ArrayList<>();

    public NewAdd2SPCDialog2(NOptionsResult.NOptionsData data, ActionCallback callback, Activity activity,
            int theme) {
        super(activity, theme);
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_goods_options);
        ((TextView) findViewById(R.id.tv_options_title)).setText(data.getGoods_name());
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_options);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // One row per option in every group, in map iteration order; the group key prefixes the
        // option name and stands alone when the option has no name.
        for (Map.Entry<String, List<NOptionsResult.NOptions>> group : data.getSecond_option().entrySet()) {
            for (NOptionsResult.NOptions option : group.getValue()) {
                View row = inflater.inflate(R.layout.item_goods_option, list, false);
                String name = option.getOptions_name() == null ? group.getKey() : group.getKey() + " " + option.getOptions_name();
                ((TextView) row.findViewById(R.id.tv_option_name)).setText(name);
                ((TextView) row.findViewById(R.id.tv_option_price)).setText("¥" + option.getWhole_price());
                EditText input = (EditText) row.findViewById(R.id.et_option_number);
                // Starts from the cart quantity, so an untouched row compares equal on confirm.
                input.setText(option.getCar_num());
                options.add(option);
                inputs.add(input);
                list.addView(row);
            }
        }
        findViewById(R.id.btn_options_close).setOnClickListener(this);
        findViewById(R.id.btn_options_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_options_ok) {
            List<Map<String, String>> changed = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                NOptionsResult.NOptions option = options.get(i);
                String number = inputs.get(i).getText().toString().trim();
                // Empty before and after both count as 0, so clearing the field of a line not in
                // the cart is no change; the compare is on strings, so 03 against 3 counts as a
                // change.
                String before = StringUtils.isEmpty(option.getCar_num()) ? "0" : option.getCar_num();
                String after = StringUtils.isEmpty(number) ? "0" : number;
                // Text that fails StringUtils.isNumber is skipped without a message, and its line
                // stays as it was.
                if (StringUtils.isNumber(after) && !after.equals(before)) {
                    SimpleCartItem item = toCartItem(option, after);
                    DataManager.updateCart(item, 1);
                    option.setCar_num(after);
                    changed.add(DataManager.toMap(item));
                }
            }
            // Closes first, then reports, and reports only when at least one line changed; the
            // close button only dismisses.
            dismiss();
            if (!changed.isEmpty()) {
                callback.callBack(9999, changed);
            }
        } else {
            dismiss();
        }
    }

    private SimpleCartItem toCartItem(NOptionsResult.NOptions option, String number) {
        SimpleCartItem item = new SimpleCartItem();
        // An option without its own goods id falls back to the id of the goods the dialog is for;
        // units default to base_units.
        item.setGoodsId(option.getGoods_id() == null ? data.getGoods_id() : option.getGoods_id());
        item.setOptionsId(option.getOptions_id());
        item.setPriceId(option.getPrice_id());
        item.setNumber(number);
        item.setUnits(StringUtils.isEmpty(option.getUnits()) ? "base_units" : option.getUnits());
        item.setWholePrice(option.getWhole_price());
        item.setOfferWholePrice(option.getOffer_whole_price());
        item.setIsSubmit("F");
        item.setConversionNumber(option.getConversion_number());
        // Stage pricing is marked T only when number_price has entries, and then the tiers go into
        // the item as a JSON string.
        boolean stage = option.getNumber_price() != null && option.getNumber_price().size() != 0;
        item.setHasStagePrice(stage ? "T" : "F");
        if (stage) {
            try {
                item.setStgPrice(StringUtils.toJsonString(option.getNumber_price()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        item.setAccountId(AppUtils.accountsId);
        return item;
    }
}
