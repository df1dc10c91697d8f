/*
 * Draws an order's status steps as a vertical timeline in a ListView. Each row shows the step's
 * operation text and date. A top piece is shown only on the first row, and the connecting line is
 * hidden on the last. The circle and text colors depend on whether the step is the current one and
 * whether it has a date.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.order.model.OrderStatusItem.OrderStatusFlow;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter{
	
	private List<OrderStatusFlow> flows ;
	private Context context ;
	
	public OrderStatusAdapter(Context context ,List<OrderStatusFlow> flow) {
		this.context = context ;
		flows = flow ;
	}

	@Override
	public int getCount() {
		return flows.size();
	}

	@Override
	public Object getItem(int position) {
		return flows.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		
		final OrderStatusFlow flow = flows.get(position); 
		
		Holder holder ;
		
		if (conView == null) {
			// A new row is inflated from the stored context; recycled rows reuse the Holder kept
			// in their tag.
			conView = LayoutInflater.from(context).inflate(R.layout.od_sd_lv_layout, null);
			holder = new Holder(conView); 
			conView.setTag(holder);
		} else {
			holder = (Holder) conView.getTag();
		}
		
		// Visibility is set in both branches because rows are recycled between positions.
		if (position == 0) {
			holder.clearn_top.setVisibility(View.VISIBLE);
		} else {
			holder.clearn_top.setVisibility(View.GONE);
		}
		
		// With 4 steps, only position 3 drops the line, so the timeline ends at the last circle.
		if (position == flows.size()-1) {
			holder.line_img.setVisibility(View.GONE);
		} else {
			holder.line_img.setVisibility(View.VISIBLE);
		}
		
		// The current step gets the filled circle with highlighted title and date. Other steps get
		// the gray circle, and a step without a date hides its time and dims its title.
		if (flow.isDoing()) {
			holder.circle_img.setBackgroundResource(R.drawable.circle);
			holder.time_tv.setVisibility(View.VISIBLE);
			holder.title_tv.setTextColor(Color.parseColor("#fe4600"));
			holder.time_tv.setTextColor(Color.parseColor("#fe4600"));
		}else {
			holder.circle_img.setBackgroundResource(R.drawable.circle_gray);
			if (StringUtils.isEmpty(flow.getCreate_date())) {
				holder.time_tv.setVisibility(View.GONE);
				holder.title_tv.setTextColor(Color.parseColor("#b3b3b3"));
			} else {
				holder.time_tv.setVisibility(View.VISIBLE);
				holder.title_tv.setTextColor(Color.parseColor("#333333"));
				holder.time_tv.setTextColor(Color.parseColor("#333333"));
			}
		}
		// Text is set even when the time view is hidden, so a recycled row never keeps an old
		// date.
		holder.time_tv.setText(flow.getCreate_date());
		holder.title_tv.setText(flow.getOperation());
		return conView;
	}
	
	class Holder {
		
		@BindView(R.id.od_sd_lv_line)
		ImageView line_img ;
		
		@BindView(R.id.od_sd_lv_top)
		ImageView clearn_top ;
		
		@BindView(R.id.od_sd_lv_circle)
		ImageView circle_img ;
		
		@BindView(R.id.od_sd_lv_time_tv)
		TextView	time_tv ;
		
		@BindView(R.id.od_sd_lv_info_tv)
		TextView	title_tv ;
		
		/**
		 * Filled by ButterKnife.bind from the generated binding.
		 */
		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
