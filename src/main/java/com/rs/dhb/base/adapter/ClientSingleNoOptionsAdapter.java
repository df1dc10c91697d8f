/*
 * Binds one goods row of an order list: name, picture, code, promotion, unit conversion, a
 * read-only price, and an editable quantity with minus and add buttons and a unit toggle. Quantity
 * edits, unit toggles and price edits write back into the goods object (cart_num, cart_units,
 * cart_price, priceOk, numberOk). Each of them then recomputes the row total through
 * refreshTotalPrice, and quantity and unit changes also re-check stock through updateStockState.
 * Watchers are kept as keyed view tags, so a recycled row drops the previous goods' watchers
 * before new text is set. The listener gets code 2 with the row position on a quantity change, and
 * code 200 on the keyboard's finishing action.
 */
package com.rs.dhb.base.adapter;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.adapter.MPlaceODAdapter;
import rs.dhb.manager.placeod.model.MCartOfflineOptionsModel;
import rs.dhb.manager.placeod.model.MPLGoodsListResult;

public class ClientSingleNoOptionsAdapter extends
		BaseQuickAdapter<MPLGoodsListResult.MPLGoodsList, BaseViewHolder> {
	/**
	 * May stay null; every use checks it first, so rows work without a listener.
	 */
	private MPlaceODAdapter.OnActionListener listener;

	public ClientSingleNoOptionsAdapter(int layoutResId,
			List<MPLGoodsListResult.MPLGoodsList> data) {
		super(layoutResId, data);

	}

	public void setListener(MPlaceODAdapter.OnActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void convert(final BaseViewHolder helper,
			final MPLGoodsListResult.MPLGoodsList goods) {
		helper.b(com.netease.nim.uikit.R.id.add, R.drawable.bg_add_new);
		StringBuilder sb = new StringBuilder(goods.getGoods_name());

		helper.a(R.id.tv_name, ResourceUtils.decorateGoodsName(sb,
				goods.getGoods_type(), goods.getGoods_new_type()));

		SimpleDraweeView img = helper.e(R.id.sdv_img);
		if (goods.isHasPicture()) {
			if (goods.getGoods_picture() != null) {
				img.setVisibility(View.VISIBLE);
				img.setImageURI(Uri.parse(goods.getGoods_picture()));
			}
		} else {
			img.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(goods.getGoods_num())) {
			helper.a(R.id.tv_code, "\u7f16\u53f7\uff1a" + goods.getGoods_num());
			helper.a(R.id.tv_code, true);
		} else {
			helper.a(R.id.tv_code, false);
		}

		if (StringUtils.isNumber(goods.getOffer_price())) {
			helper.a(R.id.full_promotion, true);
			helper.a(R.id.full_promotion, "\u6bcf" + goods.getContainer_units()
					+ "\u7701\u00a5" + goods.getOffer_price());
		} else {
			helper.a(R.id.full_promotion, false);
		}

		if (!StringUtils.isEmpty(goods.getContainer_units())) {
			helper.a(R.id.tv_cvs, true);
			String txtCV = "1" + goods.getContainer_units() + "="
					+ goods.getConversion_number() + goods.getBase_units();
			helper.a(R.id.tv_cvs, txtCV);
		} else {
			helper.a(R.id.tv_cvs, false);
		}

		helper.a(R.id.tv_tips, false);

		// Only "base_units" selects the base unit name; any other value, null included, selects
		// the container unit name.
		String unit = "base_units".equals(goods.getOrder_units()) ? goods
				.getBase_units() : goods.getContainer_units();
		helper.a(R.id.tv_odmin, goods.getMin_order() + unit + "\u8d77\u8ba2");

		final EditText priceEdit = helper.e(R.id.et_price);
		final EditText numberEdit = helper.e(R.id.mpet_e);
		final TextView unitView = helper.e(R.id.q_unit);
		final TextView totalView = helper.e(R.id.tv_totle_price);

		final String sugg_purchase_price = goods.getWhole_price();
		// Uses the cart price when it is numeric, else the whole price; Double.valueOf throws if
		// the whole price is not numeric.
		double price = StringUtils.isNumber(goods.getCart_price()) ? Double
				.valueOf(goods.getCart_price()) : Double
				.valueOf(sugg_purchase_price);
		CharSequence priceTxt = ResourceUtils.formatPrice(ResourceUtils.formatPrice(price),
				R.dimen.dimen_22_dip);
		// Watchers of an earlier bind of this row are taken off first, so setting the text below
		// changes no other goods.
		priceEdit.removeTextChangedListener((TextWatcher) priceEdit.getTag(R.id.et_price));
		numberEdit.removeTextChangedListener((TextWatcher) numberEdit.getTag(R.id.mpet_e));
		priceEdit.setText(priceTxt);
		priceEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				boolean result = false;
				// A hardware enter key reports IME_NULL, so both it and the done action notify;
				// returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL) {

					if (listener != null) {
						listener.onAction(200, 0, null, null);
					}
					result = true;
				}

				return result;
			}
		});
		// The field is disabled here, so the user cannot type a price; the watcher added below
		// reacts only to text set on the field later.
		styleReadOnlyPrice(priceEdit);
		TextWatcher priceWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// formatInput may edit the Editable, which runs afterTextChanged again, so the
				// code after it also sees the corrected text on the nested pass.
				formatInput(editable, false);
				goods.setCart_price(editable.toString());

				refreshTotalPrice(numberEdit.getText().toString(),
						editable.toString(), goods.getCart_price(),
						unitView.getTag().toString(),
						goods.getConversion_number(),
						goods.getOffer_price(), goods.getNumber_price(),
						totalView);

				// Only numeric non-zero text counts as a valid price; for example "0.00" and ""
				// both set priceOk to false.
				if (StringUtils.isNumber(editable.toString())) {
					if (Double.valueOf(editable.toString()) != 0) {
						goods.setPriceOk(true);
					} else {
						goods.setPriceOk(false);
					}
				} else {
					goods.setPriceOk(false);
				}

			}
		};
		priceEdit.addTextChangedListener(priceWatcher);
		// Kept under the view's own id so the next bind of this recycled view can remove it.
		priceEdit.setTag(R.id.et_price, priceWatcher);
		helper.a(R.id.tv_unit, "/" + goods.getBase_units());

		// With no numeric cart quantity, the default is the minimum order, or 1 when that minimum
		// is 0 (min 5 gives "5", min 0 gives "1"), and the cart unit resets to the order unit.
		if (!StringUtils.isNumber(goods.getCart_num())) {
			if (Double.valueOf(goods.getMin_order()) == 0) {
				goods.setCart_num("1");
			} else {
				goods.setCart_num(goods.getMin_order());
			}
			goods.setCart_units(goods.getOrder_units());
		}
		if (StringUtils.isEmpty(goods.getCart_num())) {
			numberEdit.setText("");
		} else {
			// This text is set while no number watcher is attached, so it neither writes back to
			// goods nor notifies the listener.
			numberEdit.setText(ResourceUtils.formatNumber(goods.getCart_num()));
			// Selecting the whole quantity on focus lets the next keystroke replace it.
			numberEdit.setSelectAllOnFocus(true);
			updateStockState(goods, helper.e(R.id.tv_tips));
		}

		// A plain tag, separate from the keyed watcher tag; the watcher itself reads the live
		// layout position when it fires.
		numberEdit.setTag(helper.getLayoutPosition());
		TextWatcher numberWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i,
					int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				formatInput(editable, true);

				String num = editable.toString();
				// A cleared field counts as 0, so emptying it stores cart_num "0".
				if (StringUtils.isEmpty(num)) {
					num = "0";
				}
				double d = StringUtils.isNumber(goods.getCart_num()) ? Double
						.valueOf(goods.getCart_num()) : 0;
				// Values are compared as numbers, so "5" against a stored "5.0" is no change: no
				// write, no total, no stock check, no callback.
				if (d != Double.valueOf(num)) {
					goods.setCart_num(num);
					refreshTotalPrice(editable.toString(), priceEdit
							.getText().toString(), goods.getCart_price(),
							unitView.getTag().toString(), goods
									.getConversion_number(), goods
									.getOffer_price(), goods
									.getNumber_price(), totalView);
					updateStockState(goods, helper.e(R.id.tv_tips));

					if (listener != null) {
						// Code 2 carries the position at the time of the edit, not at bind time.
						listener.onAction(2,
								helper.getLayoutPosition(), goods, null);
					}
				}
			}
		};
		numberEdit.addTextChangedListener(numberWatcher);
		numberEdit.setTag(R.id.mpet_e, numberWatcher);
		numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				boolean result = false;
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL
						|| actionId == EditorInfo.IME_ACTION_NEXT) {
					if (listener != null) {
						listener.onAction(200, 0, null, null);
					}
					result = true;
				}

				return result;
			}
		});

		// A null cart unit or "base_units" yields the base unit name; any other value yields the
		// container unit name.
		String curUnits = goods.getBase_units();
		if (goods.getCart_units() != null) {
			if ("base_units".equals(goods.getCart_units())) {
				curUnits = goods.getBase_units();
			} else {
				curUnits = goods.getContainer_units();
			}
		}
		if (!StringUtils.isEmpty(goods.getContainer_units())) {
			unitView.setVisibility(View.VISIBLE);
			// When the order unit is the container, the unit is fixed and the click handler below
			// does nothing.
			if (goods.getOrder_units().equals("container_units")) {
				unitView.setText(goods.getContainer_units());
				unitView.setTag("container_units");
				unitView.setBackgroundResource(R.color.transparent);
			} else {
				unitView.setText(curUnits);
				// The tag is derived by comparing names; if base and container names are equal,
				// the tag is "base_units".
				unitView.setTag(curUnits.equals(goods.getBase_units()) ? "base_units"
						: "container_units");
				unitView.setBackgroundResource(R.drawable.n_qie);
			}
			unitView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Flips tag, text and cart_units but keeps the typed number, so 2 with
					// conversion 12 becomes 24 base units in the total.
					if (!goods.getOrder_units()
							.equals("container_units")) {
						TextView v = (TextView) view;
						if (view.getTag().equals("base_units")) {
							v.setText(goods.getContainer_units());
							v.setTag("container_units");
							goods.setCart_units("container_units");
						} else {
							v.setText(goods.getBase_units());
							v.setTag("base_units");
							goods.setCart_units("base_units");
						}
						refreshTotalPrice(numberEdit.getText()
								.toString(), priceEdit.getText()
								.toString(), goods.getCart_price(),
								unitView.getTag().toString(), goods
										.getConversion_number(), goods
										.getOffer_price(), goods
										.getNumber_price(), totalView);
						updateStockState(goods, helper.e(R.id.tv_tips));
					}
				}
			});
		} else {
			// With no container unit, the tag still must be set because every total computation
			// reads it.
			unitView.setVisibility(View.GONE);
			unitView.setTag("base_units");
		}

		helper.e(R.id.minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps down by 1 when at least min+1 remain, or always in container units;
				// otherwise clears the field. For example, min 5 with 5 in base units clears the
				// field, and the watcher then stores "0".
				double cur = 0;
				if (StringUtils.isNumber(numberEdit.getText().toString())) {
					cur = Double
							.valueOf(numberEdit.getText().toString());
					if (cur >= 1) {
						if (cur >= Double.valueOf(goods.getMin_order()) + 1) {
							cur = cur - 1;
						} else if ("container_units".equals(goods
								.getCart_units())) {
							cur = cur - 1;
						} else {
							cur = 0;
						}
						if (cur == 0) {
							numberEdit.setText("");
						} else {
							numberEdit.setText(String.valueOf(cur));
						}
					} else if (cur > 0) {
						numberEdit.setText("");
					}
				}
			}
		});
		helper.e(com.netease.nim.uikit.R.id.add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Numeric text grows by 1; an empty field starts at the minimum order, or at 1
				// when that is 0 or the unit is the container. String.valueOf gives "5.0", which
				// formatInput trims when the accuracy is 0.
				double cur = 0;
				if (StringUtils.isNumber(numberEdit.getText().toString())) {
					cur = Double.valueOf(numberEdit.getText().toString());
					cur += 1;
					numberEdit.setText(String.valueOf(cur));
				} else {
					cur = Double.valueOf(goods.getMin_order());
					if (cur == 0) {
						cur = 1;
					} else if ("container_units".equals(goods
							.getCart_units())) {
						cur = 1;
					}
					numberEdit.setText(String.valueOf(cur));
				}

			}
		});

		// Runs after the unit tag is set, because the total reads that tag.
		refreshTotalPrice(numberEdit.getText().toString(), priceEdit
				.getText().toString(), goods.getCart_price(), unitView
				.getTag().toString(), goods.getConversion_number(), goods
				.getOffer_price(), goods.getNumber_price(), totalView);
	}

	private void styleReadOnlyPrice(EditText priceEdit) {
		priceEdit.setEnabled(false);
		priceEdit.setTextColor(ResourceUtils.getColor(R.color.text_money2));
		priceEdit.setBackgroundDrawable(null);
		ViewGroup.LayoutParams layoutParams = priceEdit.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		priceEdit.setLayoutParams(layoutParams);
	}

	/**
	 * Writes the row total to totleView; a non-numeric quantity or price leaves the view
	 * unchanged. When q is not "base_units", the quantity is first scaled into base units by mCV,
	 * and mCV is parsed in every case.
	 */
	private void refreshTotalPrice(String number, String price,
			String cart_price, String q, String mCV, String offerPrice,
			List<MCartOfflineOptionsModel.NumberPrice> listNumberPrice, TextView totleView) {
		if (StringUtils.isEmpty(number)) {
			number = "0";
		}
		if (StringUtils.isNumber(number)) {
			if (StringUtils.isNumber(price)) {
				String totle;
				double numberD = Double.valueOf(number);
				double priceD = Double.valueOf(price);
				double mCVd = Double.valueOf(mCV);

				if (!"base_units".equals(q)) {
					numberD *= mCVd;
				}

				totle = String.valueOf(numberD * priceD);
				// Without tiers, or with a numeric cart price, each whole container earns the
				// offer; for example 30 base units at 2 with mCV 12 and offer 1 give 60 - 2*1 =
				// 58.
				if (CollectionUtils.isEmpty(listNumberPrice)
						|| StringUtils.isNumber(cart_price)) {
					if (StringUtils.isNumber(offerPrice)) {
						totle = String.valueOf((numberD * priceD)
								- ((int) (numberD / mCVd) * Double
										.valueOf(offerPrice)));
					} else {
						totle = String.valueOf(numberD * priceD);
					}
				} else {
					// The last matching tier wins, and a tier's end is inclusive through end+1;
					// for example tiers 1–10 at 3 and 11+ at 2.5 price 10.5 at 3, giving 31.5. If
					// no tier matches, the plain product stays.
					for (MCartOfflineOptionsModel.NumberPrice number_price : listNumberPrice) {
						double listNmumStart = Double
								.valueOf(number_price.getStart());
						double listNmumObverse = Double.MAX_VALUE;
						if (StringUtils.isNumber(number_price.getEnd())) {
							listNmumObverse = Double.valueOf(number_price
									.getEnd());
						}
						if (numberD >= listNmumStart
								&& numberD < (listNmumObverse + 1)) {
							totle = String.valueOf(Double
									.valueOf(number_price.getPrice())
									* numberD);
						}
					}
				}
				CharSequence gtotle = ResourceUtils.formatPrice(
						ResourceUtils.formatPrice(totle), R.dimen.dimen_22_dip);
				totleView.setText(gtotle);
			}
		}
	}

	/**
	 * Quantities use the quantity accuracy and prices use the price accuracy from config; each
	 * defaults to 0 digits, and Integer.parseInt throws on non-integer config.
	 */
	private void formatInput(Editable editable, boolean isCartNumber) {
		int index;

		if (isCartNumber) {
			index = 0;

			if (DhbApplication.config != null
					&& DhbApplication.config.getGoods_set() != null
					&& !StringUtils.isEmpty(DhbApplication.config
							.getGoods_set().getQuantitative_accuracy())) {
				index = Integer.parseInt(DhbApplication.config
						.getGoods_set().getQuantitative_accuracy());
			}
		} else {
			index = 0;
			if (DhbApplication.config != null
					&& DhbApplication.config.getGoods_set() != null
					&& !StringUtils.isEmpty(DhbApplication.config
							.getGoods_set().getPrice_accuracy())) {
				index = Integer.parseInt(DhbApplication.config
						.getGoods_set().getPrice_accuracy());
			}
		}

		String str = editable.toString();
		int indexPoint = str.indexOf(".");
		// Only one rule applies per call: ".5" becomes "0.5", "00" becomes "0", and "05" or "05.3"
		// lose the leading zero, while "0.5" is kept.
		if (indexPoint == 0) {
			editable.insert(0, "0");
		} else if (str.equals("00")) {
			editable.delete(1, 2);
		} else if (str.startsWith("0") && str.length() > 1
				&& (indexPoint == -1 || indexPoint > 1)) {
			editable.delete(0, 1);
		} else if (indexPoint >= 0) {
			// With accuracy 0, the point and everything after it go, so "3.7" becomes "3".
			// Otherwise one extra digit is removed per pass, so "1.234" at 2 becomes "1.23". An
			// accuracy of -1 leaves decimals unlimited.
			if (indexPoint > 0 && index == 0) {
				editable.delete(indexPoint, str.length());
			} else if ((str.length() - indexPoint - 1) > index
					&& index != -1) {
				editable.delete(indexPoint + index + 1, indexPoint
						+ index + 2);
			}
		}
	}

	/**
	 * Sets the tip and numberOk from the cart quantity, counted in base units, so 2 containers of
	 * 12 make 24.
	 */
	private void updateStockState(MPLGoodsListResult.MPLGoodsList goodsInfo, TextView tips) {
		double number = 0;
		if (StringUtils.isNumber(goodsInfo.getCart_num())) {
			number = Double.valueOf(goodsInfo.getCart_num());
		}
		if ("container_units".equals(goodsInfo.getCart_units())) {
			number = number
					* Double.valueOf(goodsInfo.getConversion_number());
		}
		// The minimum-order check comes first and overrides stock; 24 against a minimum of 30
		// fails.
		if (number < Double.valueOf(goodsInfo.getMin_order())) {
			tips.setVisibility(View.VISIBLE);
			tips.setText("\u8d77\u8ba2\u91cf\u4e0d\u8db3");
			goodsInfo.setNumberOk(false);
		} else if ("N".equals(goodsInfo.getInventory_control())) {
			if ("T".equals(goodsInfo.getIs_out_of_stock())) {
				tips.setText("\u7f3a\u8d27");
				tips.setVisibility(View.VISIBLE);
				goodsInfo.setNumberOk(false);
			} else {
				if (number > Double.valueOf(goodsInfo.getStock())) {
					tips.setText("\u5e93\u5b58\u4e0d\u8db3");
					tips.setVisibility(View.VISIBLE);
					goodsInfo.setNumberOk(false);
				} else {
					if (StringUtils.isEmpty(goodsInfo.getAvailable_number())) {
						tips.setVisibility(View.GONE);
					} else {
						tips.setVisibility(View.VISIBLE);
						tips.setText("\u5e93\u5b58\uff1a"
								+ goodsInfo.getAvailable_number());
					}
					goodsInfo.setNumberOk(true);
				}
			}
		} else if ("P".equals(goodsInfo.getInventory_control())) {
			tips.setText("\u552e\u7f44");
			tips.setVisibility(View.VISIBLE);
			goodsInfo.setNumberOk(false);
		} else {
			if (StringUtils.isEmpty(goodsInfo.getAvailable_number())) {
				tips.setVisibility(View.GONE);
			} else {
				tips.setVisibility(View.VISIBLE);
				tips.setText("\u5e93\u5b58\uff1a" + goodsInfo.getAvailable_number());
			}
			goodsInfo.setNumberOk(true);
		}
	}
}
