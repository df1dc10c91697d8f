/*
 * Shows order messages in a ListView, reusing each row's Holder through the view tag. Each row
 * shows the message type as its title, plus the creation date and the content text. The divider
 * under the row is hidden only for the last message.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.message.model.MessageOrderResult.MessageOrders;

import java.util.List;

public class OrderMessageAdapter extends BaseAdapter{
	
	private List<MessageOrders> messages;
	
	private LayoutInflater inflater ;
	
	public OrderMessageAdapter(Context context ,List<MessageOrders> messages) {
		this.messages = messages ;
		
		// The inflater comes from the context passed in and is used for every new row.
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageOrders order = messages.get(position);
		Holder holder ;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_order_lv_layout, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.titleV.setText(order.getData_type());
		holder.timeV.setText(order.getCreate_date());
		holder.contentV.setText(order.getContent());
		
		// Both branches are needed because a recycled row may have hidden its divider earlier;
		// with 3 messages only position 2 hides it.
		if (position == messages.size()-1) {
			holder.tvLine.setVisibility(View.GONE);
		}else {
			holder.tvLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Filled by ButterKnife.bind from the generated binding.
	 */
	class Holder {
		
		@BindView(R.id.od_msg_lv_title)
		TextView titleV;
		
		@BindView(R.id.od_msg_lv_time)
		TextView timeV;
		
		@BindView(R.id.od_msg_lv_od_num)
		TextView orderNumV;
		
		@BindView(R.id.od_msg_lv_od_price)
		TextView orderPriceV;
		
		@BindView(R.id.od_msg_lv_od_status)
		TextView orderStatusV;
		
		@BindView(R.id.od_msg_lv_content)
		TextView contentV;
		
		@BindView(R.id.tv_line)
		TextView tvLine ;
		
		public Holder(View view) {
			 ButterKnife.bind(this, view);
		}
	}

}
