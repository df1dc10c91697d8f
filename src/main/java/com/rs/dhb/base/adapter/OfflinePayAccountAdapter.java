/*
 * Lists offline payment accounts, showing the bank name, account name and account number on each
 * row. A row whose is_default is "T" is drawn as selected: its check area is selected, it gets the
 * selected background and the ivSelect icon shows. Other rows get the normal background and a
 * hidden icon. Rows are recycled through a Holder kept in the view's tag.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.pay.model.OfflineMethodResult.OfflineMethods;

import java.util.List;

public class OfflinePayAccountAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; the adapter reads it on each call and never changes it.
	 */
	private List<OfflineMethods> methods;

	public OfflinePayAccountAdapter(Context context, List<OfflineMethods> methods) {
		this.context = context;
		this.methods = methods;
	}

	@Override
	public int getCount() {
		return methods.size();
	}

	@Override
	public Object getItem(int position) {
		return methods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OfflineMethods method = methods.get(position);
		Holder holder;
		if (convertView == null) {
			// Inflating with a null parent leaves the layout's root params unapplied.
			convertView = LayoutInflater.from(context).inflate(R.layout.offline_pay_acct_lv_layout, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Each row decides on its own value, so several methods marked "T" would all look
		// selected. Both branches set all three states so a recycled row never keeps the previous
		// account's look.
		if ("T".equals(method.getIs_default())) {
			holder.checkV.setSelected(true);
			convertView.setBackgroundResource(R.drawable.bg_account_bank_selected);
			holder.ivSelect.setVisibility(View.VISIBLE);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_account_bank_normal);
			holder.checkV.setSelected(false);
			// INVISIBLE rather than GONE keeps the icon's space, so the row layout is the same
			// whether selected or not.
			holder.ivSelect.setVisibility(View.INVISIBLE);
		}
		holder.bankV.setText(method.getBank_name());
		holder.nameV.setText(method.getAccount_name());
		holder.bankNumV.setText(method.getAccount_number());
		return convertView;
	}

	class Holder {
		@BindView(R.id.ofl_pay_act_lv_check)
		LinearLayout checkV;
		@BindView(R.id.ofl_pay_act_lv_bank)
		TextView bankV;
		@BindView(R.id.ofl_pay_act_lv_name)
		TextView nameV;
		@BindView(R.id.ofl_pay_act_lv_num)
		TextView bankNumV;
		@BindView(R.id.iv_select)
		ImageView ivSelect;

		public Holder(View view) {
			// Fills the five @BindView fields from the inflated row.
			ButterKnife.bind(this, view);
		}

	}
}
