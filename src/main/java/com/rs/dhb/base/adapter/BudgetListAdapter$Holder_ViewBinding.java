/*
 * Fills the view fields of BudgetListAdapter.Holder from a row view and clears them again. The
 * constructor looks up each field's view by its id in the source view. unbind drops the holder
 * reference and then nulls every field.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class BudgetListAdapter$Holder_ViewBinding implements Unbinder {
  private BudgetListAdapter.Holder holder;

  @UiThread
  public BudgetListAdapter$Holder_ViewBinding(BudgetListAdapter.Holder holder, View source) {
    this.holder = holder;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // from the row layout or has another view type, so all eight views must exist in
    // budget_list_lv_layout.
    holder.titleLayout = Utils.findRequiredViewAsType(source, R.id.budget_lv_title_layout, "field 'titleLayout'", RelativeLayout.class);
    holder.titleV = Utils.findRequiredViewAsType(source, R.id.budget_lv_title, "field 'titleV'", TextView.class);
    holder.subTimeV = Utils.findRequiredViewAsType(source, R.id.budget_lv_d_time, "field 'subTimeV'", TextView.class);
    holder.typeV = Utils.findRequiredViewAsType(source, R.id.budget_lv_type, "field 'typeV'", TextView.class);
    holder.methodV = Utils.findRequiredViewAsType(source, R.id.budget_lv_method, "field 'methodV'", TextView.class);
    holder.creatMoneyV = Utils.findRequiredViewAsType(source, R.id.budget_lv_money1, "field 'creatMoneyV'", TextView.class);
    holder.blanceV = Utils.findRequiredViewAsType(source, R.id.budget_lv_money2, "field 'blanceV'", TextView.class);
    holder.layUseful = Utils.findRequiredViewAsType(source, R.id.budget_item_useful, "field 'layUseful'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BudgetListAdapter.Holder holder = this.holder;
    // A second unbind call finds the holder already null and throws, so each binding can be
    // cleared only once.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.titleLayout = null;
    holder.titleV = null;
    holder.subTimeV = null;
    holder.typeV = null;
    holder.methodV = null;
    holder.creatMoneyV = null;
    holder.blanceV = null;
    holder.layUseful = null;
  }
}
