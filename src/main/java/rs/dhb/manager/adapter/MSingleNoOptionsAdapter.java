/*
 * Binds each goods row of an order-entry list and keeps the row's goods object as the record of
 * what the user enters. Price and quantity watchers, the unit switch and the plus and minus
 * buttons write into that object. updateSubtotal then recomputes the line total from the edit
 * texts and the unit tag, and checkOrderQuantity sets the quantity flag and the warning text.
 * Quantity changes reach the listener with code 2 and keyboard done actions with code 200. The
 * listener must be set before the first row is bound, because that bind calls it without a null
 * check.
 */
package rs.dhb.manager.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.number.ParseUtil;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.placeod.model.MCartOfflineOptionsModel;
import rs.dhb.manager.placeod.model.MPLGoodsListResult;

/**
 * 正常商品
 */

public class MSingleNoOptionsAdapter extends BaseQuickAdapter<MPLGoodsListResult.MPLGoodsList, BaseViewHolder> {

    private MPlaceODAdapter.OnActionListener listener;
    /** 首次绑定时校验数量并通知 */
    private boolean needChange = true;

    public MSingleNoOptionsAdapter(int layoutId, List<MPLGoodsListResult.MPLGoodsList> data) {
        super(layoutId, data);
    }

    public void setListener(MPlaceODAdapter.OnActionListener listener) {
        this.listener = listener;
    }


    @Override
    protected void convert(final BaseViewHolder holder, final MPLGoodsListResult.MPLGoodsList mplGoodsList) {
        TextView mTextViewGoodsName = holder.getView(R.id.tv_name);
        // 商品名称
        String goods_name = mplGoodsList.getGoods_name();
        // The prefix is four characters, a space, two characters and a space, which is exactly the
        // range buildPutAwayLabel colours.
        if (mplGoodsList.isPutAway()){
            goods_name = " 下架 " + goods_name;
            mTextViewGoodsName.setText(buildPutAwayLabel(goods_name));
        }else {
            mTextViewGoodsName.setText(goods_name);
        }
        // 商品图片
        SimpleDraweeView sdvImg = holder.getView(R.id.sdv_img);
        if (mplGoodsList.isHasPicture()) {
            // When the picture flag is set but the URL is null, neither visibility nor image is
            // touched, so the view keeps whatever state it had.
            if (mplGoodsList.getGoods_picture() != null) {
                sdvImg.setVisibility(View.VISIBLE);
                sdvImg.setImageURI(Uri.parse(mplGoodsList.getGoods_picture()));
            }
        }else {
            sdvImg.setVisibility(View.GONE);
        }
        // 商品编号
        if(!StringUtils.isEmpty(mplGoodsList.getGoods_num())){
            holder.setText(R.id.tv_code,"编号："+mplGoodsList.getGoods_num());
            holder.a(R.id.tv_code,true);
        }else {
            holder.a(R.id.tv_code,false);
        }
        // 常规单位换算
        if(!StringUtils.isEmpty(mplGoodsList.getContainer_units())){
            holder.a(R.id.tv_cvs,true);
            // For example, container units box, conversion 12 and base units piece give the text
            // 1box=12piece.
            holder.setText(R.id.tv_cvs,"1" +mplGoodsList.getContainer_units()+"="+
                    mplGoodsList.getConversion_number()+mplGoodsList.getBase_units());
        }else {
            holder.a(R.id.tv_cvs,false);
        }
        holder.a(R.id.tv_tips, false);
        // 起定量
        String o_units ;
        // Only the exact value base_units picks the base name; any other order unit, including
        // null, shows the container name after the minimum.
        if ("base_units".equals(mplGoodsList.getOrder_units())) {
            o_units = mplGoodsList.getBase_units();
        }else {
            o_units = mplGoodsList.getContainer_units();
        }
        holder.setText(R.id.tv_odmin,mplGoodsList.getMin_order() + o_units + "起订");
        final EditText mEditPrice = holder.getView(R.id.et_price);
        final EditText mEditNum = holder.getView(R.id.mpet_e); // 输入框
        final TextView mTvUnit = holder.getView(R.id.q_unit); // 单位
        final TextView tvTotle = holder.getView(R.id.tv_totle_price); // 小计
        // The wholesale price is used when the cart price is not numeric; if neither parses,
        // Double.valueOf throws NumberFormatException.
        String wholePrice = mplGoodsList.getWhole_price() ; //常规价格
        // 设置价格 如果后台传空则取常规价格
        double price = StringUtils.isNumber(mplGoodsList.getCart_price()) ? Double.valueOf(mplGoodsList.getCart_price()): Double.valueOf(wholePrice);
        // A recycled row still holds the watchers of the goods it showed before; they come off
        // before the texts are set, so they cannot write into those goods.
        mEditPrice.removeTextChangedListener((TextWatcher) mEditPrice.getTag(R.id.et_price));
        mEditNum.removeTextChangedListener((TextWatcher) mEditNum.getTag(R.id.mpet_e));
        mEditPrice.setText(ResourceUtils.formatPrice(price));

        mEditPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL is the action id sent for the Enter key, so a hardware Enter counts
                // too. Code 200 goes out with position 0 and no goods, so it carries no row data.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    if (listener != null) {
                        listener.onAction(200,0,null,null);
                    }
                    return true;
                }
                return false;
            }
        });

        // 没价格权限  不能编辑
        if (MHomeActivity.config != null && "F".equals(MHomeActivity.config.getOrder_set().getUpdate_price_rights())){
            // Only the value F disables the field, and the config is read from the static
            // MHomeActivity field on every bind.
            mEditPrice.setEnabled(false);
        }
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // When trimInput edits the text, this method runs again inside that edit with the
            // corrected text. The outer call then goes on with the same corrected editable, so the
            // model never stores the untrimmed value.
            @Override
            public void afterTextChanged(Editable editable) {
                // 价格精度校验
                trimInput(editable, false);
                // 设置价格
                mplGoodsList.setCart_price(editable.toString());
                // The cart price has just been set to this same text, so it is numeric whenever
                // the price is, which keeps updateSubtotal out of its ladder branch while a price
                // is typed.
                updateSubtotal(mEditNum.getText().toString(), editable.toString(), mplGoodsList.getCart_price(), mTvUnit.getTag().toString(),
                        mplGoodsList.getConversion_number(),mplGoodsList.getOffer_price(),mplGoodsList.getNumber_price(), tvTotle);
                if (StringUtils.isNumber(editable.toString())) {
                    // Parsing makes 0, 0.0 and 0.00 all count as zero, so each of them leaves
                    // priceOk false.
                    Double priceValue = Double.valueOf(editable.toString());  // 刷新价格的时候判断价格是否为零
                    // 价格是否为零
                    if (priceValue != 0) {
                        mplGoodsList.setPriceOk(true);
                    } else {
                        mplGoodsList.setPriceOk(false);
                    }

                } else {
                    // 没有价格或清空价格
                    mplGoodsList.setPriceOk(false);
                }
            }
        };
        mEditPrice.addTextChangedListener(priceWatcher);
        mEditPrice.setTag(R.id.et_price, priceWatcher);

        // 设置单位
        holder.setText(R.id.tv_unit, "/" + mplGoodsList.getBase_units());
        // 设置默认起定量为数量
        if (!StringUtils.isNumber(mplGoodsList.getCart_num())) {
            // A quantity that is not yet numeric is seeded from the minimum order, or from 1 when
            // that is 0, and the cart unit starts as the order unit. A non-numeric minimum order
            // makes Double.valueOf throw here.
            if (Double.valueOf(mplGoodsList.getMin_order()) == 0){
                mplGoodsList.setCart_num("1");
            }else {
                mplGoodsList.setCart_num(mplGoodsList.getMin_order());
            }
            // 首次单位默认订货单位
            mplGoodsList.setCart_units(mplGoodsList.getOrder_units());
        }
        if (StringUtils.isEmpty(mplGoodsList.getCart_num())) {
            mEditNum.setText("");
        } else {
            mEditNum.setText(mplGoodsList.getCart_num());
            // Selecting all the text on focus lets the next keystroke replace the quantity.
            mEditNum.setSelectAllOnFocus(true);
        }
        // The untagged slot holds the position at bind time. It is separate from the keyed slot
        // set to the watcher below, so the two values do not overwrite each other.
        mEditNum.setTag(holder.getLayoutPosition());

        TextWatcher numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 数量精度校验
                trimInput(editable, true);

                String storeNum = editable.toString();
                if (StringUtils.isEmpty(storeNum)) {
                    // An emptied field counts as 0, so clearing a non-zero quantity is stored and
                    // reported like any other change.
                    storeNum = "0";
                }
                // 刷新价格 购物与数量逻辑
                if ((StringUtils.isNumber(mplGoodsList.getCart_num()) ? Double.valueOf(mplGoodsList.getCart_num()) : 0) != Double.valueOf(storeNum)) {
                    mplGoodsList.setCart_num(storeNum);
                    updateSubtotal(editable.toString(), mEditPrice.getText().toString(), mplGoodsList.getCart_price(), mTvUnit.getTag().toString(),
                            mplGoodsList.getConversion_number(),mplGoodsList.getOffer_price(),mplGoodsList.getNumber_price(), tvTotle);
                    // This runs after setCart_num because checkOrderQuantity reads the quantity
                    // from the model, not from the field.
                    checkOrderQuantity(mplGoodsList, holder.getView(R.id.tv_tips));
                    // 通知角标 变更
                    if (listener != null) {
                        listener.onAction(2,holder.getLayoutPosition(),mplGoodsList,null);
                    }
                }
            }
        };
        mEditNum.addTextChangedListener(numWatcher);
        mEditNum.setTag(R.id.mpet_e, numWatcher);

        mEditNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (listener != null) {
                        listener.onAction(200,0,null,null);
                    }
                    return true;
                }
                return false;
            }
        });

        // 单位切换
        String orderUnit = mplGoodsList.getBase_units();
        // Null cart units keep the base name, base_units picks it too, and any other value picks
        // the container name.
        if (mplGoodsList.getCart_units() != null) {
            if ("base_units".equals(mplGoodsList.getCart_units())) {
                orderUnit = mplGoodsList.getBase_units();
            }else {
                orderUnit = mplGoodsList.getContainer_units();
            }
        }
        if(!StringUtils.isEmpty(mplGoodsList.getContainer_units())){
            mTvUnit.setVisibility(View.VISIBLE);
            // 如果订货单位是container
            if (mplGoodsList.getOrder_units().equals("container_units")) {
                // A container order unit locks the switch: the container name is shown, the
                // background drops the switch image, and the click handler below does nothing for
                // this goods.
                mTvUnit.setText(mplGoodsList.getContainer_units());
                mTvUnit.setTag("container_units");
                mTvUnit.setBackgroundResource(R.color.transparent);
            } else {
                mTvUnit.setText(orderUnit);
                // The tag, not the text, is what updateSubtotal and the click handler read to know
                // which unit is current.
                mTvUnit.setTag(orderUnit.equals(mplGoodsList.getBase_units()) ? "base_units" : "container_units");
                mTvUnit.setBackgroundResource(R.drawable.n_qie);
            }
            mTvUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 如果订货单位是container 不能切
                    if (!mplGoodsList.getOrder_units().equals("container_units")) {
                        TextView tvUnit = (TextView) view;
                        if (view.getTag().equals("base_units")) {
                            tvUnit.setText(mplGoodsList.getContainer_units());
                            tvUnit.setTag("container_units");
                            // The quantity text is left as it is, so switching turns 5 pieces into
                            // 5 boxes; the subtotal and the minimum and stock check are then
                            // redone for the new unit.
                            mplGoodsList.setCart_units("container_units");
                        } else {
                            tvUnit.setText(mplGoodsList.getBase_units());
                            tvUnit.setTag("base_units");
                            mplGoodsList.setCart_units("base_units");
                        }
                        updateSubtotal(mEditNum.getText().toString(), mEditPrice.getText().toString(), mplGoodsList.getCart_price(),
                                 mTvUnit.getTag().toString(), mplGoodsList.getConversion_number(),
                                mplGoodsList.getOffer_price(),mplGoodsList.getNumber_price(), tvTotle);
                        checkOrderQuantity(mplGoodsList, holder.getView(R.id.tv_tips));
                    }
                }
            });
        }else {
            mTvUnit.setVisibility(View.GONE);
            // Forcing base_units here means updateSubtotal never multiplies by the conversion
            // number for goods without a container unit.
            mTvUnit.setTag("base_units");
        }

        // 减号
        holder.getView(R.id.minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cartNum = mEditNum.getText().toString();
                if (StringUtils.isNumber(cartNum)) {
                    Double num = Double.valueOf(mEditNum.getText().toString());
                    // Quantities between 0 and 1 clear the field, and 0 is left alone. From 1 up
                    // the step is 1, except below the minimum order plus one in base units, where
                    // d stays 0.0 and the field is cleared. With minimum 5, base 5 becomes empty,
                    // container 5 becomes 4.0 and base 7 becomes 6.0.
                    if (num < 1) {
                        if (num > 0) {
                            mEditNum.setText("");
                        }
                    } else {
                        Double d = 0.0;
                        if (num < Double.valueOf(mplGoodsList.getMin_order()) + 1) { // 如果商品数量小于起订量
                            if("container_units".equals(mplGoodsList.getCart_units())){   // 如果是大单位可以减到0  否则不能减数量
                                d = num -1;
                            }
                        } else {  //正常步长为 1
                            d = num -1;
                        }
                        if (d == 0){
                            mEditNum.setText("");
                        }else {
                            mEditNum.setText(String.valueOf(d));
                        }

                    }

                }
            }
        });

        // 订货数量
        holder.getView(com.netease.nim.uikit.R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 如果订货量为空则直接填入起订量
                if (StringUtils.isNumber(mEditNum.getText().toString())) {
                    Double num = Double.valueOf(mEditNum.getText().toString()) + 1;
                    // String.valueOf gives text such as 3.0; with quantity accuracy 0, the
                    // watcher's trimInput cuts it back to 3 before the model stores it.
                    mEditNum.setText(String.valueOf(num));
                } else {
                    Double minOrder = Double.valueOf(mplGoodsList.getMin_order());
                    // An empty or non-numeric field starts at the minimum order, or at 1 when that
                    // is 0; in container units it starts at 1 whatever the minimum is.
                    Double num = minOrder == 0 ? 1 : minOrder;
                    if ("container_units".equals(mplGoodsList.getCart_units())){
                        num = 1.0; // 大单位时从1开始
                    }
                    mEditNum.setText(String.valueOf(num));
                }
            }
        });

        // 初始化最新价格与界面显示
        updateSubtotal(mEditNum.getText().toString(), mEditPrice.getText().toString(), mplGoodsList.getCart_price(), mTvUnit.getTag().toString(),
                mplGoodsList.getConversion_number(),mplGoodsList.getOffer_price(),mplGoodsList.getNumber_price(), tvTotle);
        // The flag is cleared after the first convert call, so this initial check and code-2
        // report run for the first bound row only. Other rows are checked when their quantity text
        // or unit changes.
        if (needChange){
            checkOrderQuantity(mplGoodsList, holder.getView(R.id.tv_tips));
            listener.onAction(2,holder.getLayoutPosition(),mplGoodsList,null);
            needChange = false;
        }

        // 库存
        if(StringUtils.isNumber(mplGoodsList.getStock())){
            // A stock value that is not numeric blanks the label instead of showing text.
            holder.setText(R.id.stock_v,"库存："+mplGoodsList.getStock());
        }else {
            holder.setText(R.id.stock_v,"");
        }


    }

    /**
     * Colours characters 0 to 4 white on light grey, so the argument needs at least four
     * characters or setSpan throws. The call in convert always passes the four-character prefix
     * plus the name.
     */
    public Spannable buildPutAwayLabel(String goods_name) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(goods_name);
        spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#CCCCCC")),0,4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),0,4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 更新 价格显示与金额
     */
    private void updateSubtotal(String storeNum, String price, String containerPrice, String unit, String conversionNumber,
            String offerPrice, List<MCartOfflineOptionsModel.NumberPrice> number_price, TextView tvTotle) {
        // Counts the quantity in base units and prices it: 2 boxes with conversion 12 is 24
        // pieces, and at price 3 that makes 72. With ladder prices and a non-numeric
        // containerPrice, each range runs from start to end plus 1, open when end is blank, and
        // the last match prices the whole quantity: 1 to 10 at 3 and 11 up at 2.5 make 24 pieces
        // cost 60. Otherwise each whole container takes the offer price off: 24 pieces, conversion
        // 12, offer 1 gives 70.
        if (StringUtils.isEmpty(storeNum)) { // 数量为空
            storeNum = "0";
        }
        // When either text is not numeric, the total view keeps its old text.
        if (StringUtils.isNumber(storeNum) && StringUtils.isNumber(price)) {
            Double totle = 0.0;
            Double d_num = Double.valueOf(storeNum);
            Double d_pr = Double.valueOf(price);
            // The conversion number is parsed even in base units, so a non-numeric value throws
            // NumberFormatException here.
            Double d_c = Double.valueOf(conversionNumber);

            if (!"base_units".equals(unit)) { // 大单位换算成基本单位数量
                d_num *= d_c;
            }
            totle = d_num * d_pr;

            // 获取买满的扣价
            if (!CollectionUtils.isEmpty(number_price)  && !StringUtils.isNumber(containerPrice)) { // 阶梯价格区间
                for (MCartOfflineOptionsModel.NumberPrice np : number_price){
                    Double start = Double.valueOf(np.getStart());
                    Double end = Double.MAX_VALUE;
                    if (StringUtils.isNumber(np.getEnd())){
                        end = Double.valueOf(np.getEnd());
                    }
                    if (d_num >= start && d_num < (end+1)){
                        totle = d_num * Double.valueOf(np.getPrice());
                    }
                }
            } else { // 买满扣价
                if (StringUtils.isNumber(offerPrice)) {
                    int wholeMany = (int) (d_num / d_c);
                    Double subPrice = wholeMany * Double.valueOf(offerPrice);
                    totle = d_num * d_pr - subPrice;
                } else { // 无买满扣价
                    totle = d_num * d_pr;
                }
            }
            tvTotle.setText(ResourceUtils.formatPrice(ResourceUtils.formatPrice(String.valueOf(totle)), R.dimen.dimen_22_dip));
        }
    }

    /**
     * 输入精度校验
     *
     * @param editable
     * @param isStore  true验证数量精度, false验证价格精度
     */
    private void trimInput(Editable editable, boolean isStore) {
        // Accuracy is the number of decimals allowed: 0 when the config gives none, and -1 for no
        // limit. One repair is made per call: .5 becomes 0.5, 00 becomes 0, and 05 or 012.3 lose
        // the leading zero. With accuracy 0, 6.0 becomes 6; otherwise one digit past the limit is
        // removed. Because each edit runs the watcher again, pasting 1.23456 at accuracy 2 is cut
        // one digit at a time down to 1.23.
        int show_accuracy = 0; // 默认精度
        if (isStore){  //验证数量输入精度
            if (MHomeActivity.config != null && MHomeActivity.config.getGoods_set() != null
                    && !StringUtils.isEmpty(MHomeActivity.config.getGoods_set().getQuantitative_accuracy())) {
                show_accuracy = Integer.parseInt(MHomeActivity.config.getGoods_set().getQuantitative_accuracy());
            }
        }else { // 验证金额输入精度
            if (MHomeActivity.config != null && MHomeActivity.config.getGoods_set() != null
                    && !StringUtils.isEmpty(MHomeActivity.config.getGoods_set().getPrice_accuracy()))
                show_accuracy = Integer.parseInt(MHomeActivity.config.getGoods_set().getPrice_accuracy());
        }
        String str = editable.toString();
        int index = str.indexOf(".");
        if (index == 0) {
            editable.insert(0, "0");
        } else if (str.equals("00")) {
            editable.delete(1, 2);
        } else if (str.startsWith("0") && str.length() > 1 && (index == -1 || index > 1)) {
            editable.delete(0, 1);
        } else if (index >= 0) {
            if (index > 0 && show_accuracy == 0)
                editable.delete(index, str.length());
            else if ((str.length() - index - 1) > show_accuracy && show_accuracy != -1) {
                editable.delete(index + show_accuracy + 1, index + show_accuracy + 2);
            }
        }

    }

    /**
     * 判断数量是否满足起订量与库存
     */
    private void checkOrderQuantity(MPLGoodsListResult.MPLGoodsList d, TextView tvTips) {
        // Both sides are compared in base units: a cart of 2 boxes with conversion 12 counts 24,
        // and a minimum of 2 in container order units also counts 24. The minimum is checked
        // first, so the stock message appears only once the minimum is met. A non-numeric stock
        // leaves the 99999999 ceiling in place, and a translation value that parses to 2 skips the
        // stock test.
        Double num;  //输入数量
        Double OrderNum; // 起定量
        Double stockNum = 99999999.0; // 库存

        OrderNum = Double.valueOf(d.getMin_order());
        if (StringUtils.isNumber(d.getCart_num())) {
            num = Double.valueOf(d.getCart_num());
        } else {
            num = 0.0;
        }

        if ("container_units".equals(d.getCart_units())) {
            num *= Double.valueOf(d.getConversion_number()); // 用基本单位和输入量比较
        }

        if (StringUtils.isNumber(d.getStock())) {
            stockNum = Double.valueOf(d.getStock());
        }

        if ("container_units".equals(d.getOrder_units())) { // 如果订货单位是 containerX ,这里拿基本单位与之比较
            OrderNum *= Double.valueOf(d.getConversion_number());
        }

        if (num < OrderNum) { // 1.判断是否大于起订量
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("起订量不足");
            d.setNumberOk(false);
        } else if (num > stockNum
                && ParseUtil.parseDouble(d.getTranslation()) != 2) { // 2 判断是否大于库存
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText("库存不足");
            d.setNumberOk(false);
        } else {
            tvTips.setVisibility(View.GONE);
            d.setNumberOk(true);
        }
    }

}
