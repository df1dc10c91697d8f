/*
 * Feeds a ListView with one row per order and sends row and pay-button taps to an
 * AdapterClickListener. The constructor fills a map from order number to order. getView reuses
 * each row's Holder and shows the type label, pay button, red-pack icon, status, price, goods
 * count and date. Click listeners are attached once per inflated row. At click time they read the
 * row's position from the order-number view's tag, and the order from that view's text through the
 * map.
 */
package com.rs.dhb.base.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.order.model.SimpleOrderItem.OrderData;
import com.rs.dhb.redpack.RedPackClickListener;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListViewAdapter extends BaseAdapter {

	public static final String TAG = "OrderListViewAdapter";
	private Activity activity;
	private List<OrderData> orders;
	/**
	 * Filled only by buildOrderMap; a later order with the same number replaces the earlier one.
	 */
	private Map<String, OrderData> ordersByNumber = new HashMap<String, OrderData>();
	private LayoutInflater inflater;
	
	private AdapterClickListener clickListener;

	/**
	 * Only adds or overwrites keys and never removes them, so after the list changes it has to run
	 * again for clicks to find new orders.
	 */
	public void buildOrderMap() {
		for (OrderData orderData : orders) {
			ordersByNumber.put(orderData.getOrders_num(), orderData);
		}
	}

	public OrderListViewAdapter(Activity activity, List<OrderData> orders ,AdapterClickListener clickListener) {
		this.activity = activity;
		this.orders = orders;
		this.clickListener = clickListener;

		// Runs before any row exists, so every click lookup sees the orders passed in.
		buildOrderMap();

		try {
			inflater = (LayoutInflater) activity
					.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int position, View conView, ViewGroup parent) {

		final OrderData orderData = orders.get(position);
		final Holder viewHolder;

		// A new row gets its Holder and listeners here; a recycled row takes its Holder back from
		// the view tag.
		if (conView == null) {
			conView = inflater.inflate(R.layout.order_lv_layout, null);
			viewHolder = new Holder(conView);
			
			// The listener reads position and order number from the row's views when tapped, not
			// from the captured orderData, because a recycled row later shows other orders.
			conView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dispatchClick((int) viewHolder.orderNumV.getTag(),
							ordersByNumber.get(viewHolder.orderNumV.getText().toString()),false);
				}
			});
			
			
			viewHolder.pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dispatchClick((int) viewHolder.orderNumV.getTag(),
							ordersByNumber.get(viewHolder.orderNumV.getText().toString()),true);
				}
			});
			
			conView.setTag(viewHolder);
		} else {
			viewHolder = (Holder) conView.getTag();
		}
		
		// Only two exact type strings show a label, each with its own drawable; any other or empty
		// type hides it.
		if (!StringUtils.isEmpty(orderData.getOrders_type())) {
			if ("特批价".equals(orderData.getOrders_type())) {
				viewHolder.tagImgV.setImageResource(R.drawable.label);
				viewHolder.tagImgV.setVisibility(View.VISIBLE);
			} else if ("团购".equals(orderData.getOrders_type())) {
				viewHolder.tagImgV.setImageResource(R.drawable.tg02);
				viewHolder.tagImgV.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tagImgV.setVisibility(View.GONE);
			}
		} else {
			viewHolder.tagImgV.setVisibility(View.GONE);
		}
		
		if(orderData.isNeedPay()) {
			viewHolder.pay.setVisibility(View.VISIBLE);
		} else {
			viewHolder.pay.setVisibility(View.GONE);
		}
		
		// The listener is replaced on each bind so it carries the order number of the order now
		// shown in this row.
		if(orderData.isRed()) {
			viewHolder.redPack.setVisibility(View.VISIBLE);
			viewHolder.redPack.setOnClickListener(new RedPackClickListener(activity, orderData.getOrders_num(), viewHolder.redPack));
		} else {
			viewHolder.redPack.setVisibility(View.GONE);
		}

		viewHolder.orderNumV.setText(orderData.getOrders_num());
		// This tag is the position that both click listeners cast back to int.
		viewHolder.orderNumV.setTag(position);
		
		// Runs after the isNeedPay step on purpose: an empty or cancelled status shows the
		// cancelled text and hides pay even when isNeedPay is true.
		if(StringUtils.isEmpty(orderData.getStatus()) || "已取消".equals(orderData.getStatus())) {
			viewHolder.status.setText("已取消");
			viewHolder.pay.setVisibility(View.GONE);
		} else {
			viewHolder.status.setText(orderData.getStatus());
		}
		
		viewHolder.price.setText("¥ " + orderData.getDiscount_total());
		viewHolder.count.setText(orderData.getGoods_count() + "种");
		viewHolder.time.setText(orderData.getCreate_date());

		return conView;
	}
	
	// the pay button passes the whole order, a row click passes only the order id
	private void dispatchClick(int position ,OrderData orderData , boolean isToPayView) {
		if(isToPayView) {
			clickListener.adapterViewClicked(position, null, orderData);
		} else {
			clickListener.adapterViewClicked(position, null, orderData.getOrders_id());
		}
	}

	/**
	 * Its fields are filled by ButterKnife.bind through the generated binding class, which throws
	 * if a view is missing.
	 */
	class Holder {
		@BindView(R.id.order_lv_tag)
		ImageView	tagImgV;
		
		@BindView(R.id.order_lv_order)
		TextView	orderNumV;
		
		@BindView(R.id.order_lv_status)
		TextView	status;

		@BindView(R.id.order_lv_price)
		TextView	price;

		@BindView(R.id.order_lv_count)
		TextView	count;

		@BindView(R.id.order_lv_time)
		TextView	time;
		
		@BindView(R.id.order_lv_pay)
		Button pay;

		@BindView(R.id.order_lv_red_pack)
		ImageView redPack;

		public Holder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
