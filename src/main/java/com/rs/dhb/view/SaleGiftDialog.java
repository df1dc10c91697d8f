/*
 * Shows a list of gift entries in a full-screen dialog that closes on the back key, an outside tap
 * or a tap on its container. The list is passed in at construction and given to a CartSaleAdapter
 * once the content view exists.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.adapter.CartSaleAdapter;
import com.rs.dhb.sale.model.GiftResult;
import com.rsung.dhbplugin.view.RealHeightListView;

import java.util.List;

class SaleGiftDialog extends Dialog {
    private List<GiftResult.GiftList> giftList;
    @BindView(R.id.list_sub_v)
    RealHeightListView listView;
    @BindView(R.id.order_filter_layout)
    RelativeLayout rv;

    public SaleGiftDialog(Context context, List<GiftResult.GiftList> giftList, int theme) {
        super(context, theme);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.giftList = giftList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks up the annotated views in
        // this layout; the window is then stretched to fill the screen both ways.
        setContentView(R.layout.dialog_sale_gift);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        CartSaleAdapter giftInfoAdapter = new CartSaleAdapter(giftList);
        listView.setAdapter(giftInfoAdapter);
        // The window fills the screen, so the container catches taps around the list and closes
        // the dialog.
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleGiftDialog.this.dismiss();
            }
        });
    }


    public void setWindowAnim(int resId) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the window to the top-left corner, where ResetPwdDialog centers it and
        // ShareDialog pins it to the bottom.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.setWindowAnimations(resId);
        window.setAttributes(lp);
    }


}
