/*
 * Binds each goods entry into a row of a multi-select ordering list, showing name, picture, code,
 * unit conversion, minimum order, price and stock. Goods whose multi_id is "0" get an inline
 * InputView. Its edits write the cart number, gift number and cart price back into the goods
 * object, refresh the price text and the minimum-order or stock hint, and report the row to the
 * AdapterClickListener. Other goods forward taps on tv_add to the listener instead. bindPrice,
 * updateOrderHint and buildEditItem all read the same goods fields, and cart_units chooses between
 * base and container units; convert fills cart_units from order_units when it is empty.
 */
package rs.dhb.manager.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.goods.model.SimpleEditItem;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.InputView;
import com.rsung.dhbplugin.number.ParseUtil;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.placeod.model.MPLGoodsListResult;

public class MMultipleAdapter extends BaseQuickAdapter<MPLGoodsListResult.MPLGoodsList, BaseViewHolder> {

    /**
     * Receives valueChange after a quantity, price or unit change, and adapterViewClicked for the
     * jump callback and the tv_add tap; each call is skipped while the listener is null.
     */
    private AdapterClickListener listener;

    public void setListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    public MMultipleAdapter(int mLayoutResId, List<MPLGoodsListResult.MPLGoodsList> data) {
        super(mLayoutResId, data);
    }

    /**
     * Runs on each bind of a possibly recycled row, so the callbacks are set again every time and
     * capture this row's goods and holder.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MPLGoodsListResult.MPLGoodsList goods) {

        TextView tvName = helper.getView(R.id.tv_name);
        String name_ = goods.getGoods_name();
        // Goods with isPutAway get a four-character prefix that highlightText styles; other goods
        // show the bare name.
        if (goods.isPutAway()) {
            tvName.setText(highlightText(" 下架 " + name_));
        } else {
            tvName.setText(name_);
        }

        SimpleDraweeView iv = helper.getView(R.id.sdv_img);
        // The picture is parsed as a URI only when the goods report having one and the URL string
        // is non-null.
        if (goods.isHasPicture()) {
            if (goods.getGoods_picture() != null) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageURI(Uri.parse(goods.getGoods_picture()));
            }
        } else {
            iv.setVisibility(View.GONE);
        }

        //商品编号
        if (!StringUtils.isEmpty(goods.getGoods_num())) {
            helper.a(R.id.tv_code, "编号：" + goods.getGoods_num());
            helper.a(R.id.tv_code, true);
        } else {
            helper.a(R.id.tv_code, false);
        }
        helper.a(R.id.full_promotion,false);
        if (!StringUtils.isEmpty(goods.getContainer_units())) {
            helper.a(R.id.tv_cvs, true);

            // The conversion reads as one container equals conversion_number base units; for
            // example a container "box", conversion 12 and base "piece" give "1box=12piece".
            helper.a(R.id.tv_cvs, "1" + goods.getContainer_units() + "=" + goods.getConversion_number() + goods.getBase_units());
        } else {
            helper.a(R.id.tv_cvs, false);
        }

        //起订量
        String units = "base_units".equals(goods.getOrder_units()) ? goods.getBase_units() : goods.getContainer_units();
        helper.a(R.id.tv_odmin, goods.getMin_order() + units + "起订");

        TextView tv_price = helper.getView(R.id.tv_price);
        // bindPrice sets tv_unit's text itself from the cart unit, base or container, together
        // with the price.
        helper.a(R.id.tv_unit, "/" + goods.getBase_units());
        bindPrice(tv_price, helper.getView(R.id.tv_unit), goods);


        // A multi_id of "0" gets the inline quantity input and unit label; any other value goes
        // through the tv_add tap handled in the else branch.
        if ("0".equals(goods.getMulti_id())) {
            helper.a(R.id.tv_add, false);
            helper.a(R.id.single_layout, true);
            helper.a(R.id.q_unit, true);

            final InputView inputView = helper.getView(R.id.input_view);
            inputView.setTag(helper.getLayoutPosition());
            inputView.setFlag(3);
            // An empty cart number shows an empty field rather than 0.
            if (StringUtils.isEmpty(goods.getCart_num())) {
                inputView.setNum("");
            } else {
                inputView.setNum(goods.getCart_num());
            }

            // The hint is computed from the stored cart number at bind time, so a reused row shows
            // the state of its new goods.
            updateOrderHint(goods.getCart_num(), goods, helper.getView(R.id.tips));

            // On load the InputView receives a SimpleEditItem built from the goods and the number
            // currently in the field.
            inputView.setLoadCallback(new InputView.LoadCallback() {
                @Override
                public void onLoad() {
                    SimpleEditItem item = buildEditItem(goods, inputView.getNum());
                    inputView.setEditItem(item, new int[0]);
                }
            });
            inputView.setValueChanged(new InputView.ValueChangedListener() {
                @Override
                public void onValueChanged(String input, String input_jf_num, String input_ys_price) {
                    // An emptied field counts as quantity 0, for which updateOrderHint shows no
                    // warning.
                    if (StringUtils.isEmpty(input)) {
                        input = "0";
                    }
                    // Stored values that are not numbers compare as 0; nothing is written or
                    // reported unless the new number, price or gift number differs from what the
                    // goods already hold, so repeated callbacks with the same values do nothing.
                    double number_ = StringUtils.isNumber(goods.getCart_num()) ? Double.valueOf(goods.getCart_num()) : 0;
                    double price_ = StringUtils.isNumber(goods.getCart_price()) ? Double.valueOf(goods.getCart_price()) : 0;
                    double zs_num_ = StringUtils.isNumber(goods.getZs_num()) ? Double.valueOf(goods.getZs_num()) : 0;
                    if (number_ != Double.valueOf(input) || price_ != Double.valueOf(input_ys_price) || zs_num_ != Double.valueOf(input_jf_num)) {
                        goods.setCart_num(input);
                        goods.setZs_num(input_jf_num);
                        inputView.setNum(input);
                        // tempPrice is the displayed price. For container units it is the entered
                        // unit price times conversion, minus offer_price when that is numeric, for
                        // example 5 × 12 − 2 = 58. For base units the entered price is shown as it
                        // is, even when an offer exists.
                        String tempPrice = null;
                        if (StringUtils.isNumber(goods.getOffer_price())) {
                            tempPrice = String.valueOf(Double.valueOf(input_ys_price) * Double.valueOf(goods.getConversion_number()) - Double.valueOf(goods.getOffer_price()));
                        } else if ("container_units".equals(goods.getCart_units())) {
                            // Without an offer the container price is unit price × conversion, as
                            // in bindPrice.
                            tempPrice = String.valueOf(Double.valueOf(input_ys_price) * Double.valueOf(goods.getConversion_number()));
                        }
                        tempPrice = StringUtils.isEmpty(tempPrice) ? input_ys_price : ("container_units".equals(goods.getCart_units())) ? tempPrice : input_ys_price;
                        // A cart price is stored only when it differs from the wholesale price. An
                        // entry equal to wholesale clears it, so the wholesale price applies.
                        if (StringUtils.isNumber(input_ys_price) && Double.parseDouble(goods.getWhole_price()) != Double.parseDouble(input_ys_price)) {
                            goods.setCart_price(input_ys_price);
                        } else if (StringUtils.isNumber(input_ys_price)) {
                            goods.setCart_price(null);
                        }
                        tv_price.setText(ResourceUtils.formatPrice(tempPrice, R.dimen.dimen_22_dip));
                        updateOrderHint(inputView.getNum(), goods, helper.getView(R.id.tips));
                        if (listener != null) {
                            // Reports the row by its current layout position, not the position
                            // captured at bind time.
                            listener.valueChange(helper.getLayoutPosition(), goods);
                        }
                    }
                }
            });
            // A jump request from the InputView reaches the listener with the InputView as the
            // clicked view.
            inputView.setJumpCallBack(new InputView.JumpCallBack() {
                @Override
                public void onJump() {
                    if (listener != null) {
                        listener.adapterViewClicked(helper.getLayoutPosition(), inputView, goods);
                    }
                }
            });
            TextView q_unit = helper.getView(R.id.q_unit);
            // A stored cart unit wins; otherwise the order unit becomes the cart unit, so later
            // price and hint code finds a cart unit set.
            if (!StringUtils.isEmpty(goods.getCart_units())) {
                q_unit.setText(goods.getCart_units().equals("base_units") ? goods.getBase_units() : goods.getContainer_units());
                goods.setCart_units(goods.getCart_units());
            } else {
                if (goods.getOrder_units().equals("base_units")) {
                    q_unit.setText(goods.getBase_units());
                    goods.setCart_units("base_units");
                } else {
                    q_unit.setText(goods.getContainer_units());
                    goods.setCart_units("container_units");
                }
            }
            // Unit switching is offered only when a distinct container unit exists and the minimum
            // order is in base units; goods ordered by the container get no switch.
            if (!StringUtils.isEmpty(goods.getContainer_units()) && !goods.getBase_units().equals(goods.getContainer_units()) && goods.getOrder_units().equals("base_units")) {
                q_unit.setBackgroundResource(R.drawable.n_qie);
                q_unit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView v_v = (TextView) v;
                        // The label toggles between the two unit names and the cart unit follows
                        // the label, so the hint and price are recomputed in the new unit; the
                        // listener hears of it only when a numeric quantity is already in the
                        // cart.
                        if (v_v.getText().toString().equals(goods.getBase_units())) {
                            v_v.setText(goods.getContainer_units());
                        } else if (v_v.getText().toString().equals(goods.getContainer_units())) {
                            v_v.setText(goods.getBase_units());
                        }

                        if (v_v.getText().toString().equals(goods.getBase_units())) {
                            goods.setCart_units("base_units");
                        } else {
                            goods.setCart_units("container_units");
                        }
                        updateOrderHint(inputView.getNum(), goods, helper.getView(R.id.tips));
                        bindPrice(tv_price, helper.getView(R.id.tv_unit), goods);
                        if (listener != null && StringUtils.isNumber(goods.getCart_num())) {
                            listener.valueChange(helper.getLayoutPosition(), goods);
                        }
                    }
                });
            } else {
                // Clears the switch background and listener left by a recycled row.
                q_unit.setBackgroundDrawable(null);
                q_unit.setOnClickListener(null);
            }

        } else {
            helper.a(R.id.tv_add, true);
            helper.a(R.id.single_layout, false);
            helper.a(R.id.q_unit, false);
            // Goods that take this branch are added through the listener, which receives the
            // tv_add view and the goods.
            helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.adapterViewClicked(helper.getLayoutPosition(), helper.getView(R.id.tv_add), goods);
                    }
                }
            });
        }
        // A non-numeric stock passes an empty string for stock_v.
        if (StringUtils.isNumber(goods.getStock())) {
            helper.a(R.id.stock_v, "库存：" + goods.getStock());
        } else {
            helper.a(R.id.stock_v, "");
        }

    }

    /**
     * Styles the first four characters with a grey background and white text; in convert these are
     * exactly the space-padded prefix, and the text must be at least four characters long for
     * setSpan to accept the range.
     */
    private Spannable highlightText(String text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#CCCCCC")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Starts from whole_price and uses cart_price instead when it is numeric. For container units
     * it multiplies by conversion_number and subtracts a numeric offer_price, so price 3,
     * conversion 10 and offer 1 give 29 per container. Only container prices go through
     * formatNumber.
     */
    private void bindPrice(TextView tv_price, TextView tv_unit, MPLGoodsListResult.MPLGoodsList goods) {
        String priceStr_ = goods.getWhole_price();
        String h_prefix = goods.getBase_units();
        if (StringUtils.isNumber(goods.getCart_price())) {
            priceStr_ = goods.getCart_price();
        }
        if ("container_units".equals(goods.getCart_units())) {
            priceStr_ = StringUtils.isNumber(goods.getOffer_price()) ? String.valueOf(Double.valueOf(priceStr_) * Double.valueOf(goods.getConversion_number()) - Double.valueOf(goods.getOffer_price())) : String.valueOf(Double.valueOf(priceStr_) * Double.valueOf(goods.getConversion_number()));
            h_prefix = goods.getContainer_units();
            priceStr_ = ResourceUtils.formatNumber(Double.valueOf(priceStr_));
        }
        tv_price.setText(ResourceUtils.formatPrice(priceStr_, R.dimen.dimen_22_dip));
        tv_unit.setText(" /" + h_prefix);
    }

    /**
     * Compares the quantity with the minimum order and the stock in base units: a container
     * quantity and a container minimum are both multiplied by conversion_number, so 2 boxes at
     * conversion 6 make 12 base units, which passes a base-unit minimum of 10. A zero quantity
     * shows no hint and a non-numeric quantity hides it. A non-numeric stock falls back to
     * 99999999, the stock hint is skipped when translation parses to 2, and the minimum-order hint
     * takes precedence over the stock hint.
     */
    private void updateOrderHint(String num, MPLGoodsListResult.MPLGoodsList goods, TextView tips) {
        if (StringUtils.isNumber(num)) {
            double input = Double.valueOf(num);
            // A non-numeric minimum counts as 1 and a missing conversion as 1, as in buildEditItem.
            double min_num = StringUtils.isNumber(goods.getMin_order()) ? Double.valueOf(goods.getMin_order()) : 1;
            double stock = 99999999;
            if (StringUtils.isNumber(goods.getStock())) {
                stock = Double.valueOf(goods.getStock());
            }
            double cvNumber = goods.getConversion_number() == null ? 1 : Double.valueOf(goods.getConversion_number());

            if (!StringUtils.isEmpty(goods.getContainer_units()) && "container_units".equals(goods.getCart_units())) {
                input = input * cvNumber;
            }
            if (!goods.getOrder_units().equals("base_units")) {
                min_num = min_num * cvNumber;
            }
            com.orhanobut.logger.d.b("输入的数量：" + input + "  起订量:" + min_num, new Object[0]);
            if (input < min_num && input != 0) {
                tips.setText("起订量不足");
                tips.setVisibility(View.VISIBLE);
            } else if (input > stock && input != 0 && ParseUtil.parseDouble(goods.getTranslation()) != 2) {
                tips.setText("库存不足");
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }
        } else {
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the goods into the SimpleEditItem that the InputView edits. Any cart unit other than
     * base_units, including none, counts as container. info joins the minimum order, the
     * conversion when it is not 1, and available_number. Stock and limit are fixed at 99999999.
     * dfPrice is cart_price when that is numeric, else whole_price; specialPrice is set only for a
     * numeric cart_price, and oldPrice is always whole_price.
     */
    private SimpleEditItem buildEditItem(final MPLGoodsListResult.MPLGoodsList goods, String num) {
        double min_order = StringUtils.isNumber(goods.getMin_order()) ? Double.valueOf(goods.getMin_order()) : 1;
        String chosenUnit = "base_units";
        String unit = goods.getBase_units();
        if (!"base_units".equals(goods.getCart_units())) {
            chosenUnit = "container_units";
            unit = goods.getContainer_units();
        }
        String info = goods.getMin_order() + (goods.getOrder_units().equals("base_units") ? goods.getBase_units() : goods.getContainer_units()) + "起订";
        if (goods.getConversion_number() != null && Double.valueOf(goods.getConversion_number()) != 1) {
            info += "        1" + goods.getContainer_units() + "=" + goods.getConversion_number() + goods.getBase_units();
        }
        if (!StringUtils.isEmpty(goods.getAvailable_number())) {
            info += "        库存" + goods.getAvailable_number();
        }
        SimpleEditItem item = new SimpleEditItem();
        item.maxStock = 99999999;
        item.minOrder = min_order;
        item.limitNumber = 99999999;
        // Without a conversion number the container counts as one base unit.
        item.cvsNumber = goods.getConversion_number() == null ? 1 : Double.valueOf(goods.getConversion_number());
        item.orderUnit = goods.getOrder_units();
        item.chosenUnit = chosenUnit;
        item.baseUnit = goods.getBase_units();
        item.info = info;
        item.inputNumber = num;
        item.unit = unit;
        item.numberPrice = goods.getNumber_price();
        String price_ = goods.getWhole_price();
        if (StringUtils.isNumber(goods.getCart_price())) {
            price_ = goods.getCart_price();
            item.specialPrice = Double.valueOf(goods.getCart_price());
        }
        item.dfPrice = Double.valueOf(price_);
        item.oldPrice = Double.valueOf(goods.getWhole_price());
        item.offerPrice = goods.getOffer_price();
        item.zsUnit = goods.getBase_units();
        item.zsNumber = goods.getZs_num();
        item.translation = ParseUtil.parseDouble(goods.getTranslation()).intValue();
        return item;
    }


}
