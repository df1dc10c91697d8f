/*
 * Binds the @BindView fields of MeFragment to views in an inflated layout, the pairing that
 * ButterKnife.bind(this, view) in MeFragment.onCreateView relies on. The constructor looks up each
 * id in the source view and stores the result in the matching fragment field, and unbind later
 * clears those same fields. The field list here has to match the annotated fields one to one: a
 * field added to the fragment without a line here stays null.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

/**
 * Holds the fragment until unbind; a null target marks the bindings as already cleared.
 */
public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        target.mTvDiscountsCount = Utils.findRequiredViewAsType(source, R.id.tv_discounts_count, "field 'mTvDiscountsCount'", TextView.class);
        target.mRlMeDiscounts = Utils.findRequiredViewAsType(source, R.id.ll_me_discounts, "field 'mRlMeDiscounts'", LinearLayout.class);
        target.mIvShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'mIvShop'", ImageView.class);
        target.returnGoodsBtn = Utils.findRequiredViewAsType(source, R.id.me_return_goods_list_btn, "field 'returnGoodsBtn'", Button.class);
        // meLayout is bound as an ImageView, matching its declared type in the fragment.
        target.meLayout = Utils.findRequiredViewAsType(source, R.id.me_info_layout, "field 'meLayout'", ImageView.class);
        target.mePayLayout = Utils.findRequiredViewAsType(source, R.id.me_pay, "field 'mePayLayout'", RelativeLayout.class);
        target.mePayLine = Utils.findRequiredViewAsType(source, R.id.me_pay_line, "field 'mePayLine'", TextView.class);
        target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.me_about_layout, "field 'aboutLayout'", RelativeLayout.class);
        target.helpLayout = Utils.findRequiredViewAsType(source, R.id.me_help_layout, "field 'helpLayout'", RelativeLayout.class);
        target.fadebackLayout = Utils.findRequiredViewAsType(source, R.id.me_fadeback_layout, "field 'fadebackLayout'", RelativeLayout.class);
        target.checkBtn = Utils.findRequiredViewAsType(source, R.id.check_account_btn, "field 'checkBtn'", Button.class);
        target.meContactProvider = Utils.findRequiredViewAsType(source, R.id.me_contact_provider, "field 'meContactProvider'", RelativeLayout.class);
        target.changeProvBtn = Utils.findRequiredViewAsType(source, R.id.check_prov_btn, "field 'changeProvBtn'", Button.class);
        target.accountMoneyLayout = Utils.findRequiredViewAsType(source, R.id.me_ready_money, "field 'accountMoneyLayout'", LinearLayout.class);
        target.blanceV = Utils.findRequiredViewAsType(source, R.id.me_ready_money_tv, "field 'blanceV'", TextView.class);
        target.quickV = Utils.findRequiredViewAsType(source, R.id.me_quik_fct, "field 'quickV'", TextView.class);
        target.userAccountV = Utils.findRequiredViewAsType(source, R.id.me_user_account, "field 'userAccountV'", TextView.class);
        target.tvRedPackCount = Utils.findRequiredViewAsType(source, R.id.tv_red_pack_count, "field 'tvRedPackCount'", TextView.class);
        target.redPackRecord = Utils.findRequiredViewAsType(source, R.id.me_red_pack_record, "field 'redPackRecord'", LinearLayout.class);
        target.rvIcons = Utils.findRequiredViewAsType(source, R.id.rv_icons, "field 'rvIcons'", RecyclerView.class);
        target.changeRole = Utils.findRequiredViewAsType(source, R.id.me_switch, "field 'changeRole'", TextView.class);
        target.dhbSupport = Utils.findRequiredViewAsType(source, R.id.me_dhb_support, "field 'dhbSupport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes the check above catch any later call; the field assignments
        // below then drop the fragment's references to these views.
        this.target = null;

        target.mTvDiscountsCount = null;
        target.mRlMeDiscounts = null;
        target.mIvShop = null;
        target.returnGoodsBtn = null;
        target.meLayout = null;
        target.mePayLayout = null;
        target.mePayLine = null;
        target.aboutLayout = null;
        target.helpLayout = null;
        target.fadebackLayout = null;
        target.checkBtn = null;
        target.meContactProvider = null;
        target.changeProvBtn = null;
        target.accountMoneyLayout = null;
        target.blanceV = null;
        target.quickV = null;
        target.userAccountV = null;
        target.tvRedPackCount = null;
        target.redPackRecord = null;
        target.rvIcons = null;
        target.changeRole = null;
        target.dhbSupport = null;
    }
}
