/*
 * Shows the goods of one order or shipment in a list and, when reorder is allowed, lets the user
 * copy the order into the cart. The goods come from a list passed to the constructor, from a
 * request by orders id (code 503, which also adds gift and promotion footers), or from a request
 * by ships id (code 500). HttpHelper hands each reply to networkSuccess under the code given to
 * sendRequest. Reordering runs as a chain: button, confirm dialog, ordersCopy (555), then on
 * success the cart reload (405), which rewrites the local cart and opens CartActivity. Constructor
 * values survive recreation through the arguments bundle read back in onCreate.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.OrderGoodsAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.CartGoodsResult;
import com.rs.dhb.goods.model.CartGoodsResult.CartGoods;
import com.rs.dhb.goods.model.MultiOptionsResult.MultiOptions;
import com.rs.dhb.goods.model.NGoodsDetailResult.Promotion;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.OrderDetailResult.OrderList;
import com.rs.dhb.order.model.ShipsContent;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rs.dhb.view.ConfirmDialog;
import com.rs.dhb.view.TagImageSpan;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a NetworkCallback the fragment both sends all four requests and receives their replies, told
 * apart by request code.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class OrderGoodsFragment extends DHBFragment implements
		NetworkCallback {

	private static final String TAG = "OrderGoodsFragment";

	// Holds the goods adapter and, after a 503 reply, one footer with promotions and gifts.
	@BindView(R.id.od_gds_item)
	ListView pullLV;

	@BindView(R.id.od_gds_btn)
	Button button;
	// Hidden together with the button when reorder is not allowed.
	@BindView(R.id.od_gds_btn_layout)
	RelativeLayout layDown;

	// 是否可以再次定购
	private boolean reorderable;

	// Made anew on each reorder click and dismissed by dialogCallback whatever the choice.
	private ConfirmDialog dialog;
	// Used only when both orderList and ordersId are null, for the 500 request.
	private String shipsId;
	// Selects the 503 request when no list was passed, and is the order id sent by ordersCopy.
	private String ordersId;
	// A list given to the constructor is shown without any request; otherwise the server reply
	// replaces it.
	private List<OrderList> orderList;
	// Status 1 is the confirm choice and starts the copy request; any other status only closes the
	// dialog.
	private ActionCallback dialogCallback = new ActionCallback() {

		@Override
		public void callBack(int statusCode, Object responseContent) {
			if (statusCode == 1) {
				requestOrderCopy();
			}
			dialog.dismiss();
		}
	};

	View rootView;

	// The framework recreates the fragment with this constructor; onCreate takes the values back
	// from the arguments that the other constructors set.
	public OrderGoodsFragment() {
	}

	public OrderGoodsFragment(boolean reorderable, String ordersId, String shipsId) {
		this.reorderable = reorderable;
		this.shipsId = shipsId;
		this.ordersId = ordersId;
		keepArguments();
	}

	// Shows the given goods directly; ordersId and shipsId stay null, so no request loads goods.
	public OrderGoodsFragment(boolean isReorderable, List<OrderList> orderlist) {
		this.reorderable = isReorderable;
		this.orderList = orderlist;
		keepArguments();
	}

	// Stores all four values in the arguments bundle so onCreate can read them back after the
	// framework recreates the fragment with the empty constructor. The list is copied into an
	// ArrayList because putSerializable needs a Serializable type and the List interface is not
	// one; a null list stays null.
	private void keepArguments() {
		Bundle arguments = new Bundle();
		arguments.putBoolean("reorderable", reorderable);
		arguments.putString("ordersId", ordersId);
		arguments.putString("shipsId", shipsId);
		arguments.putSerializable("orderList", orderList == null ? null : new ArrayList<>(orderList));
		setArguments(arguments);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both value constructors set the arguments and the framework restores them with the
		// fragment, so on first creation these reads give the fields the values they already hold.
		reorderable = getArguments().getBoolean("reorderable");
		ordersId = getArguments().getString("ordersId");
		shipsId = getArguments().getString("shipsId");
		orderList = (List<OrderList>) getArguments().getSerializable("orderList");
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fgm_od_gds, null);
		ButterKnife.bind(this, rootView);

		setupView();

		return rootView;
	}

	// Sets up the button first, then picks the data source. Example: no list and ordersId set
	// gives the 503 request; no list and no ordersId gives the 500 request with shipsId.
	private void setupView() {

		if (reorderable) {
			button.setText("再次订购");
			button.setOnClickListener(new ReorderClickListener());
		} else {
			layDown.setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}

		if (orderList == null) {
			if (ordersId != null) {
				requestOrderGoods();
			} else {
				requestShipsContent();
			}
		} else {
			pullLV.setAdapter(new OrderGoodsAdapter(orderList, this));

		}

	}

	// The server action is chosen by the c and a parameters, and val carries the JSON body of
	// session key and order id. The reply reaches networkSuccess as 503 while a loading dialog
	// shows.
	private void requestOrderGoods() {

		LoadingDialog.show(getContext(), "加载中...");
		String url = C.BaseUrl;

		Map<String, String> body = new HashMap<String, String>();
		body.put("skey", AppUtils.skey);
		body.put("orders_id", ordersId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "DingHuo");
		params.put("a", "ordersGoodsList");
		params.put("val", JsonUtils.toJson(body));

		HttpHelper.sendRequest(this, url, 503, params);

	}

	// Same request shape as requestOrderGoods but with action shipsContent and ships_id; the reply
	// arrives as code 500.
	private void requestShipsContent() {

		LoadingDialog.show(getContext(), "加载中...");
		String url = C.BaseUrl;

		Map<String, String> body = new HashMap<String, String>();
		body.put("skey", AppUtils.skey);
		body.put("ships_id", shipsId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "DingHuo");
		params.put("a", "shipsContent");
		params.put("val", JsonUtils.toJson(body));

		HttpHelper.sendRequest(this, url, 500, params);

	}

	@Override
	public void onPause() {

		super.onPause();

		// Ends the page timing started in onResume under the same TAG.
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	// Reacts only to the od_gds_btn id; setupView attaches it only when reorder is allowed.
	private class ReorderClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.od_gds_btn:

				// The message warns that reordering clears the cart, which saveCartGoods does by
				// deleting the account's local items before saving the server's.
				dialog = new ConfirmDialog(getContext(),
						R.style.Translucent_NoTitle, dialogCallback,
						"提示",
						"再次订购\n购物车中的原有商品会被清空哟！",
						null);

				dialog.show();
				break;

			default:
				break;
			}

		}
	}

	// A leading space is added so the image span can cover character 0 while the name follows it.
	// Example: type group_buy and name X give the text " X" with the tg02 image over the space.
	// Types other than buy_present and group_buy use tj02; type must not be null since equals is
	// called on it.
	private Spanned buildPromotionSpan(String type, String promotionName) {

		SpannableString spanString = new SpannableString(" " + promotionName);

		int imageSrc = R.drawable.tj02;

		if (type.equals("special")) {
			imageSrc = R.drawable.tj02;
		} else if (type.equals("buy_present")) {
			imageSrc = R.drawable.mz02;
		} else if (type.equals("group_buy")) {
			imageSrc = R.drawable.tg02;
		}

		TagImageSpan imgSpan = new TagImageSpan(getContext(), imageSrc);
		spanString.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		return spanString;
	}

	// Builds one footer holding a spacer, a line, a row per promotion and a row per gift. If the
	// list already has a footer nothing is added, so a repeated 503 reply does not stack footers.
	// Neither list may be null, as both are iterated directly.
	private void addFooterViews(List<OrderList> gifts, List<Promotion> promotions) {

		if (pullLV.getFooterViewsCount() != 0) {
		} else {
			// getDimension returns pixels, so the text size is later set with COMPLEX_UNIT_PX to
			// avoid scaling it twice.
			float tvTxtSize = getContext().getResources().getDimension(
					R.dimen.dimen_29_dip);

			int paddingLeft = (int) getContext().getResources().getDimension(
					R.dimen.dimen_29_dip);
			int paddingRight = (int) getContext().getResources().getDimension(
					R.dimen.dimen_29_dip);
			int paddingTop = (int) getContext().getResources().getDimension(
					R.dimen.dimen_19_dip);
			int paddingindexing = (int) getContext().getResources()
					.getDimension(R.dimen.dimen_19_dip);

			LinearLayout container = new LinearLayout(getContext());

			container.setOrientation(LinearLayout.VERTICAL);

			// A gap of the dimen_29 height on the list_selector colour, then a 1-pixel divider,
			// separates the footer from the goods rows.
			TextView headerSpace = new TextView(getContext());
			headerSpace.setBackgroundResource(R.color.list_selector);
			headerSpace.setHeight(paddingLeft);
			container.addView(headerSpace);

			TextView lineHeaderSpace = new TextView(getContext());
			lineHeaderSpace.setBackgroundResource(R.color.line_listview);
			lineHeaderSpace.setHeight(1);
			container.addView(lineHeaderSpace);

			// Each promotion gets a white row of full screen width followed by its own 1-pixel
			// divider.
			for (Promotion promotion : promotions) {
				TextView promTV = new TextView(getContext());
				promTV.setText(buildPromotionSpan(
						promotion.getPromotion_type(),
						promotion.getPromotion_name()));
				promTV.setTextColor(Color.parseColor("#333333"));
				promTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTxtSize);
				promTV.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingindexing);
				promTV.setBackgroundColor(Color.WHITE);
				promTV.setWidth(AppUtils.screenWidth);

				container.addView(promTV);
				TextView lineTV = new TextView(getContext());
				lineTV.setBackgroundResource(R.color.line_listview);
				lineTV.setHeight(1);
				container.addView(lineTV);
			}

			for (OrderList gift : gifts) {

				// Joins option names into a bracketed suffix. Example: options Red and XL give
				// （Red，XL）, a single option Red gives （Red）, and no options leave it empty.
				StringBuilder multSB = new StringBuilder();
					if (gift.getGoods().getMulti_data() != null
							&& gift.getGoods().getMulti_data().size() > 0) {
						for (int i = 0; i < gift.getGoods().getMulti_data().size(); i++) {
							MultiOptions multiOptions = gift.getGoods()
									.getMulti_data().get(i);
							if (i == 0) {
								multSB.append("（");
							}
							multSB.append(multiOptions.getOptions_name());
							if (i == gift.getGoods()
									.getMulti_data().size() - 1) {
								multSB.append("）");
							} else {
								multSB.append("，");
							}
						}
					}

				LinearLayout giftLL = (LinearLayout) LayoutInflater.from(
						getContext()).inflate(R.layout.gift_footer_layout,
						null);
				TextView giftTV = (TextView) giftLL.findViewById(R.id.giftname);
				TextView priceTV = (TextView) giftLL
						.findViewById(R.id.priceView);
				// The gift's price is drawn struck through.
				priceTV.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				TextView numtv = (TextView) giftLL.findViewById(R.id.num);
				giftTV.setText(Html
						.fromHtml("<font color=\"#fe4600\">【赠品】 </font>"
								+ gift.getGoods().getGoods_name()+multSB.toString()));
				// Example: price 12.5 and base unit box give ¥12.5/box, and number 2 gives X 2box.
				priceTV.setText("¥"
						+ gift.getOrders_price() + "/" + gift.getGoods().getBase_units());
				numtv.setText("X " + gift.getOrders_number()
						+ gift.getGoods().getBase_units());

				container.addView(giftLL);
			}

			// Adding the footer makes the footer count nonzero, which stops any later call from
			// adding another.
			pullLV.addFooterView(container);
		}
	}

	@Override
	public void networkSuccess(int requestCode, Object data) {
		switch (requestCode) {
		// Reply to ordersGoodsList, read with the ShipsContent model. Any exception while parsing
		// or reading is printed and leaves the list as it was.
		case 503:

			try {
				ShipsContent content = JsonUtils.fromJson(data.toString(),
						ShipsContent.class);
				orderList = content.getData().getOrderslist();
				pullLV.setAdapter(new OrderGoodsAdapter(orderList, this));
				addFooterViews(content.getData().getGiftlist(), content
						.getData().getPromotion_list());
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Reply to shipsContent: only the goods list is shown, with no footer.
		case 500:

			orderList = JsonUtils.fromJson(data.toString(),
					ShipsContent.class).getData().getOrderslist();
			pullLV.setAdapter(new OrderGoodsAdapter(orderList, this));

			break;

		// Reply to ordersCopy, sent after the user confirmed the reorder.
		case 555:
			try {
				// Only is_success true continues to the cart reload. A false value or malformed JSON
				// shows a failure message.
				if (new JSONObject(data.toString()).getJSONObject("data")
						.getBoolean("is_success")) {
					loadCartGoods();
				} else {
					MessageUtils.showToast(getContext(), "提交失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MessageUtils.showToast(getContext(), "提交失败");
			}

			break;

		case 405:
			List<CartGoods> cartGoods = JsonUtils.fromJson(data.toString(),
					CartGoodsResult.class).getData();
			// The cart is saved before the activity check, so the local cart matches the server
			// even when the screen is gone.
			saveCartGoods(cartGoods);
			// The screen may have been left before this reply came.
			if (getActivity() == null) {
				break;
			}
			MessageUtils.showToast(getContext(), "提交成功");
			AppUtils.startActivityWithSlide(new Intent(
					(getActivity()), CartActivity.class),
					(getActivity()));
			// Finishing the host activity removes it from the back stack, so going back from the
			// cart does not return here.
			getActivity().finish();
		}

	}

	// Deletes every local cart item for account AppUtils.accountsId, then saves each server item
	// under that account. carts must not be null. The cart count becomes the number of server
	// rows, and an empty list clears the cart.
	private void saveCartGoods(List<CartGoods> carts) {

		DataManager.deleteCartItems(AppUtils.accountsId);

		for (CartGoods goods : carts) {

			SimpleCartItem item = new SimpleCartItem();
			item.setGoodsId(goods.getGoods_id());
			item.setOptionsId(goods.getOptions_id());
			item.setPriceId(goods.getPrice_id());
			item.setNumber(goods.getNumber());
			item.setUnits(goods.getUnits());
			item.setWholePrice(goods.getWhole_price());
			// Every item saved here is marked T for submitted.
			item.setIsSubmit("T");
			item.setConversionNumber(goods.getConversion_number());
			// T only when the server sent at least one stage price; null or empty gives F.
			if (goods.getNumber_price() == null
					|| goods.getNumber_price().size() == 0) {
				item.setHasStagePrice("F");
			} else {
				item.setHasStagePrice("T");
			}

			item.setAccountId(AppUtils.accountsId);

			try {
				// If serialising the stage prices fails, the error is printed and the item is
				// still saved without them.
				item.setStgPrice(StringUtils.toJsonString(goods.getNumber_price()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			DataManager.saveCartItem(item, 2);

		}
		// With no config the count is left as it was and only the database changes.
		if (DhbApplication.config != null)
			DhbApplication.config.setCart_count(String.valueOf(carts.size()));

	}

	// Asks for the server's cart with only the session key; the reply arrives as 405. Called only
	// after a successful 555 reply.
	private void loadCartGoods() {

		LoadingDialog.show((getActivity()), "加载中...");

		String url = C.BaseUrl;

		Map<String, String> body = new HashMap<String, String>();
		body.put("skey", AppUtils.skey);

		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "DingHuo");
		params.put("a", "CartDataGoods");
		params.put("val", JsonUtils.toJson(body));

		HttpHelper.sendRequest(this, url, 405,
				params);

	}

	@Override
	public void networkFailure(int requestCode, Object error) {

		switch (requestCode) {

		}

	}

	// Sends ordersId to the ordersCopy action; the reply arrives as 555. Only dialogCallback calls
	// it, on the confirm choice.
	private void requestOrderCopy() {

		LoadingDialog.show(getContext(), "加载中...");
		String url = C.BaseUrl;

		Map<String, String> body = new HashMap<String, String>();
		body.put("skey", AppUtils.skey);
		body.put("orders_id", ordersId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "DingHuo");
		params.put("a", "ordersCopy");
		params.put("val", JsonUtils.toJson(body));

		HttpHelper.sendRequest(this, url, 555, params);
	}
}
