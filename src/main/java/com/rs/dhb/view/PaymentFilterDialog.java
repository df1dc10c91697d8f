/*
 * Builds its choice rows in onCreate from the groups, keeping each RadioGroup in radioGroups with
 * the group's request key as its tag and each button's value as its tag. Confirm reads those tags
 * back, so the map's keys and values come only from the groups. current preselects: a group whose
 * key maps to a value checks the button carrying that value.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.me.bean.PaymentFilterResult;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter sheet for a record list: one row of choices per filter group, each led by "全部" (no
 * filter). Confirm calls back (1, Map of request key to chosen value) and closes; "全部" leaves its
 * key out of the map.
 */
public class PaymentFilterDialog extends Dialog {

    private List<PaymentFilterResult.FilterGroup> groups;
    private ActionCallback callback;
    private Map<String, String> current;
    private List<RadioGroup> radioGroups = new ArrayList<>();

    public PaymentFilterDialog(List<PaymentFilterResult.FilterGroup> groups, ActionCallback callback,
            Map<String, String> current, Context context, int theme) {
        super(context, theme);
        this.groups = groups;
        this.callback = callback;
        this.current = current;
    }

    public void setAnimationStyle(int animStyle) {
        getWindow().setWindowAnimations(animStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payment_filter);
        // Shown as a full-width sheet on the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout container = (LinearLayout) findViewById(R.id.filter_groups);
        for (PaymentFilterResult.FilterGroup group : groups) {
            TextView label = new TextView(getContext());
            label.setText(group.getName());
            label.setTextColor(getContext().getResources().getColor(R.color.new_black_text_color));
            container.addView(label);
            RadioGroup radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
            List<PaymentFilterResult.FilterOption> options = new ArrayList<>();
            // An empty group, or one not led by 全部, gets a 全部 choice with value null; a group
            // already led by it is not given a second one.
            if (group.getList().isEmpty() || !"全部".equals(group.getList().get(0).getName())) {
                options.add(new PaymentFilterResult.FilterOption("全部", null));
            }
            options.addAll(group.getList());
            String chosen = current == null ? null : current.get(group.getKey());
            for (PaymentFilterResult.FilterOption option : options) {
                RadioButton button = new RadioButton(getContext());
                button.setText(option.getName());
                button.setTag(option.getValue());
                // RadioGroup gives a button without an id a generated one as it is added, which
                // check below and getCheckedRadioButtonId on confirm depend on.
                radioGroup.addView(button);
                // With no current value (null map or missing key) the options with an empty value,
                // the 全部 choice, get checked; otherwise the option whose value equals it.
                if (StringUtils.isEmpty(chosen) ? StringUtils.isEmpty(option.getValue()) : chosen.equals(option.getValue())) {
                    radioGroup.check(button.getId());
                }
            }
            radioGroup.setTag(group.getKey());
            container.addView(radioGroup);
            radioGroups.add(radioGroup);
        }
        findViewById(R.id.filter_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.filter_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                for (RadioGroup radioGroup : radioGroups) {
                    View checked = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                    // A group with nothing checked (getCheckedRadioButtonId is -1, so findViewById
                    // gives null) or with 全部 checked adds no key; a current value missing from the
                    // list thus leaves the group unchecked and unfiltered.
                    if (checked != null && !StringUtils.isEmpty((String) checked.getTag())) {
                        params.put((String) radioGroup.getTag(), (String) checked.getTag());
                    }
                }
                dismiss();
                callback.callBack(1, params);
            }
        });
    }
}
