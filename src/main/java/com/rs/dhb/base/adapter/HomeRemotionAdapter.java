/*
 * Shows Sale promotions in a RecyclerView; each row has an image, a name, a date range and a
 * status line with an icon. onCreateViewHolder stores the parent's Context in a field, and
 * onBindViewHolder later uses it to load the status drawables. Binding therefore relies on a
 * holder having been created first. Row clicks go to an optional OnItemClickListener, and the
 * position is read back from a tag that binding puts on the time view.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.sale.model.SaleResult.Sale;

import java.util.List;

public class HomeRemotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<Sale> sales;
	/**
	 * Null until the first onCreateViewHolder call sets it from the parent view.
	 */
	private Context context;

	public HomeRemotionAdapter(List<Sale> sales) {
		this.sales = sales;
	}

	/* 条目点击回调 */
	public interface OnItemClickListener {
		/**
		 * Receives the position recorded at the row's most recent bind.
		 */
		void onItemClick(int position);
	}
	
	private OnItemClickListener listener;

	/* 把接口设置进来 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// The list is held by reference; a caller that changes it must notify the adapter.
		return sales.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		Sale sale = sales.get(position);
		if (viewHolder instanceof Holder) {
			Holder holder = (Holder) viewHolder;
			// A non-empty picture URL wins. Otherwise the promotion type picks a bundled resource
			// URI. An unlisted type sets nothing, so a recycled view keeps the image it last
			// showed.
			if (sale.getPicture_url() != null && !sale.getPicture_url().equals("")) {
				holder.imgV.setImageURI(Uri.parse(sale.getPicture_url()));
			} else {
				if ("special".equals(sale.getPromotion_type())) {
					holder.imgV.setImageURI(Uri.parse("res://com.rs.dhb/2130837894"));
				} else if ("buy_present".equals(sale.getPromotion_type())) {
					holder.imgV.setImageURI(Uri.parse("res://com.rs.dhb/2130837892"));
				} else if ("full_gift".equals(sale.getPromotion_type())) {
					holder.imgV.setImageURI(Uri.parse("res://com.rs.dhb/2130837891"));
				} else if ("group_buy".equals(sale.getPromotion_type())) {
					holder.imgV.setImageURI(Uri.parse("res://com.rs.dhb/2130837893"));
				}
			}
			holder.titleV.setText(sale.getPromotion_name());

			/* 位置存入tag，供点击回调使用 */
			holder.timeV.setTag(position);
			holder.timeV.setText(sale.getBegin_date() + " - " + sale.getEnd_date());

			Drawable drawable;
			// Only the exact status "进行中" gets home_ing and green text; any other value, including
			// null, gets home_notstart and grey.
			if ("进行中".equals(sale.getPromotion_status())) {
				drawable = context.getResources().getDrawable(R.drawable.home_ing);
				holder.statusV.setTextColor(Color.parseColor("#49cd00"));
			} else {
				drawable = context.getResources().getDrawable(R.drawable.home_notstart);
				holder.statusV.setTextColor(Color.parseColor("#999999"));
			}
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			holder.statusV.setCompoundDrawables(drawable, null, null, null);
			holder.statusV.setText(sale.getPromotion_status());
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		context = viewGroup.getContext();
		RecyclerView.ViewHolder holder;
		// i is the type from getItemViewType, which is 0 only when the whole list has one item.
		if (i == 0) {
			holder = new Holder(LayoutInflater.from(context).inflate(
					R.layout.item_home_prom2, viewGroup, false));
		} else {
			holder = new Holder(LayoutInflater.from(context).inflate(
					R.layout.item_home_prom1, viewGroup, false));
		}
		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends on list size, not on position; for example, one sale gives type 0 and
		// item_home_prom2, while three sales give type 1 for every row and item_home_prom1.
		if (getItemCount() == 1) {
			return 0;
		}
		return 1;
	}

	public class Holder extends RecyclerView.ViewHolder {

		@BindView(R.id.my_image_view)
		SimpleDraweeView imgV;
		@BindView(com.netease.nim.uikit.R.id.title)
		TextView titleV;
		@BindView(com.netease.nim.uikit.R.id.time)
		TextView timeV;
		@BindView(R.id.statuc)
		TextView statusV;

		public Holder(View view) {
			super(view);
			// Binding fills the four @BindView fields before the click listener that reads timeV
			// is attached.
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The tag is rewritten on every bind, so a bound row reports its current
					// position.
					if (listener != null) {
						/* 位置取自onBindViewHolder中设置的tag */
						listener.onItemClick((Integer) timeV.getTag());
					}
				}
			});
		}
	}

}
