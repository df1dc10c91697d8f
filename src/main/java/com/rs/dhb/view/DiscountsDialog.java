/*
 * Fills dialog_discounts from a DiscountsModel.DataBean. It shows a title with the count taken
 * from the data, then adds one text row per coupon to a LinearLayout, in list order.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.home.model.DiscountsModel;

/**
 * Shows the coupons the buyer was given: their number, then name, value and period of each.
 * "知道了" calls back (0, data) and closes; "关闭" only closes.
 */
public class DiscountsDialog extends Dialog implements View.OnClickListener {

    private final DiscountsModel.DataBean data;
    private final ActionCallback callback;

    public DiscountsDialog(Context context, DiscountsModel.DataBean data, ActionCallback callback) {
        super(context, R.style.MyDialog);
        this.data = data;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discounts);
        ((TextView) findViewById(R.id.tv_discounts_title)).setText("您获得了" + data.getCount() + "张优惠券");
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_discounts);
        // A null list leaves only the title, as an empty list does.
        if (data.getList() != null) {
            for (DiscountsModel.CouponBean coupon : data.getList()) {
                TextView line = new TextView(getContext());
                line.setTextColor(0xFF444444);
                // Padding values here are raw pixels.
                line.setPadding(0, 8, 0, 8);
                // Each row has two lines: name and amount, then start and end time as received.
                line.setText(coupon.getCoupon_name() + "  ¥" + coupon.getAmount() + "\n"
                        + coupon.getStart_time() + " - " + coupon.getEnd_time());
                list.addView(line);
            }
        }
        findViewById(R.id.btn_discounts_close).setOnClickListener(this);
        findViewById(R.id.btn_discounts_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog. Only btn_discounts_ok calls back, and it passes the same
        // data that is shown, so the callback is never used from the close button.
        dismiss();
        if (v.getId() == R.id.btn_discounts_ok) {
            callback.callBack(0, data);
        }
    }
}
