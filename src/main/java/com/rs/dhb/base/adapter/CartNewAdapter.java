/*
 * Feeds an expandable cart list in which each group is one goods order and its children are that
 * order's option rows. Orders without options show a single quantity input in the group row
 * itself. The constructor seeds per-row quantity maps and, keyed by price id, caches of the last
 * reported quantity and selection. Input listeners, selection buttons and collapse redraws compare
 * fresh values with those caches and report only the differences through listener.onAction, so
 * setListener must run before the list is drawn. Adjacent orders sharing a collaborator id form a
 * block whose first row carries a header with a minimum-amount hint. Remarks are read and saved
 * over HTTP through a dialog.
 */
package com.rs.dhb.base.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.goods.model.NOptionsResult.NumberPrice;
import com.rs.dhb.goods.model.SimpleEditItem;
import com.rs.dhb.sale.activity.SaleDetailActivity;
import com.rs.dhb.shoppingcar.model.OCartResult.OCartoption;
import com.rs.dhb.shoppingcar.model.OOptionsResult.CartPromotion;
import com.rs.dhb.shoppingcar.model.OOptionsResult.GoodsOrder;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.InputView;
import com.rs.dhb.view.RemarkDialog;
import com.rs.dhb.view.SwipeListLayout;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CartNewAdapter extends BaseExpandableListAdapter {
	/**
	 * Codes passed first to listener.onAction. The payload is a params map or list of maps for
	 * updates, a String array of goods id and price id for delete, collaborator id and name for a
	 * header click, and the hint text for totals.
	 */
	public static final int ACTION_UPDATE_GROUP = 100;
	public static final int ACTION_UPDATE_CHILD = 200;
	public static final int ACTION_DELETE = 300;
	public static final int ACTION_CHANGE_NUMBER = 400;
	public static final int ACTION_GROUP_CLICK = 500;
	public static final int ACTION_INIT_TOTAL = 601;
	public static final int ACTION_UPDATE_TOTAL = 602;
	public static final int ACTION_FINISH_TOTAL = 603;

	/**
	 * Views of one group row, bound once when the row is inflated and kept in the row's tag for
	 * reuse.
	 */
	class GroupHolder {
		public GroupHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@BindView(R.id.select)
		ImageButton selBtn;
		@BindView(R.id.my_image_view)
		SimpleDraweeView imgV;
		@BindView(R.id.gds_name)
		TextView nameV;
		@BindView(R.id.tv_note)
		TextView tvNote;
		@BindView(R.id.sub_info)
		TextView cvsInfoV;
		@BindView(R.id.tips)
		TextView tipsV;
		@BindView(R.id.input_layout)
		RelativeLayout inputLayout;
		@BindView(R.id.priceV)
		TextView priceV;
		@BindView(R.id.unitV)
		TextView unitV;
		@BindView(R.id.oldpriceV)
		TextView oldPriceV;
		@BindView(R.id.order_unit)
		TextView orderUnitV;
		@BindView(R.id.input)
		InputView inputV;
		@BindView(R.id.sll_main)
		SwipeListLayout swplLayout;
		@BindView(R.id.iv_delete)
		FrameLayout delBtn;
		@BindView(R.id.h_layout)
		LinearLayout hidLayout;
		@BindView(R.id.h_num)
		TextView hNumV;
		@BindView(R.id.h_price)
		TextView hPriceV;
		@BindView(R.id.content)
		LinearLayout contentLayout;
		@BindView(R.id.group_layout)
		LinearLayout groupLayout;
		@BindView(R.id.promotion_layout)
		LinearLayout promotionLayout;
		@BindView(R.id.iv_note)
		ImageView ivNote;
	}

	/**
	 * Views of one option row, bound and reused the same way as GroupHolder.
	 */
	class ChildHolder {
		public ChildHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@BindView(R.id.select)
		ImageButton selBtn;
		@BindView(R.id.tips)
		TextView tipsV;
		@BindView(R.id.tv_note)
		TextView tvNote;
		@BindView(R.id.name_v)
		TextView nameV;
		@BindView(R.id.priceV)
		TextView priceV;
		@BindView(R.id.unitV)
		TextView unitV;
		@BindView(R.id.oldpriceV)
		TextView oldPriceV;
		@BindView(R.id.order_unit)
		TextView orderUnitV;
		@BindView(R.id.input)
		InputView inputV;
		@BindView(R.id.sll_main)
		SwipeListLayout swplLayout;
		@BindView(R.id.iv_delete)
		FrameLayout delBtn;
	}

	/**
	 * Orders shown as groups. This is also the model whose selection flags the adapter changes in
	 * place.
	 */
	private List<GoodsOrder> goodsOrders;
	/**
	 * Maps a group position to the quantity text last typed in that single-spec row. It is read
	 * back whenever the row is redrawn or recycled.
	 */
	private Map<Integer, String> singleNumbers = new HashMap<>();
	/**
	 * Maps a group position to a child index and then to the quantity text typed for that option.
	 */
	private Map<Integer, Map<Integer, String>> optionNumbers = new HashMap<>();
	/**
	 * Holds the last reported quantity, parsed to a double with non-numeric text cached as 0.
	 * Every lookup unboxes the value, so each price id must be seeded in the constructor.
	 */
	private Map<String, Double> priceTotals = new HashMap<>();// key值为priceId
	/**
	 * Last reported selection state, the boolean form of the option's is_selected text. It is
	 * compared with the current text to detect selection changes.
	 */
	private Map<String, Boolean> selectedFlags = new HashMap<>();// key值为priceId
	/**
	 * Maps a collaborator id to the latest header hint text, which is handed to the listener with
	 * total updates.
	 */
	private Map<String, String> groupHints = new HashMap<>();
	/**
	 * Maps a goods id to its group index. It is filled once in the constructor, so it reflects the
	 * list order at that time.
	 */
	private Map<String, Integer> groupPositions = new HashMap<>();

	private GoodsListBigImgAdapter.GoodsImageListener listener;
	private Context context;
	/**
	 * Receives the group position once per promotion line every time a group row is bound.
	 */
	private ArrayList<Integer> promotionPositions = new ArrayList<>();
	/**
	 * Stays 0 until ACTION_INIT_TOTAL has been sent once, then becomes 1. updateTotalHint sends
	 * ACTION_UPDATE_TOTAL only after that.
	 */
	private int loaded = 0;
	/**
	 * Header hint views are cached here so that updates triggered away from the header can still
	 * rewrite its text.
	 */
	private Map<String, TextView> priceViews = new HashMap<>();// key值为collaborator_id

	/**
	 * Seeds the caches so later change checks can unbox their entries. For a single-spec order
	 * whose number text is 3, the group position maps to that text, and its price id maps to 3.0
	 * and to its selection flag. An option order does the same for each option, keyed by child
	 * index.
	 */
	public CartNewAdapter(List<GoodsOrder> goodsOrders, Context context) {
		this.goodsOrders = goodsOrders;
		this.context = context;
		for (int i = 0; i < goodsOrders.size(); i++) {
			GoodsOrder order = goodsOrders.get(i);

			groupPositions.put(order.getGoods_id(), i);
			// Called with a null collaborator id, which String.equals never matches, so the first
			// branch runs for every order.
			refreshGroupSelection(order, null, 0, i);
			// Here an order counts as single-spec when its single data is non-null. getGroupView
			// and the other methods test for an empty option list instead, so both conditions must
			// agree for each order.
			if (order.getSingle_data() == null) {
				Map<Integer, String> numbers = new HashMap<>();
				for (int j = 0; j < order.getOption_data().size(); j++) {
					OCartoption option = order.getOption_data().get(j);
					numbers.put(j, option.getNumber());
					// Non-numeric quantities are cached as 0. Later comparisons parse the same
					// way, so they see no change.
					double d = StringUtils.isNumber(option.getNumber()) ? Double.valueOf(option.getNumber()) : 0;
					priceTotals.put(option.getPrice_id(), d);
					selectedFlags.put(option.getPrice_id(), !option.getIs_selected().equals(""));
				}
				optionNumbers.put(i, numbers);
			} else {
				singleNumbers.put(i, order.getSingle_data().getNumber());
				double d = StringUtils.isNumber(order.getSingle_data().getNumber())
						? Double.valueOf(order.getSingle_data().getNumber()) : 0;
				priceTotals.put(order.getSingle_data().getPrice_id(), d);
				selectedFlags.put(order.getSingle_data().getPrice_id(),
						!order.getSingle_data().getIs_selected().equals(""));
			}
		}
	}

	/**
	 * Compares the order's collaborator with the given one to choose which order gets its group
	 * flag set. It sets the order at i when they differ and the order at index when they match.
	 */
	private void refreshGroupSelection(GoodsOrder order, String collaboratorId, int index, int i) {
		if (!order.getCollaborator_id().equals(collaboratorId)) {
			order.getCollaborator_id();
			if ("".equals(order.getIs_selected())) {
				goodsOrders.get(i).setIs_group_selected("");
			} else {
				goodsOrders.get(i).setIs_group_selected("");
			}
		} else if ("".equals(order.getIs_selected())) {
			goodsOrders.get(index).setIs_group_selected("");
		}

	}

	/**
	 * Must be called before the list is drawn. Drawing, selection handlers and delete clicks all
	 * call the listener without a null check.
	 */
	public void setListener(GoodsListBigImgAdapter.GoodsImageListener listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return goodsOrders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Single-spec orders return 0 here because their option list is empty, so they never
		// expand into children.
		return goodsOrders.get(groupPosition).getOption_data().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return goodsOrders.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return goodsOrders.get(groupPosition).getOption_data().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, so they are declared unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Binds one order row. Single-spec orders get price texts and a live quantity input. Option
	 * orders hide the input and, when collapsed, flush any changed option quantities to the
	 * listener. The expanded state decides where the tips sit and whether the collapsed summary
	 * shows. The header, promotions, selection and delete controls are then rebound, because the
	 * row may be recycled from another position.
	 */
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		final GroupHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_group_layout, null,
					true);
			viewHolder = new GroupHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupHolder) convertView.getTag();
			// On reuse the tags move to the new position at once, so listeners left from an
			// earlier binding read the current position.
			viewHolder.inputV.setTag(groupPosition);
			viewHolder.contentLayout.setTag(groupPosition);
		}
		// Positions beyond the list return the row unbound, though the first draw still sends the
		// initial total.
		if (goodsOrders == null || goodsOrders.size() <= groupPosition) {
			if (loaded == 0) {
				loaded = 1;
				listener.onAction(ACTION_INIT_TOTAL, groupPosition,
						groupHints.get(goodsOrders.get(0).getCollaborator_id()), null);
			}
			return convertView;
		}
		final GoodsOrder order = goodsOrders.get(groupPosition);
		// An empty option list marks a single-spec order, whose quantity is edited directly in
		// this row.
		if (order.getOption_data().isEmpty()) {
			viewHolder.priceV.setText(getPriceTexts(order, order.getSingle_data())[0]);
			if (StringUtils.isEmpty(order.getSingle_data().getGoods_price())) {
				viewHolder.oldPriceV.setVisibility(View.GONE);
			} else {
				viewHolder.oldPriceV.setVisibility(View.VISIBLE);
				// Strike-through is applied on every bind because the paint flags persist on
				// recycled views.
				viewHolder.oldPriceV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.oldPriceV.setText(getPriceTexts(order, order.getSingle_data())[2]);
			}
			viewHolder.unitV.setText(" /" + getPriceTexts(order, order.getSingle_data())[1]);

			// Tips and the plus button reflect the model's number. setNum then shows the typed
			// text cached in singleNumbers, which may differ from the model until the next change.
			bindInputState(viewHolder.inputV, viewHolder.tipsV, order.getSingle_data().getPromotion_note(),
					order.getMin_order(), order.getConversion_number(), order.getSingle_data().getStock(),
					order.getSingle_data().getUnits(), order.getOrder_units(), order.getSingle_data().getNumber());
			viewHolder.inputV.setTag(groupPosition);
			viewHolder.inputV.setNum(singleNumbers.get(groupPosition));
			// The edit item is built only when the input view asks for it, so it captures the
			// number shown at that moment.
			viewHolder.inputV.setLoadCallback(new InputView.LoadCallback() {
				@Override
				public void onLoad() {
					viewHolder.inputV.setEditItem(buildGroupEditItem(order, viewHolder));
				}
			});
			viewHolder.inputV.setValueChanged(new InputView.ValueChangedListener() {
				@Override
				public void onValueChanged(String value, String zsNumber, String price) {
					if (StringUtils.isEmpty(value)) {
						value = "";
					}

					// The position comes from the view's tag rather than the captured
					// groupPosition, because a recycled row keeps this listener until the next
					// bind.
					singleNumbers.put((Integer) viewHolder.inputV.getTag(), value);

					int groupPos = (int) viewHolder.inputV.getTag();
					// Proceeds only if the order now at that position has the same goods id as the
					// order this listener was made for. This keeps a stale listener from reporting
					// values against another order.
					if (listener != null && goodsOrders.get(groupPos).getGoods_id().equals(order.getGoods_id())) {
						bindInputState(viewHolder.inputV, viewHolder.tipsV,
								order.getSingle_data().getPromotion_note(), order.getMin_order(),
								order.getConversion_number(), order.getSingle_data().getStock(),
								order.getSingle_data().getUnits(), order.getOrder_units(),
								value);
						Map<String, String> params = buildPriceParams(String.valueOf(groupPosition), value,
								order.getConversion_number(), order.getSingle_data());
						// Example: typing 5 while the cache holds 3.0 for this price id gives 5.0,
						// which differs from 3.0. Both caches are then updated, the header hint is
						// recomputed, and ACTION_UPDATE_GROUP carries the params map.
						double newPrice = StringUtils.isNumber(params.get("number"))
								? Double.valueOf(params.get("number")) : 0;
						boolean isNewSelected = !params.get("selected").equals("");
						// Unboxing assumes the constructor seeded this price id.
						double oldPrice = priceTotals.get(params.get("priceId"));
						boolean isOldSelected = selectedFlags.get(params.get("priceId"));

						if (oldPrice != newPrice || isOldSelected != isNewSelected) {
							priceTotals.put(params.get("priceId"), newPrice);
							selectedFlags.put(params.get("priceId"), isNewSelected);
							updateTotalHint(groupPosition, order.getCollaborator_id(), order.getCollaborator_money(),
									params.get("priceId"), null);
							listener.onAction(ACTION_UPDATE_GROUP, groupPos, params, null);
						}
					}
				}
			});
			// The unit label follows the single data's chosen unit: base units for base_units,
			// container units for anything else.
			if (order.getSingle_data().getUnits().equals("base_units")) {
				viewHolder.orderUnitV.setVisibility(View.VISIBLE);
				viewHolder.orderUnitV.setText(order.getBase_units());
			} else {
				viewHolder.orderUnitV.setVisibility(View.VISIBLE);
				viewHolder.orderUnitV.setText(order.getContainer_units());
			}
		} else {
			viewHolder.inputLayout.setVisibility(View.GONE);
			viewHolder.tipsV.setVisibility(View.GONE);
			// A collapsed option order has no visible child inputs. Values typed into its children
			// are therefore compared with the caches here and sent together.
			if (!isExpanded) {
				// changeCount starts at the option count and drops once per changed option.
				// Example: with 3 options and 1 change it ends at 2, which differs from 3, so one
				// batch holding one map is sent.
				int changeCount = order.getOption_data().size();
				List<Map<String, String>> allParams = new ArrayList<>();
				Map<Integer, String> numbers = optionNumbers.get(groupPosition);
				for (int i = 0; i < order.getOption_data().size(); i++) {
					OCartoption option = order.getOption_data().get(i);
					Map<String, String> params = buildPriceParams(String.valueOf(groupPosition), numbers.get(i),
							order.getConversion_number(), option);
					double newPrice = StringUtils.isNumber(params.get("number"))
							? Double.valueOf(params.get("number")) : 0;
					boolean isNewSelected = !params.get("selected").equals("");
					double oldPrice = priceTotals.get(params.get("priceId"));
					boolean isOldSelected = selectedFlags.get(params.get("priceId"));

					if (oldPrice != newPrice || isOldSelected != isNewSelected) {
						allParams.add(params);
						priceTotals.put(params.get("priceId"), newPrice);
						selectedFlags.put(params.get("priceId"), isNewSelected);
						changeCount--;
					}
				}

				if (changeCount != order.getOption_data().size()) {
					listener.onAction(ACTION_UPDATE_GROUP, groupPosition, allParams, null);
				}
			}
		}

		// Swiping to reveal delete is allowed only for a single-spec order that is expanded and
		// not in edit mode.
		if (order.isEidt()) {
			viewHolder.swplLayout.setScroll(false);
		} else {
			if (order.getOption_data().isEmpty() && isExpanded) {
				viewHolder.swplLayout.setScroll(true);
			} else {
				viewHolder.swplLayout.setScroll(false);
			}
		}
		// Expanded rows show the conversion info and place the tips at the bottom right. Collapsed
		// rows hide the input, place the tips at the bottom left and show the summary.
		if (isExpanded) {
			if (order.getOption_data().isEmpty()) {
				viewHolder.inputLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.inputLayout.setVisibility(View.GONE);
			}
			viewHolder.cvsInfoV.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			viewHolder.tipsV.setLayoutParams(para);
			viewHolder.hidLayout.setVisibility(View.GONE);
		} else {
			viewHolder.inputLayout.setVisibility(View.GONE);

			viewHolder.cvsInfoV.setVisibility(View.GONE);
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			para.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			viewHolder.tipsV.setLayoutParams(para);
			viewHolder.hidLayout.setVisibility(View.VISIBLE);
			// formatTotalPrice sums the cached quantities, so the summary shows a quantity, not
			// money.
			viewHolder.hNumV.setText("" + formatTotalPrice(order));
			viewHolder.hPriceV.setVisibility(View.GONE);
		}
		if (order.getGoods_picture() != null)
			viewHolder.imgV.setImageURI(Uri.parse(order.getGoods_picture()));
		viewHolder.nameV.setText(order.getGoods_name());
		if (hasRemark(order)) {
			viewHolder.ivNote.setVisibility(View.VISIBLE);
		} else {
			viewHolder.ivNote.setVisibility(View.INVISIBLE);
		}
		// Builds the conversion line: the minimum order plus its unit, followed by the
		// container-to-base conversion when the conversion number is present and not 1.
		String cUnit = order.getOrder_units().equals("base_units") ? order.getBase_units() : order.getContainer_units();
		String cvsInfo = StringUtils.isEmpty(order.getConversion_number())
				|| order.getConversion_number().equals("1") ? order.getMin_order() + cUnit + ""
						: order.getMin_order() + cUnit + "" + order.getContainer_units() + "="
								+ order.getConversion_number() + order.getBase_units();
		viewHolder.cvsInfoV.setText(cvsInfo);
		// Opening the detail screen is blocked in edit mode. The image's drawing cache is stored
		// in AppUtils.cachedBitmap before the screen starts. The context is cast to Activity, so
		// the adapter must be created with an Activity.
		viewHolder.nameV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!order.isEidt()) {
					Intent intent = new Intent(context, NewGoodsDetailActivity.class);
					intent.putExtra("name", order.getGoods_name());

					viewHolder.imgV.setDrawingCacheEnabled(true);
					AppUtils.cachedBitmap = viewHolder.imgV.getDrawingCache();

					intent.putExtra("goodsItemId", order.getGoods_id());
					AppUtils.startActivityWithSlide(intent, (Activity) context);
				}
			}
		});
		// Same action as the name click, bound to the image.
		viewHolder.imgV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!order.isEidt()) {
					Intent intent = new Intent(context, NewGoodsDetailActivity.class);
					intent.putExtra("name", order.getGoods_name());

					viewHolder.imgV.setDrawingCacheEnabled(true);
					AppUtils.cachedBitmap = viewHolder.imgV.getDrawingCache();

					intent.putExtra("goodsItemId", order.getGoods_id());
					AppUtils.startActivityWithSlide(intent, (Activity) context);
				}
			}
		});

		// The header and promotion views inside the row are rebuilt on every bind, since a
		// recycled row may have shown another order.
		bindGroupHeader(groupPosition, order.isEidt(), order, viewHolder.groupLayout);
		bindPromotions(groupPosition, order.isEidt(), order.getPromotion(), viewHolder.promotionLayout);

		// The button state mirrors the order's is_selected text. A click requests the opposite
		// state and applies it to this one order.
		if (order.getIs_selected().equals("")) {
			viewHolder.selBtn.setSelected(true);
		} else {
			viewHolder.selBtn.setSelected(false);
		}
		viewHolder.selBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOrdersSelected(groupPosition, !viewHolder.selBtn.isSelected(), viewHolder.selBtn, order);
			}
		});
		// Delete reads the position from the tag at click time and sends the single data's goods
		// id and price id, so it relies on single data being present.
		viewHolder.delBtn.setTag(groupPosition);
		viewHolder.delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int groupPos = (int) v.getTag();
				GoodsOrder order = goodsOrders.get(groupPos);
				listener.onAction(ACTION_DELETE, groupPos,
						new String[] { order.getSingle_data().getGoods_id(), order.getSingle_data().getPrice_id() },
						null);
			}
		});
		// The remark dialog reads this plain tag to find the group.
		viewHolder.tvNote.setTag(groupPosition);
		viewHolder.tvNote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showRemarkDialog(arg0, ACTION_UPDATE_GROUP);
			}
		});

		// The first bound group triggers ACTION_INIT_TOTAL once, with the hint of the first
		// order's collaborator. bindGroupHeader, called just above, may already have stored that
		// hint.
		if (loaded == 0) {
			loaded = 1;
			listener.onAction(ACTION_INIT_TOTAL, groupPosition,
					groupHints.get(goodsOrders.get(0).getCollaborator_id()), null);
		}

		return convertView;
	}

	/**
	 * Binds one option row of an order. Tags keyed by R.id.tag_group and R.id.tag_child carry both
	 * positions, so the listeners and the delete and remark clicks can resolve the option at click
	 * time.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		final ChildHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_child1_layout, null,
					true);
			viewHolder = new ChildHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildHolder) convertView.getTag();
			viewHolder.inputV.setTag(R.id.tag_group, groupPosition);
			viewHolder.inputV.setTag(R.id.tag_child, childPosition);
		}
		if (goodsOrders == null || goodsOrders.size() <= groupPosition) {
			return convertView;
		}
		final GoodsOrder order = goodsOrders.get(groupPosition);
		final OCartoption option = order.getOption_data().get(childPosition);
		// Tips come from the model's number, while setNum shows the cached typed text.
		bindInputState(viewHolder.inputV, viewHolder.tipsV, option.getPromotion_note(), order.getMin_order(),
				order.getConversion_number(), option.getStock(), option.getUnits(), order.getOrder_units(),
				option.getNumber());

		viewHolder.inputV.setTag(R.id.tag_group, groupPosition);
		viewHolder.inputV.setTag(R.id.tag_child, childPosition);
		viewHolder.inputV.setNum(optionNumbers.get(groupPosition).get(childPosition));
		viewHolder.inputV.setLoadCallback(new InputView.LoadCallback() {
			@Override
			public void onLoad() {
				viewHolder.inputV.setEditItem(buildChildEditItem(order, option, viewHolder), R.id.tag_group, R.id.tag_child);
			}
		});
		viewHolder.inputV.setValueChanged(new InputView.ValueChangedListener() {
			@Override
			public void onValueChanged(String value, String zsNumber, String price) {
				if (StringUtils.isEmpty(value)) {
					value = "";
				}

				// The typed text is stored under the positions read from the tags, which always
				// follow the latest bind.
				optionNumbers.get(viewHolder.inputV.getTag(R.id.tag_group)).put((int) viewHolder.inputV.getTag(R.id.tag_child), value);

				int groupPos = (int) viewHolder.inputV.getTag(R.id.tag_group);
				int childPos = (int) viewHolder.inputV.getTag(R.id.tag_child);
				// Proceeds only if the option now at those positions has the same price id as the
				// captured one. This stops a listener left on a recycled row from reporting for
				// another option.
				if (listener != null && option.getPrice_id()
						.equals(goodsOrders.get(groupPos).getOption_data().get(childPos).getPrice_id())) {
					bindInputState(viewHolder.inputV, viewHolder.tipsV, option.getPromotion_note(),
							order.getMin_order(), order.getConversion_number(), option.getStock(), option.getUnits(),
							order.getOrder_units(), value);

					// Changes are detected against the caches exactly as in the single-spec row,
					// but they are reported as ACTION_UPDATE_CHILD.
					Map<String, String> params = buildPriceParams(String.valueOf(groupPosition), value,
							order.getConversion_number(), option);
					com.orhanobut.logger.d.b("CartNewAdapter.GROUP",
							option.getOptions_name() + " , " + params.get("number"));
					double newPrice = StringUtils.isNumber(params.get("number"))
							? Double.valueOf(params.get("number")) : 0;
					boolean isNewSelected = !params.get("selected").equals("");
					double oldPrice = priceTotals.get(params.get("priceId"));
					boolean isOldSelected = selectedFlags.get(params.get("priceId"));

					if (oldPrice != newPrice || isOldSelected != isNewSelected) {
						priceTotals.put(params.get("priceId"), newPrice);
						selectedFlags.put(params.get("priceId"), isNewSelected);
						updateTotalHint(groupPosition, order.getCollaborator_id(), order.getCollaborator_money(),
								params.get("priceId"), null);
						listener.onAction(ACTION_UPDATE_CHILD, groupPosition, params, null);
					}
				}
			}
		});
		viewHolder.nameV.setText(option.getOptions_name());
		viewHolder.priceV.setText(getPriceTexts(order, option)[0]);
		if (StringUtils.isEmpty(option.getGoods_price())) {
			viewHolder.oldPriceV.setVisibility(View.GONE);
		} else {
			viewHolder.oldPriceV.setVisibility(View.VISIBLE);
			viewHolder.oldPriceV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.oldPriceV.setText(getPriceTexts(order, option)[2]);
		}
		viewHolder.unitV.setText(" /" + getPriceTexts(order, option)[1]);
		if (option.getIs_selected().equals("")) {
			viewHolder.selBtn.setSelected(true);
		} else {
			viewHolder.selBtn.setSelected(false);
		}
		viewHolder.selBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onChildSelectChanged(groupPosition, !viewHolder.selBtn.isSelected(), order, option, viewHolder.selBtn);
			}
		});
		if (option.getUnits().equals("base_units")) {
			viewHolder.orderUnitV.setVisibility(View.VISIBLE);
			viewHolder.orderUnitV.setText(order.getBase_units());
		} else {
			viewHolder.orderUnitV.setVisibility(View.VISIBLE);
			viewHolder.orderUnitV.setText(order.getContainer_units());
		}

		// Child rows may swipe whenever the order is not in edit mode.
		if (order.isEidt()) {
			viewHolder.swplLayout.setScroll(false);
		} else {
			viewHolder.swplLayout.setScroll(true);
		}
		viewHolder.delBtn.setTag(R.id.tag_group, groupPosition);
		viewHolder.delBtn.setTag(R.id.tag_child, childPosition);
		// Sends the goods id and price id of the option found through the tags at click time.
		viewHolder.delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int groupPos = (int) v.getTag(R.id.tag_group);
				int childPos = (int) v.getTag(R.id.tag_child);
				OCartoption option = goodsOrders.get(groupPos).getOption_data().get(childPos);
				listener.onAction(ACTION_DELETE, groupPos,
						new String[] { option.getGoods_id(), option.getPrice_id() }, null);
			}
		});
		viewHolder.tvNote.setTag(R.id.tag_group, groupPosition);
		viewHolder.tvNote.setTag(R.id.tag_child, childPosition);
		viewHolder.tvNote.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showRemarkDialog(arg0, ACTION_UPDATE_CHILD);
			}
		});
		return convertView;
	}

	/**
	 * Children are not selectable list items; their own buttons and inputs handle all interaction.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Sets the tip and the plus button for one quantity input, comparing quantities in base units.
	 * cvsNumber converts the chosen unit, and the minimum order is converted when the order unit
	 * is the container. Example: minimum 2 in containers, chosen unit container, conversion 12 and
	 * number 1 give a minimum of 24 against 1*12=12, so the tip shows. A promotion note wins over
	 * the minimum check, which wins over the stock check.
	 */
	private void bindInputState(InputView inputV, TextView tipsV, String promotionNotes, String min_orders,
			String cvs_conversion_number, String stock, String units, String order_units, String number) {
		// The minimum order, the stock and, for container units, the conversion number must be
		// numeric, or parsing throws.
		double minOrder = Double.valueOf(min_orders);
		double val = Double.valueOf(stock);
		double cvsNumber = 1;
		if (!units.equals("base_units")) {
			cvsNumber = Double.valueOf(cvs_conversion_number);
		}
		if (!order_units.equals("base_units")) {
			minOrder *= cvsNumber;
		}
		// The plus button is reset to enabled first because a recycled input may still carry a
		// disabled state from another row.
		inputV.setPlusEnableT(R.drawable.addtocart_single);
		if (!StringUtils.isEmpty(promotionNotes)) {
			tipsV.setText(promotionNotes);
			tipsV.setVisibility(View.VISIBLE);
		} else if (Double.parseDouble(number) != 0 && Double.parseDouble(number) * cvsNumber < minOrder) {
			tipsV.setVisibility(View.VISIBLE);
			tipsV.setText("");
		} else if (cvsNumber * Double.parseDouble(number) > val) {
			tipsV.setVisibility(View.VISIBLE);
			tipsV.setText("");
			// A stock of zero or less uses the disabling call. A positive stock below the
			// requested amount uses the other call with the same image.
			if (val <= 0) {
				inputV.setPlusDisableT(R.drawable.addtocart_single_none);
			} else {
				inputV.setPlusEnableF(R.drawable.addtocart_single_none);
			}
		} else {
			tipsV.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the price, the unit name and the old price, in that order. Base units use the raw
	 * texts with the base unit name. For container units each numeric price becomes the offer
	 * whole price when that is numeric, otherwise the base price times the conversion number.
	 * Example: whole price 2.5, conversion 12 and no offer give 30 before formatting. Non-numeric
	 * texts pass through unchanged.
	 */
	private String[] getPriceTexts(GoodsOrder order, OCartoption option) {
		String unit = order.getBase_units();
		String priceText = option.getWhole_price();
		String oldPriceText = option.getGoods_price();

		if (!option.getUnits().equals("base_units")) {
			unit = order.getContainer_units();
			if (StringUtils.isNumber(priceText)) {
				priceText = ResourceUtils
						.formatPrice(StringUtils.isNumber(option.getOffer_whole_price())
								? Double.valueOf(option.getOffer_whole_price())
								: Double.valueOf(priceText) * Double.valueOf(order.getConversion_number()));
			}
			if (StringUtils.isNumber(oldPriceText)) {
				oldPriceText = ResourceUtils
						.formatPrice(StringUtils.isNumber(option.getOffer_whole_price())
								? Double.valueOf(option.getOffer_whole_price())
								: Double.valueOf(oldPriceText) * Double.valueOf(order.getConversion_number()));
			}
		}

		return new String[] { priceText, unit, oldPriceText };
	}

	/**
	 * Applies a child checkbox change, then recomputes the order's own flag from its options. It
	 * then updates the collaborator block's flag, the change report, the header hint and the
	 * total, and finally redraws.
	 */
	private void onChildSelectChanged(int groupPos, boolean isSelected, GoodsOrder order, OCartoption option,
			ImageButton button) {
		if (button != null) {
			button.setSelected(isSelected);
		}
		if (isSelected) {
			option.setIs_selected("");
		} else {
			option.setIs_selected("");
		}
		// count stops at the first option whose text does not match, so it equals the size only if
		// every option matches.
		int count = 0;
		for (OCartoption o : order.getOption_data()) {
			if (!o.getIs_selected().equals("")) {
				break;
			}
			count++;
		}
		if (count == order.getOption_data().size()) {
			order.setIs_selected("");
		} else {
			order.setIs_selected("");
		}

		// Flags are updated before collectPriceChanges compares selection with selectedFlags, so
		// the change appears in its report.
		getGroupOrders(order.getCollaborator_id(), true);
		collectPriceChanges(true, order, groupPos);
		updateTotalHint(groupPos, order.getCollaborator_id(), order.getCollaborator_money(), null, null);
		listener.onAction(ACTION_UPDATE_TOTAL, groupPos, groupHints.get(order.getCollaborator_id()), null);
		notifyDataSetChanged();
	}

	/**
	 * Loads the remark for one price id, shows it in a dialog and saves the edited text. Only
	 * after the save succeeds does the listener get the action with the price id and remark flag,
	 * and only then does the dialog close. Network failures do nothing, which leaves the dialog
	 * open after a failed save.
	 */
	private void showRemarkDialog(View arg0, final int action) {
		// Group rows store the position as the plain tag and child rows store it under
		// R.id.tag_group, so the action decides which tag to read.
		final int groupPosition = (int) (action == ACTION_UPDATE_GROUP ? arg0.getTag() : arg0.getTag(R.id.tag_group));
		final GoodsOrder order = goodsOrders.get(groupPosition);

		String priceId = "";
		final boolean hasRemark;
		// For a child, hasRemark records whether any other option of the same order carries a
		// remark. It feeds the is_remark flag sent after saving.
		if (action != ACTION_UPDATE_GROUP) {
			boolean flag = false;
			List<OCartoption> options = order.getOption_data();
			int childPosition = (int) arg0.getTag(R.id.tag_child);
			OCartoption selectOption = options.get(childPosition);
			priceId = selectOption.getPrice_id();
			for (OCartoption o : options) {
				if (!o.getPrice_id().equals(priceId)) {
					if (o.getIs_remark()) {
						flag = true;
						break;
					}
				}
			}
			hasRemark = flag;
		} else {
			priceId = order.getSingle_data().getPrice_id();
			hasRemark = false;
		}
		// Effectively final copy, so the anonymous callbacks can capture it.
		final String priceIdCopy = priceId;

		requestRemark(priceId, new NetworkCallback() {
			public void networkSuccess(int actionId, Object data) {
				String remark = null;
				try {
					// The remark is read from data.remark of the response. If parsing fails, the
					// dialog opens with a null remark.
					JSONObject json = new JSONObject(data.toString());
					remark = json.getJSONObject("data").getString("remark");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new RemarkDialog(context, "", "",
						remark,
						new RemarkDialog.RemarkListener() {
							@Override
							public void onConfirm(final Dialog dialog, final String note) {
								final Map<String, String> params = new HashMap<String, String>();
								params.put("is_remark", (StringUtils.isEmpty(note) || hasRemark) ? "" : "");
								params.put("priceId", priceIdCopy);
								saveRemark(priceIdCopy, note, new NetworkCallback() {
									public void networkSuccess(int actionId, Object data) {
										listener.onAction(action, groupPosition, params, null);
										dialog.dismiss();
									}

									public void networkFailure(int actionId, Object data) {
									}
								});
							}

							@Override
							public void onCancel(Dialog dialog) {
								dialog.dismiss();
							}
						}).show();
			}

			public void networkFailure(int actionId, Object data) {
			}
		});
	}

	/**
	 * Collects the options of one collaborator whose is_selected text matches. It copies the
	 * order's conversion number onto each option so calcTotalPrice can read it from there.
	 * Scanning stops at the first order of another collaborator once something has been collected,
	 * which assumes a collaborator's orders are adjacent. Orders met before any selected option do
	 * not stop the scan.
	 */
	private List<OCartoption> getSelectableOptions(String collaboratorId) {
		List<OCartoption> options = new ArrayList<>();
		for (int i = 0; i < goodsOrders.size(); i++) {
			GoodsOrder order = goodsOrders.get(i);
			if (order.getCollaborator_id().equals(collaboratorId)) {
				if (order.getSingle_data() != null) {
					if ("".equals(order.getSingle_data().getIs_selected())) {
						order.getSingle_data().setConversion_number(order.getConversion_number());
						options.add(order.getSingle_data());
					}
				} else if (order.getOption_data() != null && order.getOption_data().size() != 0) {
					for (OCartoption option : order.getOption_data()) {
						if ("".equals(option.getIs_selected())) {
							option.setConversion_number(order.getConversion_number());
							options.add(option);
						}
					}
				}
			} else {
				if (!options.isEmpty()) {
					break;
				}
			}
		}
		return options;
	}

	/**
	 * Prices the given options from the cached quantities, converted to base units. Without tiers,
	 * the offer whole price is charged per full container and the whole price for the remainder.
	 * Example: 30 base units at conversion 12 cost 2 offer prices plus 6 whole prices. With tiers,
	 * the first tier whose end is non-numeric or above the quantity sets the unit price for the
	 * whole quantity; if no tier matches, the option adds nothing.
	 */
	private double calcTotalPrice(List<OCartoption> options) {
		double total = 0;
		double amount = 0;
		// 起订金额判断
		for (OCartoption option : options) {
			double number = priceTotals.get(option.getPrice_id());
			List<NumberPrice> priceList = option.getNumber_price();
			// The conversion number is set only where getSelectableOptions copied it, and
			// Double.valueOf throws on null.
			double cvs = Double.valueOf(option.getConversion_number());
			if (!option.getUnits().equals("base_units")) {
				number *= cvs;
			}
			if (priceList == null || priceList.isEmpty()) {
				if (StringUtils.isNumber(option.getOffer_whole_price())) {
					total += (int) (number / cvs) * Double.valueOf(option.getOffer_whole_price())
							+ (number % cvs) * Double.valueOf(option.getWhole_price());
				} else {
					total += number * Double.valueOf(option.getWhole_price());
				}
			} else {
				// Example: with one tier ending at 10 priced 5 and an open-ended tier priced 4, a
				// quantity of 12 skips the first tier because 12 is not below 10, so it adds
				// 12*4=48.
				for (NumberPrice np : priceList) {
					if (!StringUtils.isNumber(np.getEnd())) {
						total += number * Double.valueOf(np.getPrice());
						break;
					} else {
						if (number < Double.valueOf(np.getEnd())) {
							total += number * Double.valueOf(np.getPrice());
							break;
						}
					}
				}
			}
			amount += number;
		}
		return total;
	}

	/**
	 * Shows the collaborator header only on the first row of each block of adjacent orders with
	 * the same collaborator id, and records that choice on the order. The header's hint view is
	 * registered through updateTotalHint so later changes can rewrite it. Both list buttons report
	 * ACTION_GROUP_CLICK with the collaborator id and name. The select button toggles every order
	 * of the block.
	 */
	private void bindGroupHeader(final int groupPosition, final boolean isEidt, final GoodsOrder order,
			LinearLayout groupTitleLayout) {
		if (groupPosition != 0 && goodsOrders.get(groupPosition - 1).getCollaborator_id()
				.equals(order.getCollaborator_id())) {
			groupTitleLayout.setVisibility(View.GONE);
			order.setGroupTitleShown(false);
		} else {
			order.setGroupTitleShown(true);
			groupTitleLayout.setVisibility(View.VISIBLE);
			View btnLayout = (RelativeLayout) groupTitleLayout.findViewById(R.id.btn_layout);
			RelativeLayout priceLayout = (RelativeLayout) groupTitleLayout.findViewById(R.id.price_layout);
			final ImageButton selectBtn = (ImageButton) groupTitleLayout.findViewById(R.id.g_select);
			TextView titleText = (TextView) groupTitleLayout.findViewById(R.id.group_title);
			TextView priceInfoV = (TextView) groupTitleLayout.findViewById(R.id.price_info);
			TextView goodsListText = (TextView) groupTitleLayout.findViewById(R.id.list_button);
			titleText.setText(order.getCollaborator_name());
			titleText.setTag(order.getCollaborator_id());

			// A zero minimum amount hides the price hint area. The money text must be numeric.
			if (Double.valueOf(order.getCollaborator_money()) == 0) {
				priceLayout.setVisibility(View.GONE);
			} else {
				priceLayout.setVisibility(View.VISIBLE);
			}

			updateTotalHint(groupPosition, order.getCollaborator_id(), order.getCollaborator_money(), null, priceInfoV);

			btnLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String collaboratorId = order.getCollaborator_id();
					String collaboratorName = order.getCollaborator_name();
					listener.onAction(ACTION_GROUP_CLICK, groupPosition, new String[] { collaboratorId, collaboratorName },
							arg0);
				}
			});
			selectBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The toggled state drives the whole block. setOrdersSelected gives every
					// order of the collaborator the same selection, and when it receives several
					// orders it leaves the group flag to this handler.
					selectBtn.setSelected(!selectBtn.isSelected());
					order.setIs_group_selected(selectBtn.isSelected() ? "" : "");
					String collaboratorId = order.getCollaborator_id();
					List<GoodsOrder> orders = getGroupOrders(collaboratorId, false);
					setOrdersSelected(groupPosition, selectBtn.isSelected(), null,
							orders.toArray(new GoodsOrder[] {}));
					setButtonSelected(selectBtn, groupPosition, "".equals(order.getIs_group_selected()));
				}
			});
			goodsListText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String collaboratorId = order.getCollaborator_id();
					String collaboratorName = order.getCollaborator_name();
					listener.onAction(ACTION_GROUP_CLICK, groupPosition, new String[] { collaboratorId, collaboratorName },
							v);
				}
			});
			setButtonSelected(selectBtn, groupPosition, "".equals(order.getIs_group_selected()));
		}
	}

	/**
	 * Sets only the button's state.
	 */
	private void setButtonSelected(final ImageButton selectBtn, final int groupPosition, boolean isSelected) {
		selectBtn.setSelected(isSelected);
	}

	/**
	 * Rebuilds the promotion lines of a row from scratch on each bind, since a recycled container
	 * may hold lines of another order. Each line shows the type label, the name and a link that
	 * opens the sale detail with the promotion id, except in edit mode.
	 */
	private void bindPromotions(final int groupPosition, final boolean isEidt, List<CartPromotion> promotions,
			LinearLayout promotionLayout) {
		promotionLayout.removeAllViews();
		if (promotions == null || promotions.isEmpty()) {
			promotionLayout.setVisibility(View.GONE);
		} else {
			promotionLayout.setVisibility(View.VISIBLE);
			for (CartPromotion p : promotions) {
				RelativeLayout lin = (RelativeLayout) LayoutInflater.from(context)
						.inflate(R.layout.item_cpromot_layout, null, true);
				lin.setTag("HASADD");
				promotionPositions.add(groupPosition);
				TextView pType = (TextView) lin.findViewById(R.id.tag);
				TextView pDesc = (TextView) lin.findViewById(R.id.promt_name);
				TextView go = (TextView) lin.findViewById(R.id.aw);
				pType.setText(p.getPromotion_type().equals("special") ? "" : "");
				pDesc.setText(p.getPromotion_name());
				go.setTag(p.getPromotion_id());
				go.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isEidt) {
							Intent intent = new Intent(context, SaleDetailActivity.class);
							intent.putExtra("promotion_id", v.getTag().toString());
							AppUtils.startActivityWithSlide(intent, (Activity) context);
						}
					}
				});
				promotionLayout.addView(lin);
			}
		}
	}

	/**
	 * Formats the cached quantity from priceTotals: the single data's value for a single-spec
	 * order, or the sum over all options otherwise.
	 */
	private String formatTotalPrice(GoodsOrder order) {
		if (order.getOption_data().isEmpty()) {
			OCartoption option = order.getSingle_data();
			return ResourceUtils.formatNumber(String.valueOf(priceTotals.get(option.getPrice_id())));
		} else {
			double sum = 0;
			for (OCartoption option : order.getOption_data()) {
				sum += priceTotals.get(option.getPrice_id());
			}
			return ResourceUtils.formatNumber(String.valueOf(sum));
		}
	}

	/**
	 * Sums the model's quantities in base units, so a container quantity of 2 at conversion 12
	 * counts as 24. Non-numeric quantities count as 0.
	 */
	private String getTotalNumber(GoodsOrder order) {
		if (order.getOption_data().isEmpty()) {
			OCartoption option = order.getSingle_data();
			double number = StringUtils.isNumber(option.getNumber()) ? Double.valueOf(option.getNumber()) : 0;
			if (!option.getUnits().equals("base_units")) {
				number *= Double.valueOf(order.getConversion_number());
			}
			return String.valueOf(number);
		} else {
			double sum = 0;
			for (OCartoption option : order.getOption_data()) {
				double number = StringUtils.isNumber(option.getNumber()) ? Double.valueOf(option.getNumber()) : 0;
				if (!option.getUnits().equals("base_units")) {
					number *= Double.valueOf(order.getConversion_number());
				}
				sum += number;
			}
			return String.valueOf(sum);
		}
	}

	/**
	 * Prices one order in base units from the model's quantities rather than the caches. It uses
	 * the same tier rule as calcTotalPrice but ignores offer whole prices.
	 */
	private double getOrderAmount(GoodsOrder order) {
		double total = 0;
		double amount = 0;
		if (order.getOption_data().isEmpty()) {
			OCartoption option = order.getSingle_data();
			List<NumberPrice> priceList = option.getNumber_price();
			double number = StringUtils.isNumber(option.getNumber()) ? Double.valueOf(option.getNumber()) : 0;
			if (!option.getUnits().equals("base_units")) {
				number *= Double.valueOf(order.getConversion_number());
			}
			if (priceList != null && !priceList.isEmpty()) {
				for (NumberPrice np : priceList) {
					if (!StringUtils.isNumber(np.getEnd())) {
						total += number * Double.valueOf(np.getPrice());
						break;
					} else {
						if (number < Double.valueOf(np.getEnd())) {
							total += number * Double.valueOf(np.getPrice());
							break;
						}
					}
				}
			} else {
				total = number * Double.valueOf(option.getWhole_price());
			}
		} else {
			for (OCartoption option : order.getOption_data()) {
				List<NumberPrice> priceList = option.getNumber_price();
				double number = StringUtils.isNumber(option.getNumber()) ? Double.valueOf(option.getNumber()) : 0;
				if (!option.getUnits().equals("base_units")) {
					number *= Double.valueOf(order.getConversion_number());
				}
				if (priceList != null && !priceList.isEmpty()) {
					for (NumberPrice np : priceList) {
						if (!StringUtils.isNumber(np.getEnd())) {
							total += number * Double.valueOf(np.getPrice());
							break;
						} else {
							if (number < Double.valueOf(np.getEnd())) {
								total += number * Double.valueOf(np.getPrice());
								break;
							}
						}
					}
				} else {
					total += number * Double.valueOf(option.getWhole_price());
				}
				amount += number;
			}
		}
		return total;
	}

	/**
	 * Relies on the row's structure: the swipe layout's second child is a LinearLayout whose
	 * second child is the RelativeLayout to show or hide. Any other structure fails with a cast or
	 * null error.
	 */
	public void setSwipeButtonVisibility(View v, int visibility) {
		SwipeListLayout swipeListLayout = (SwipeListLayout) v;
		LinearLayout contentLayout = (LinearLayout) swipeListLayout.getChildAt(1);
		RelativeLayout relativeLayout = (RelativeLayout) contentLayout.getChildAt(1);
		relativeLayout.setVisibility(visibility);
	}

	/**
	 * Reports all pending quantity and selection changes in one call before redrawing, so the
	 * redraw's own comparisons find nothing new.
	 */
	public void refresh() {
		reportAllChanges();
		notifyDataSetChanged();
	}

	/**
	 * Gathers the changes of every order without per-order reports and sends them as one
	 * ACTION_UPDATE_GROUP with position -1. An empty or null list sends nothing.
	 */
	private void reportAllChanges() {
		if (!CollectionUtils.isEmpty(goodsOrders)) {
			List<Map<String, String>> allParams = new ArrayList<>();
			for (int i = 0; i < goodsOrders.size(); i++) {
				allParams.addAll(collectPriceChanges(false, goodsOrders.get(i), i));
			}
			listener.onAction(ACTION_UPDATE_GROUP, -1, allParams, null);
		}
	}

	/**
	 * 将传入的商品修改成传入的选中状态, 同时更新所在的分组标头
	 */
	private void setOrdersSelected(int groupPos, boolean selected, ImageButton button, GoodsOrder... orders) {
		if (button != null) {
			button.setSelected(selected);
		}
		// Each order gets the same selection text on itself and on its single data or on all of
		// its options.
		for (GoodsOrder o : orders) {
			String isSelect = "";
			if (selected) {
				o.setIs_selected(isSelect = "");
			} else {
				o.setIs_selected(isSelect = "");
			}
			if (o.getOption_data() == null || o.getOption_data().isEmpty()) {
				o.getSingle_data().setIs_selected(isSelect);
			} else {
				for (OCartoption option : o.getOption_data()) {
					option.setIs_selected(isSelect);
				}
			}
			// 只对单个选中进行分组选择判断
			if (orders.length == 1) {
				getGroupOrders(orders[0].getCollaborator_id(), true);
			}
			// Positions come from groupPositions, which reflect the list order at construction.
			collectPriceChanges(true, o, groupPositions.get(o.getGoods_id()));
			updateTotalHint(groupPositions.get(o.getGoods_id()), o.getCollaborator_id(), o.getCollaborator_money(), null,
					null);
			listener.onAction(ACTION_UPDATE_TOTAL, groupPositions.get(o.getGoods_id()),
					groupHints.get(o.getCollaborator_id()), null);
		}
		// A single redraw runs after all orders are processed.
		notifyDataSetChanged();
	}

	/**
	 * Returns the adjacent run of orders for a collaborator. When asked, it also sets the group
	 * flag on the run's first order from the is_selected texts. If no order matches, position
	 * stays -1 and setting the flag throws, so callers must pass a collaborator present in the
	 * list.
	 */
	private List<GoodsOrder> getGroupOrders(String collaboratorId, boolean setSelected) {
		List<GoodsOrder> groupOrders = new ArrayList<>();
		String is_selected = null;
		int position = -1;
		for (int i = 0; i < goodsOrders.size(); i++) {
			GoodsOrder o = goodsOrders.get(i);
			if (o.getCollaborator_id().equals(collaboratorId)) {
				groupOrders.add(o);
				if (is_selected == null) {
					is_selected = "".equals(o.getIs_selected()) ? "" : is_selected;
					position = position == -1 ? i : position;
				}
			} else if (!groupOrders.isEmpty()) {
				break;
			}
		}
		if (setSelected) {
			if (is_selected == null) {
				goodsOrders.get(position).setIs_group_selected("");
			} else {
				goodsOrders.get(position).setIs_group_selected("");
			}
		}
		return groupOrders;
	}

	/**
	 * Rewrites a collaborator's header hint. A passed view is cached in priceViews; without one
	 * the cached view is used, and if none was ever registered nothing happens. The remainder is
	 * the minimum minus the priced selection, floored at 0: a minimum of 100 with a selection of
	 * 30 gives 70, and with 150 gives 0. When nothing is priced, the minimum is shown in both
	 * places.
	 */
	private void updateTotalHint(int groupPosition, String collaboratorId, String collaboratorMoney, String priceId,
			TextView priceInfoText) {
		if (priceInfoText == null) {
			priceInfoText = priceViews.get(collaboratorId);
		} else {
			priceViews.put(collaboratorId, priceInfoText);
		}
		if (priceInfoText != null) {
			List<OCartoption> groupOptions = getSelectableOptions(collaboratorId);
			double groupAmount = calcTotalPrice(groupOptions);
			if (groupAmount != 0) {
				String format = "起订<font color='#ff6645'>￥%s</font>，还差<font color='#ff6645'>￥%s</font>";
				// collaboratorMoney must be numeric. It is shown as given, while the remainder is
				// formatted.
				double sub = Double.valueOf(collaboratorMoney) - groupAmount > 0
						? Double.valueOf(collaboratorMoney) - groupAmount : 0;
				priceInfoText.setText(Html.fromHtml(
						String.format(format, collaboratorMoney, ResourceUtils.formatPrice(sub))));
			} else {
				String format = "起订<font color='#ff6645'>￥%s</font>，还差<font color='#ff6645'>￥%s</font>";
				priceInfoText.setText(Html.fromHtml(String.format(format, collaboratorMoney, collaboratorMoney)));
			}
			// The stored text is the view's plain text without markup, and that is what the
			// listener receives.
			groupHints.put(collaboratorId, priceInfoText.getText().toString());
			if (loaded == 1) {
				listener.onAction(ACTION_UPDATE_TOTAL, groupPosition, groupHints.get(collaboratorId), null);
			}
		}
	}

	/**
	 * Compares one order's typed quantities and current selection with the caches and updates the
	 * caches for each difference. It returns the changed params maps, and with needReport it also
	 * sends the list, possibly empty, as ACTION_UPDATE_GROUP. Quantities are read from
	 * optionNumbers or singleNumbers at the given position, so that position must match the one
	 * the constructor used.
	 */
	private List<Map<String, String>> collectPriceChanges(boolean needReport, GoodsOrder order, int groupPosition) {
		List<Map<String, String>> allParams = new ArrayList<>();
		Map<Integer, String> numbers = optionNumbers.get(groupPosition);
		if (order.getOption_data().size() != 0) {
			for (int i = 0; i < order.getOption_data().size(); i++) {
				OCartoption option = order.getOption_data().get(i);
				Map<String, String> params = buildPriceParams(String.valueOf(groupPosition), numbers.get(i),
						order.getConversion_number(), option);
				double newPrice = StringUtils.isNumber(params.get("number"))
						? Double.valueOf(params.get("number")) : 0;
				boolean isNewSelected = !params.get("selected").equals("");
				double oldPrice = priceTotals.get(params.get("priceId"));
				boolean isOldSelected = selectedFlags.get(params.get("priceId"));

				if (oldPrice != newPrice || isOldSelected != isNewSelected) {
					allParams.add(params);
					priceTotals.put(params.get("priceId"), newPrice);
					selectedFlags.put(params.get("priceId"), isNewSelected);
				}
			}
		} else {
			OCartoption option = order.getSingle_data();
			Map<String, String> params = buildPriceParams(String.valueOf(groupPosition),
					singleNumbers.get(groupPosition), order.getConversion_number(), option);
			double newPrice = StringUtils.isNumber(params.get("number")) ? Double.valueOf(params.get("number")) : 0;
			boolean isNewSelected = !params.get("selected").equals("");
			double oldPrice = priceTotals.get(params.get("priceId"));
			boolean isOldSelected = selectedFlags.get(params.get("priceId"));

			if (oldPrice != newPrice || isOldSelected != isNewSelected) {
				allParams.add(params);
				priceTotals.put(params.get("priceId"), newPrice);
				selectedFlags.put(params.get("priceId"), isNewSelected);
			}
		}
		if (needReport) {
			listener.onAction(ACTION_UPDATE_GROUP, groupPosition, allParams, null);
		}
		return allParams;
	}

	/**
	 * Shows a loading dialog and sends the price id and session key as JSON under the val entry.
	 * The callback receives the raw response, and the context must be an Activity.
	 */
	private void requestRemark(String priceId, NetworkCallback callback) {
		LoadingDialog.show(context, "");
		String path = C.BaseUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("price_id", priceId);
		params.put("skey", AppUtils.skey);

		Map<String, String> headerParams = new HashMap<>();
		headerParams.put("", "");
		headerParams.put("", "cartReadMark");
		headerParams.put("val", JsonUtils.toJson(params));
		HttpHelper.request((Activity) context, callback, path, 0, headerParams);
	}

	/**
	 * Same request shape as requestRemark, with the remark text added.
	 */
	private void saveRemark(String priceId, String remark, NetworkCallback callback) {
		LoadingDialog.show(context, "");
		String path = C.BaseUrl;
		Map<String, String> params = new HashMap<String, String>();
		params.put("skey", AppUtils.skey);
		params.put("price_id", priceId);
		params.put("remark", remark);
		Map<String, String> headerParams = new HashMap<>();
		headerParams.put("", "");
		headerParams.put("", "cartSaveMark");
		headerParams.put("val", JsonUtils.toJson(params));
		HttpHelper.request((Activity) context, callback, path, 0, headerParams);
	}

	/**
	 * Flattens one option and its typed quantity into the string map that the change checks read
	 * and the listener receives. An empty options id becomes 0. If the tier list cannot be
	 * serialized, stgPrice is left out.
	 */
	private Map<String, String> buildPriceParams(String groupPosition, String number, String cvsNumber,
			OCartoption option) {
		String optionsId = !StringUtils.isEmpty(option.getOptions_id()) ? option.getOptions_id() : "0";
		Map<String, String> params = new HashMap<>();
		params.put("goodsId", option.getGoods_id());
		params.put("priceId", option.getPrice_id());
		params.put("optionsId", optionsId);
		params.put("units", option.getUnits());
		params.put("number", number);
		params.put("price", option.getWhole_price());
		params.put("cvsNumber", cvsNumber);
		params.put("selected", option.getIs_selected());
		params.put("hasStgPrice",
				(option.getNumber_price() == null || option.getNumber_price().size() == 0) ? "" : "");
		params.put("group_position", groupPosition);
		params.put("is_remark", option.getIs_remark() ? "" : "");
		try {
			params.put("stgPrice", StringUtils.toJsonString(option.getNumber_price()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * True when the single data carries a remark or, failing that, when any option does.
	 */
	private boolean hasRemark(GoodsOrder order) {
		boolean flag = false;
		if (order.getSingle_data() != null && order.getSingle_data().getIs_remark()) {
			flag = true;
		} else if (order.getOption_data() != null) {
			for (int i = 0; i < order.getOption_data().size(); i++) {
				if (order.getOption_data().get(i).getIs_remark()) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Builds the limits for the quantity editor of a single-spec row. Stock caps the quantity only
	 * under one inventory_control value; otherwise the large default applies, and the minimum
	 * order defaults to 1 when it is not numeric. info joins the minimum with the order unit and
	 * adds the conversion when it is not 1, for example 1box=12piece, plus the available number
	 * when present.
	 */
	private SimpleEditItem buildGroupEditItem(GoodsOrder order, GroupHolder viewHolder) {
		// default upper limit
		double stock = 99999999;
		if ("".equals(order.getInventory_control())) {
			stock = Double.valueOf(order.getSingle_data().getStock());
		} else {
			if ("".equals(order.getInventory_control())) {

			}
		}
		double minOrder = 1;
		if (StringUtils.isNumber(order.getMin_order())) {
			minOrder = Double.valueOf(order.getMin_order());
		}
		String curUnit = order.getSingle_data().getUnits();
		String s = "base_units".equals(curUnit) ? order.getBase_units() : order.getContainer_units();
		String c = order.getOrder_units().equals("base_units") ? order.getBase_units() : order.getContainer_units();
		String info = order.getMin_order() + c + "";
		if (order.getConversion_number() != null && Double.valueOf(order.getConversion_number()) != 1) {
			info += "        1" + order.getContainer_units() + "=" + order.getConversion_number()
					+ order.getBase_units();
		}
		if (!StringUtils.isEmpty(order.getSingle_data().getAvailable_number())) {
			info += "" + order.getSingle_data().getAvailable_number();
		}
		SimpleEditItem item = new SimpleEditItem();
		item.maxStock = stock;
		item.minOrder = minOrder;
		item.limitNumber = stock;
		item.cvsNumber = Double.valueOf(order.getConversion_number());
		item.orderUnit = order.getOrder_units();
		item.chosenUnit = curUnit;
		item.baseUnit = order.getBase_units();
		item.info = info;
		// inputNumber is taken from what the input currently shows, which is why the item is built
		// at load time.
		item.inputNumber = viewHolder.inputV.getNum();
		item.unit = s;

		return item;
	}

	/**
	 * Same limits as buildGroupEditItem, but taken from the option's stock, unit and available
	 * number instead of the single data.
	 */
	private SimpleEditItem buildChildEditItem(GoodsOrder order, OCartoption option, ChildHolder viewHolder) {
		// default upper limit
		double stock = 99999999;
		if ("".equals(order.getInventory_control())) {
			stock = Double.valueOf(option.getStock());
		} else {
			if ("".equals(order.getInventory_control())) {

			}
		}
		double minOrder = 1;
		if (StringUtils.isNumber(order.getMin_order())) {
			minOrder = Double.valueOf(order.getMin_order());
		}
		String curUnit = option.getUnits();
		String s = "base_units".equals(curUnit) ? order.getBase_units() : order.getContainer_units();
		String c = order.getOrder_units().equals("base_units") ? order.getBase_units() : order.getContainer_units();
		String info = order.getMin_order() + c + "";
		if (order.getConversion_number() != null && Double.valueOf(order.getConversion_number()) != 1) {
			info += "        1" + order.getContainer_units() + "=" + order.getConversion_number()
					+ order.getBase_units();
		}
		if (!StringUtils.isEmpty(option.getAvailable_number())) {
			info += "" + option.getAvailable_number();
		}
		SimpleEditItem item = new SimpleEditItem();
		item.maxStock = stock;
		item.minOrder = minOrder;
		item.limitNumber = stock;
		item.cvsNumber = Double.valueOf(order.getConversion_number());
		item.orderUnit = order.getOrder_units();
		item.chosenUnit = curUnit;
		item.baseUnit = order.getBase_units();
		item.info = info;
		item.inputNumber = viewHolder.inputV.getNum();
		item.unit = s;

		return item;
	}
}
