/*
 * Binds each goods row of a list to its item layout: name, picture, promotion badge, code, unit
 * conversion, minimum order, price and stock. For single-package goods (multi id "0"), convert
 * wires an InputView whose value changes write the cart quantity, cart price and cart unit back
 * onto the shared goods object. Multi-package goods instead get an add button that forwards clicks
 * to the listener. updatePriceText and updateTips re-read those cart fields, so they run after the
 * fields are set. buildEditItem packages the same state for the input view's editor.
 */
package com.rs.dhb.base.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.goods.model.SimpleEditItem;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.InputView;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.placeod.model.MPLGoodsListResult.MPLGoodsList;

public class ClientMultipleAdapter extends BaseQuickAdapter<MPLGoodsList, BaseViewHolder> {
	/**
	 * Optional receiver for jump, add and value-change events; each call site checks it for null,
	 * so events are dropped until setListener runs.
	 */
	private AdapterClickListener listener;

	public void setListener(AdapterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * @param layoutResId The layout resource id of each item.
	 * @param data        The items to show
	 */
	public ClientMultipleAdapter(int layoutResId, List<MPLGoodsList> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(final BaseViewHolder holder, final MPLGoodsList goods) {
		holder.setText(R.id.tv_name, goods.getGoods_name());
		final SimpleDraweeView picture = holder.getView(R.id.sdv_img);
		if (goods.isHasPicture()) {
			if (goods.getGoods_picture() != null) {
				picture.setVisibility(View.VISIBLE);
				Uri uri = Uri.parse(goods.getGoods_picture());
				picture.setImageURI(uri);
			}
		} else {
			picture.setVisibility(View.GONE);
		}
		// A numeric offer price marks a promotion, and the badge reads "per container unit, save
		// offer price", e.g. unit "box" and offer "2" give "每box省¥2".
		if (StringUtils.isNumber(goods.getOffer_price())) {//是否是特价商品
			holder.a(R.id.full_promotion, true);
			holder.setText(R.id.full_promotion, "每" + goods.getContainer_units() + "省¥" + goods.getOffer_price());
		} else {
			holder.a(R.id.full_promotion, false);
		}
		if (!StringUtils.isEmpty(goods.getGoods_num())) {
			holder.setText(R.id.tv_code, "编号：" + goods.getGoods_num());
			holder.a(R.id.tv_code, true);
		} else {
			holder.a(R.id.tv_code, false);
		}
		if (!StringUtils.isEmpty(goods.getContainer_units())) {
			holder.a(R.id.tv_cvs, true);
			holder.setText(R.id.tv_cvs, "1" + goods.getContainer_units() + "="
					+ goods.getConversion_number() + goods.getBase_units());
		} else {
			holder.a(R.id.tv_cvs, false);
		}

		//起订单位
		String unit = "base_units".equals(goods.getOrder_units()) ? goods.getBase_units() :
				goods.getContainer_units();
		// The minimum-order unit is the base unit only when the order unit is exactly
		// "base_units"; any other value shows the container unit.
		holder.setText(R.id.tv_odmin, goods.getMin_order() + unit + "起订");
		//价格
		final TextView priceView = (TextView) holder.getView(R.id.tv_price);
		holder.setText(R.id.tv_unit, "/" + goods.getBase_units());
		TextView tv_unit = (TextView) holder.getView(R.id.tv_unit);
		// Price and unit label come from the cart price and cart unit when present, falling back
		// to the whole price and base unit.
		updatePriceText(priceView, tv_unit, goods);
		//加入购物车操作集合
		if ("0".equals(goods.getMulti_id())) {
			//非多包
			holder.a(R.id.tv_add, false);
			holder.a(R.id.single_layout, true);
			holder.a(R.id.q_unit, true);
			final InputView inputView = holder.getView(R.id.input_view);
			inputView.setPlusBtnBackground(R.drawable.bg_add_new);
			// The tag holds the position at bind time and is rewritten on every rebind of a
			// recycled view.
			inputView.setTag(holder.getLayoutPosition());
			inputView.setFlag(3);
			// An empty cart number shows an empty field rather than a zero.
			if (StringUtils.isEmpty(goods.getCart_num())) {
				inputView.setNum("");
			} else {
				inputView.setNum(goods.getCart_num());
			}
			//提示文本
			updateTips(goods.getCart_num(), goods, holder, holder.getLayoutPosition());
			inputView.setLoadCallback(new InputView.LoadCallback() {
				@Override
				public void onLoad() {
					// The edit item is built when the editor loads, not at bind time, so it
					// reflects the cart unit, cart price and number entered since binding.
					inputView.setEditItem(buildEditItem(goods, inputView.getNum()));
				}
			});
			inputView.setValueChanged(new InputView.ValueChangedListener() {

				@Override
				public void onValueChanged(String value, String inputUnit, String pric) {
					// A cleared field is stored as quantity "0", so the Double.valueOf calls below
					// get a number.
					if (StringUtils.isEmpty(value)) {
						value = "0";
					}
					//判断数量或者价格是否发生变化.不发生变化不执行後面的操作
					double old_num = 0.00;
					// A missing or non-numeric stored quantity or price compares as 0.
					if (StringUtils.isNumber(goods.getCart_num())) {
						old_num = Double.valueOf(goods.getCart_num());
					}
					double old_price = 0.00;//单价
					if (StringUtils.isNumber(goods.getCart_price())) {
						old_price = Double.valueOf(goods.getCart_price());
					}
					// Nothing is written back unless quantity or unit price changed; e.g. stored
					// "2" and "10" with input "2" and "10" does nothing.
					if (old_num != Double.valueOf(value) || old_price != Double.valueOf(pric)) {
						goods.setCart_num(value);
						inputView.setNum(value);
						String price = null;//更新价格
						if (StringUtils.isNumber(goods.getOffer_price())) {
							// With a promotion, the container price is unit price × conversion −
							// offer; e.g. pric 10, conversion 12, offer 5 gives 115.0.
							double price2 = (Double.valueOf(pric) * Double.valueOf(goods.getConversion_number()))
									- Double.valueOf(goods.getOffer_price());
							price = String.valueOf(price2);
						}
						// That container price is used only when the cart unit is container_units;
						// otherwise, or without an offer price, pric is shown as is.
						if (StringUtils.isEmpty(price) || (!"container_units".equals(goods.getCart_units()))) {
							price = pric;
						}
						//更新价格
						if (StringUtils.isNumber(pric)) {
							// The cart price is stored only when it differs from the whole price,
							// and cleared otherwise, so updatePriceText falls back to the whole price.
							if (Double.parseDouble(goods.getWhole_price()) != Double.parseDouble(pric)) {
								goods.setCart_price(pric);
							} else {
								goods.setCart_price(null);
							}
						}
						priceView.setText(ResourceUtils.formatPrice(price, R.dimen.dimen_22_dip));
						// The tips are recomputed from the number just stored, which may also
						// notify the listener through updateTips.
						updateTips(inputView.getNum(), goods, holder, holder.getLayoutPosition());
					}

				}
			});
			inputView.setJumpCallBack(new InputView.JumpCallBack() {
				@Override
				public void onJump() {
					if (listener != null) {
						// The position is read at click time, so it matches the row's current
						// place after list changes.
						listener.adapterViewClicked(holder.getLayoutPosition(), inputView, goods);
					}
				}
			});
			final TextView unitView = (TextView) holder.getView(R.id.q_unit);
			// An existing cart unit takes precedence; otherwise the order unit decides and is
			// stored, so later price and tip calculations see a definite cart unit.
			if (!StringUtils.isEmpty(goods.getCart_units())) {
				unitView.setText(goods.getCart_units().equals("base_units") ? goods.getBase_units() : goods.getContainer_units());
				goods.setCart_units(goods.getCart_units());
			} else {
				//起订量单位
				if (goods.getOrder_units().equals("base_units")) {
					unitView.setText(goods.getBase_units());
					goods.setCart_units("base_units");
				} else {
					unitView.setText(goods.getContainer_units());
					goods.setCart_units("container_units");
				}
			}
			// Clearing the listener first keeps a recycled view from keeping a toggle wired to a
			// previous goods item.
			unitView.setOnClickListener(null);
			// Unit toggling is offered only when a container unit exists, differs from the base
			// unit, and the order unit is base_units.
			if (!StringUtils.isEmpty(goods.getContainer_units())
					&& !goods.getBase_units().equals(goods.getContainer_units())) {
				if (goods.getOrder_units().equals("base_units")) {
					unitView.setBackgroundResource(R.drawable.n_qie);
					unitView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView view = (TextView) v;
							// The label text is compared with the two unit names to flip it, then
							// the cart unit is derived from the new label; a label matching
							// neither name becomes container_units.
							if (view.getText().toString().equals(goods.getBase_units())) {
								view.setText(goods.getContainer_units());
							} else if (view.getText().toString().equals(goods.getContainer_units())) {
								view.setText(goods.getBase_units());
							}
							if (view.getText().toString().equals(goods.getBase_units())) {
								goods.setCart_units("base_units");
							} else {
								goods.setCart_units("container_units");
							}
							//提示文本
							updateTips(inputView.getNum(), goods, holder, holder.getLayoutPosition());
							//更新价格和单位文本
							TextView tv_unit_1 = (TextView) holder.getView(R.id.tv_unit);
							updatePriceText(priceView, tv_unit_1, goods);
						}
					});
				} else {
					unitView.setBackgroundDrawable(null);
				}
			} else {
				unitView.setBackgroundDrawable(null);
			}

		} else {
			//多包
			holder.a(R.id.tv_add, true);
			holder.d(R.id.tv_add, R.drawable.addtocart);
			holder.a(R.id.single_layout, false);
			holder.a(R.id.q_unit, false);
			// Multi-package rows have no in-row quantity editing; adding goes entirely through the
			// listener.
			holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.adapterViewClicked(holder.getLayoutPosition(),
								holder.getView(R.id.tv_add), goods);
					}

				}
			});

		}
		// The stock text is cleared when absent so a recycled row does not show another item's
		// stock.
		if (!StringUtils.isEmpty(goods.getAvailable_number())) {
			holder.setText(R.id.stock_v, "库存：" + goods.getAvailable_number());
		} else {
			holder.setText(R.id.stock_v, "");
		}
	}

	/**
	 * Starts from the whole price, replaced by a numeric cart price; for container units it
	 * becomes price × conversion, minus any offer, e.g. price 10 and conversion 12 with no offer
	 * give 120 per container unit.
	 */
	private void updatePriceText(TextView price, TextView tv_unit, MPLGoodsList goods) {
		String show_unit = goods.getBase_units();
		String show_price = goods.getWhole_price();
		if (StringUtils.isNumber(goods.getCart_price())) {
			show_price = goods.getCart_price();
		}
		if ("container_units".equals(goods.getCart_units())) {
			double temp_price = 0;
			if (StringUtils.isNumber(goods.getOffer_price())) {
				temp_price = Double.valueOf(show_price)
						* Double.valueOf(goods.getConversion_number()) - Double.valueOf(goods.getOffer_price());
			} else {
				temp_price = Double.valueOf(show_price)
						* Double.valueOf(goods.getConversion_number());
			}
			show_unit = goods.getContainer_units();
			show_price = ResourceUtils.formatNumber(temp_price);
		}
		price.setText(ResourceUtils.formatPrice(show_price, R.dimen.dimen_22_dip));
		tv_unit.setText(" /" + show_unit);
	}

	/**
	 * Compares quantities in base units: the input is multiplied by the conversion number when the
	 * cart unit is container_units and a container unit exists, and the minimum order is
	 * multiplied when the order unit is not base_units; e.g. 2 boxes of 12 against a minimum of 20
	 * base units gives 24 ≥ 20, so no tip.
	 */
	private void updateTips(String mCurInputNumber, MPLGoodsList goods,
	                        BaseViewHolder holder, int position) {
		final TextView tips = (TextView) holder.getView(R.id.tips);
		if (StringUtils.isNumber(mCurInputNumber)) {
			double cart_num = Double.valueOf(mCurInputNumber);
			double min_order = Double.valueOf(goods.getMin_order());
			// This large default acts as no stock limit; the real stock applies only when it is
			// numeric and inventory control is not "Y".
			double stock = 99999999.0;
			if (StringUtils.isNumber(goods.getStock())) {
				if (!("Y".equals(goods.getInventory_control()))) {
					stock = Double.valueOf(goods.getStock());
				}
			}
			double cvs = Double.valueOf(goods.getConversion_number());
			if (!StringUtils.isEmpty(goods.getContainer_units()) &&
					"container_units".equals(goods.getCart_units())) {
				cart_num = cart_num * cvs;
			}
			if (!(goods.getOrder_units().equals("base_units"))) {
				min_order = min_order * cvs;
			}
			Logger.d("输入的数量：" + cart_num + "  起订量:" + min_order);
			// An out-of-stock flag of "T" shows the shortage tip whatever the quantity, and still
			// reaches the listener notification.
			if ("T".equals(goods.getIs_out_of_stock())) {
				holder.a(R.id.tv_add, false);
				holder.a(R.id.single_layout, false);
				tips.setVisibility(View.VISIBLE);
				tips.setText("缺货");
			} else {
				if ("0".equals(goods.getMulti_id())) {
					holder.a(R.id.tv_add, false);
					holder.a(R.id.single_layout, true);
				} else {
					holder.a(R.id.tv_add, true);
					holder.a(R.id.single_layout, false);
				}
				// A zero quantity skips both checks; the minimum-order check runs before the stock
				// check, and either early return skips the listener notification.
				if (cart_num < min_order && cart_num != 0) {
					tips.setText("起订量不足");
					tips.setVisibility(View.VISIBLE);
					return;
				}
				if (cart_num > stock && cart_num != 0) {
					tips.setText("库存不足");
					tips.setVisibility(View.VISIBLE);
					return;
				}
				tips.setVisibility(View.GONE);
			}
			if (listener != null) {
				listener.valueChange(position, goods);
			}
		} else {
			// Non-numeric or empty input hides the tip and does not notify the listener.
			tips.setVisibility(View.GONE);
		}
	}

	/**
	 * build the SimpleEditItem from the goods item
	 *
	 * @param goods : the goods item
	 * @return the SimpleEditItem instance
	 */
	private SimpleEditItem buildEditItem(MPLGoodsList goods, String inputNumber) {
		// The minimum defaults to 1 when the min order is not numeric.
		double minNumber = 1;
		if (StringUtils.isNumber(goods.getMin_order())) {
			minNumber = Double.valueOf(goods.getMin_order());
		}
		String chosen_unit = "base_units";
		String unit = goods.getBase_units();
		// Any cart unit other than base_units, including null, is treated as container units.
		if (!"base_units".equals(goods.getCart_units())) {
			chosen_unit = "container_units";
			unit = goods.getContainer_units();
		}
		String info = goods.getMin_order()
				+ (goods.getOrder_units().equals("base_units") ? goods.getBase_units()
				: goods.getContainer_units())
				+ "起订";//起订
		// The conversion line is appended only when the conversion number is set and differs from
		// 1.
		if (goods.getConversion_number() != null && Double.valueOf(goods.getConversion_number()) != 1) {
			info += ("        1" + goods.getContainer_units()
					+ "=" + goods.getConversion_number() + goods.getBase_units());
		}
		if (!StringUtils.isEmpty(goods.getAvailable_number())) {
			info += ("        库存" + goods.getAvailable_number());

		}
		SimpleEditItem editItem = new SimpleEditItem();
		// Max stock and limit both use the fixed large bound; the goods' own stock is not
		// consulted here.
		double stock = 99999999;
		editItem.maxStock = stock;
		editItem.minOrder = minNumber;
		editItem.limitNumber = stock;
		editItem.cvsNumber = Double.valueOf(goods.getConversion_number());
		editItem.orderUnit = goods.getOrder_units();
		editItem.chosenUnit = chosen_unit;
		editItem.baseUnit = goods.getBase_units();
		editItem.info = info;
		editItem.inputNumber = inputNumber;
		editItem.unit = unit;
		editItem.numberPrice = goods.getNumber_price();
		String price = goods.getWhole_price();
		// A numeric cart price becomes both the special price and the default price, while
		// oldPrice always keeps the whole price.
		if (StringUtils.isNumber(goods.getCart_price())) {
			price = goods.getCart_price();
			editItem.specialPrice = Double.valueOf(goods.getCart_price());
		}
		editItem.dfPrice = Double.valueOf(price);
		editItem.oldPrice = Double.valueOf(goods.getWhole_price());
		editItem.offerPrice = goods.getOffer_price();
		return editItem;
	}
}
