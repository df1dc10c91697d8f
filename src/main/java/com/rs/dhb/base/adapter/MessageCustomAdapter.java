/*
 * Feeds a ListView with custom message entries, each showing a creation date and a title. getView
 * recycles rows through a Holder kept in the view's tag. It colours unread entries differently and
 * hides the separator on the last row.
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
import com.rs.dhb.message.model.MessageCustomResult.MessageCustoms;

import java.util.List;

//自定义信息
public class MessageCustomAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount and getView read it on every call, so later changes show only
	 * after notifyDataSetChanged.
	 */
	private List<MessageCustoms> customs;
	private LayoutInflater inflater;

	public MessageCustomAdapter(Context ctx, List<MessageCustoms> customs) {
		this.customs = customs;
		this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return customs.size();
	}

	@Override
	public Object getItem(int position) {
		return customs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageCustoms custom = customs.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dtl_msg_lv_layout, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.time.setText(custom.getCreate_date());
		holder.title.setText(custom.getDocument_title());

		// Only the value "F" gives the darker #333333; any other value, including null, gives
		// #757575.
		if ("F".equals(custom.getIs_view())) {
			holder.time.setTextColor(Color.parseColor("#333333"));
			holder.title.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.time.setTextColor(Color.parseColor("#757575"));
			holder.title.setTextColor(Color.parseColor("#757575"));
		}

		// With three entries, position 2 hides the line and positions 0 and 1 show it. The else
		// branch restores a line that a recycled former last row had hidden.
		if (position == customs.size() - 1) {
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
			// Fills the three @BindView fields from the inflated dtl_msg_lv_layout row.
			ButterKnife.bind(this, view);
		}
	}
}
