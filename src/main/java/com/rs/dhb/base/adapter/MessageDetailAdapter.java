/*
 * Lists message details in a ListView using the same row layout as the custom message list. Each
 * row shows a creation date and title coloured by the is_view flag. The separator line is hidden
 * on the final row only. Rows are recycled through a Holder stored in the view's tag.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.message.model.MessageDetailResult.MessageDetails;

import java.util.List;

public class MessageDetailAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so size and content are read live on each getCount and getView call.
	 */
	private List<MessageDetails> details;
	private LayoutInflater inflater;

	public MessageDetailAdapter(Context ctx, List<MessageDetails> details) {
		this.details = details;
		this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageDetails detail = details.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dtl_msg_lv_layout, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.time.setText(detail.getCreate_date());
		holder.title.setText(detail.getDocument_title());

		// An is_view of "F" gives #333333; every other value, null included, gives #757575.
		if ("F".equals(detail.getIs_view())) {
			holder.time.setTextColor(Color.parseColor("#333333"));
			holder.title.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.time.setTextColor(Color.parseColor("#757575"));
			holder.title.setTextColor(Color.parseColor("#757575"));
		}

		// For a list of five, only position 4 hides the line. Setting VISIBLE otherwise undoes a
		// hide left on a recycled row.
		if (position == details.size() - 1) {
			holder.layLine.setVisibility(View.GONE);
		} else {
			holder.layLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class Holder {
		@BindView(R.id.dtl_msg_lv_time)
		TextView time;
		@BindView(R.id.dtl_msg_lv_title)
		TextView title;
		@BindView(com.netease.nim.uikit.R.id.line)
		RelativeLayout layLine;

		public Holder(View view) {
			// Fills the @BindView fields from the row view passed in.
			ButterKnife.bind(this, view);
		}
	}
}
