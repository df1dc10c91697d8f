/*
 * Renders each goods row of an order-placing list and writes the user's cart edits back into that
 * row's item. Each bind shows the name, an optional picture, code, unit conversion, minimum order,
 * stock tip and a price for the unit in the cart. Rows with options get an add button; other rows
 * get an inline InputView and, when a container unit exists, a unit label that toggles between
 * base and container units. Edits update the item's cart_num, cart_units, cart_price and zs_num,
 * then report to OnActionListener with an action code and the row's layout position. The unit
 * label's tag ("base_units" or "container_units") is state shared by convert, toggleUnit,
 * resolveUnit and buildEditItem.
 */
package rs.dhb.manager.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.model.SimpleEditItem;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.InputView;
import com.rsung.dhbplugin.number.ParseUtil;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.List;

import rs.dhb.manager.placeod.model.MPLGoodsListResult;

public class MPlaceODAdapter extends BaseQuickAdapter<MPLGoodsListResult.MPLGoodsList,BaseViewHolder> {
    /**
     * Stays null until setListener is called; the add-button and load callbacks check for null
     * before calling it.
     */
    private OnActionListener listener;
    /**
     * When true, the group title is shown on the row at layout position 1 and on no other row.
     */
    private boolean showGroupTitle;
    /**
     * Action codes passed as the first argument of onAction: ADD from the add button of option
     * rows, NUMBER_CHANGED after an input or unit change, LOAD when the InputView's load callback
     * fires.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_NUMBER_CHANGED = 2;
    public static final int ACTION_LOAD = 3;

    public MPlaceODAdapter(int layoutResId, List<MPLGoodsListResult.MPLGoodsList>list, boolean showGroupTitle) {
        super(layoutResId,list);
        this.showGroupTitle = showGroupTitle;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect only when rows are bound again; nothing here refreshes the list.
     */
    public void setShowGroupTitle(boolean showGroupTitle) {
        this.showGroupTitle = showGroupTitle;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MPLGoodsListResult.MPLGoodsList item) {
        if(showGroupTitle && helper.getLayoutPosition() == 1){
            helper.a(R.id.group_title_layout, true);
        }else {
            helper.a(R.id.group_title_layout, false);
        }

        TextView tvName = (TextView) helper.e(R.id.tv_name);
        String name = item.getGoods_name();
        // The prefix " 下架 " is exactly four characters (space, two characters, space), which
        // matches the 0..4 span that makeOffShelfText styles.
        if(item.isPutAway()) {
            tvName.setText(makeOffShelfText(" 下架 " + name ));
        }else {
            tvName.setText(name);
        }


        SimpleDraweeView sdvImg = (SimpleDraweeView) helper.e(R.id.sdv_img);
        if(item.isHasPicture()){
            sdvImg.setVisibility(View.VISIBLE);
            // A row flagged as having a picture but with a null URL shows the invalid2 drawable
            // instead.
            if (item.getGoods_picture() != null) {
                sdvImg.setImageURI(Uri.parse(item.getGoods_picture()));
            } else {
                sdvImg.setImageResource(R.drawable.invalid2);
            }
        }else {
            sdvImg.setVisibility(View.GONE);
        }

        if(!StringUtils.isEmpty(item.getGoods_num())){
            helper.a(R.id.tv_code, "编号：" + item.getGoods_num());
            helper.a(R.id.tv_code, true);
        }else {
            helper.a(R.id.tv_code, false);
        }

        if (!StringUtils.isEmpty(item.getContainer_units())) {
            helper.a(R.id.tv_cvs, true);
            // Example: container "box", conversion "12", base "pc" gives "1box=12pc".
            String cvs = "1" + item.getContainer_units() + "=" + item.getConversion_number() + item.getBase_units();
            helper.a(R.id.tv_cvs, cvs);
        } else {
            helper.a(R.id.tv_cvs, false);
        }

        //库存提示
        helper.a(R.id.tv_tips, false);

        //起订量
        String odIndex = "base_units".equals(item.getOrder_units()) ? item.getBase_units() : item.getContainer_units();
        helper.a(R.id.tv_odmin, item.getMin_order() + odIndex + "起订");

        //价格
        String whole = item.getWhole_price();
        // A non-empty cart price overrides the wholesale price for display.
        if (StringUtils.isNotEmpty(item.getCart_price())) {
            whole = item.getCart_price();
        }
        String amount;
        // Only container_units is priced per container; any other cart unit, null included, is
        // the base unit, as the unit label below shows.
        if (!"container_units".equals(item.getCart_units())) {
            amount = ResourceUtils.formatPrice(Double.valueOf(whole));
        } else {
            // The container price is whole times conversion number; offer_price is subtracted only
            // when it is non-empty and number_price is null or empty. Example: whole "2.5",
            // conversion "12", offer "3" gives 30 - 3 = 27.0, and this branch is not passed
            // through formatPrice(double), so the text is "27.0".
            if (!StringUtils.isNotEmpty(item.getOffer_price()) || (item.getNumber_price() != null && item.getNumber_price().size() != 0)) {
                amount = ResourceUtils.formatPrice(Double.valueOf(whole) * Double.valueOf(item.getConversion_number()));
            } else {
                amount = String.valueOf(Double.valueOf(whole) * Double.valueOf(item.getConversion_number()) - Double.valueOf(item.getOffer_price()));
            }
        }
        // A non-empty wave price appends 起 after the amount.
        if (!StringUtils.isEmpty(item.getWave_Price())) {
            amount += "起";
        }
        CharSequence price = ResourceUtils.formatPrice(amount, R.dimen.dimen_22_dip);
        helper.a(R.id.tv_price, price);

        String unit = item.getBase_units();
        helper.a(R.id.tv_unit, ("/" + (!StringUtils.isEmpty(item.getCart_units()) && "container_units".equals(item.getCart_units()) ? item.getContainer_units() : unit)));


        //数量模块
        if (item.isHasOptions()) {
            //多规格
            helper.a(R.id.single_layout,false);
            helper.a(R.id.tv_add,true);
            // Example: cart_num "1200" shows "999+"; "5" shows formatNumber("5.0"); an empty or
            // zero count shows no text and the buy1 drawable.
            if(item.getCart_num()!=null && StringUtils.toDouble(item.getCart_num())>0){
                double num = Double.valueOf(item.getCart_num());
                if(num > 999){
                    helper.a(R.id.tv_add,"999+");
                }else {
                    helper.a(R.id.tv_add,ResourceUtils.formatNumber(String.valueOf(num)));
                }
                helper.d(R.id.tv_add,R.drawable.buy2);
            }else {
                helper.a(R.id.tv_add,"");
                helper.d(R.id.tv_add,R.drawable.buy1);
            }
            TextView tvAdd = (TextView) helper.e(R.id.tv_add);
            // The tag keeps the layout position as of this bind, and the click reports that stored
            // value.
            tvAdd.setTag(helper.getLayoutPosition());
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onAction(ACTION_ADD,(Integer) view.getTag(),item,null);
                    }
                }
            });
        }else {
            //单规格
            helper.a(R.id.single_layout,true);
            helper.a(R.id.tv_add,false);
            final TextView unitView = (TextView) helper.e(R.id.q_unit);
            final TextView tv_price = (TextView) helper.e(R.id.tv_price);
            final TextView tv_unit = (TextView) helper.e(R.id.tv_unit);

            final InputView ipView = (InputView) helper.e(R.id.input);
            ipView.setFlag(2);
            //最大库存
            double maxStock = StringUtils.isNotEmpty(item.getStock()) ? ParseUtil.parseDouble(item.getStock()) : 99999999;
            ipView.setDialogStock(maxStock);

            if(StringUtils.isEmpty(item.getCart_num())){
                ipView.setNum("0");
            }else {
                ipView.setNum(item.getCart_num());
            }
            ipView.setTag(helper.getLayoutPosition());
            // The edit item is built at load time, so it reflects the unit label and cart values
            // current then, not at bind.
            ipView.setLoadCallback(new InputView.LoadCallback() {
                @Override
                public void onLoad() {
                    ipView.setEditItem(buildEditItem(item,helper));
                    if(listener!=null){
                        listener.onAction(ACTION_LOAD,helper.getLayoutPosition(),item,null);
                    }
                }
            });
            ipView.setValueChanged(new InputView.ValueChangedListener() {
                @Override
                public void onValueChanged(String numValue, String zsNumValue, String amountValue) {

                    // An empty input counts as "0". cart_num and cart_units change only when the
                    // number differs from the stored count; the unit comes from resolveUnit.
                    if (StringUtils.isEmpty(numValue)) {
                        numValue = "0";
                    }
                    double num = 0;
                    if (StringUtils.isNotEmpty(item.getCart_num())) {
                        num = Double.valueOf(item.getCart_num());
                    }
                    if (num != Double.valueOf(numValue)) {
                        item.setCart_num(numValue);
                        item.setCart_units(resolveUnit(unitView,item));
                        ipView.setNum(numValue);
                    }
                    ParseUtil.parseDouble(item.getWhole_price());
                    // An amount differing from the wholesale price is kept as cart_price; an equal
                    // amount clears it so the wholesale price applies again. Example: whole "10",
                    // amount "8" stores "8.0"; amount "10" stores null.
                    if (StringUtils.isNotEmpty(amountValue)) {
                        Double newPrice = Double.valueOf(amountValue);
                        if (newPrice != StringUtils.toDouble(item.getWhole_price())) {
                            item.setCart_price(String.valueOf(newPrice));
                        } else {
                            item.setCart_price(null);
                        }
                    }
                    double xhNum = 0;
                    if (StringUtils.isNotEmpty(item.getZs_num())) {
                        xhNum = Double.valueOf(item.getZs_num());
                    }
                    // An empty stored zs_num counts as 0 when compared with the new value.
                    if (ParseUtil.parseDouble(zsNumValue) != xhNum) {
                        item.setZs_num(zsNumValue);
                    }
                    listener.onAction(ACTION_NUMBER_CHANGED,helper.getLayoutPosition(),item,null);
                }
            });

            // A null cart unit or "base_units" gives the base label; any other cart unit gives the
            // container label.
            String unitItem = item.getBase_units();
            if (item.getCart_units() != null) {
                if ("base_units".equals(item.getCart_units()))
                    unitItem = item.getBase_units();
                else unitItem = item.getContainer_units();
            }

            if (!StringUtils.isEmpty(item.getContainer_units())) {
                unitView.setVisibility(View.VISIBLE);
                // Needs a non-null order unit. A container order unit fixes the label with a
                // transparent background and the click below ignores it; otherwise the label is
                // toggleable and its tag is "base_units" whenever its text equals the base label.
                if (item.getOrder_units().equals("container_units")) {
                    unitView.setText(item.getContainer_units());
                    unitView.setTag("container_units");
                    unitView.setBackgroundResource(R.color.transparent);
                } else {
                    unitView.setText(unitItem);
                    unitView.setTag(unitItem.equals(item.getBase_units()) ? "base_units" : "container_units");
                    unitView.setBackgroundResource(R.drawable.n_qie);
                }
                unitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling flips label and tag, stores the new unit as cart_units, then
                        // redraws price and unit and reports NUMBER_CHANGED.
                        if (!item.getOrder_units().equals("container_units")) {
                            String cartUnit = toggleUnit(v,item);
                            item.setCart_units(cartUnit);
                            updatePriceAndUnit(tv_price, tv_unit, item,helper.getLayoutPosition());
                        }
                    }
                });
            } else {
                unitView.setVisibility(View.GONE);
            }
        }


        TextView tvUnitTip = (TextView) helper.e(R.id.tv_tips);
        // 库存
        String stock = item.getStock();
        // An is_out_of_stock value of "T" selects the badge text in showStockInfo.
        boolean isStockEnough = "T".equals(item.getIs_out_of_stock());
        showStockInfo(tvUnitTip,isStockEnough,stock,item.getBase_units());
    }

    /**
     * A view without a tag counts as the base unit.
     */
    private String getUnitTag(View view){
        if(view.getTag()!=null){
            return view.getTag().toString();
        }
        return "base_units";
    }

    private void showStockInfo(TextView tvUnitTip,boolean isStockEnough,String stock,String unit){

        // The tip is visible only when a stock value is present, whatever was set for it earlier
        // in the bind.
        tvUnitTip.setVisibility(!StringUtils.isEmpty(stock) ? View.VISIBLE : View.GONE);
        if(isStockEnough){
            //库存不足
            String badgeContent = " 库存不足     " + (StringUtils.isEmpty(stock) ? "" : ("库存:" + stock));
            tvUnitTip.setText(makeBadgeText(badgeContent));
        }else {
            tvUnitTip.setText(StringUtils.isEmpty(stock) ? "" : "库存:" + stock);
        }

    }

    /**
     * The fixed prefix " 库存不足 " is six characters, so the 0..6 white-on-translucent span covers
     * exactly that prefix and the stock count stays plain.
     */
    private SpannableString makeBadgeText(String content){
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        //设置文本背景
        BackgroundColorSpan backgroundColorSpan=
                new BackgroundColorSpan(Color.parseColor("#80000000"));

        spannableString.setSpan(foregroundColorSpan,0,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(backgroundColorSpan,0,6,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * The text must be at least four characters long, as the spans cover 0..4.
     */
    public Spannable makeOffShelfText(String wholeText) {
        Spannable spannableInfo = Spannable.Factory.getInstance().newSpannable(wholeText);

        BackgroundColorSpan bcsInfo = new BackgroundColorSpan(Color
                .parseColor("#CCCCCC"));
        spannableInfo.setSpan(bcsInfo, 0, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan fcsInfo = new ForegroundColorSpan(Color
                .parseColor("#FFFFFF"));
        spannableInfo.setSpan(fcsInfo, 0, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableInfo;
    }

    private String toggleUnit(View view,MPLGoodsListResult.MPLGoodsList item){
        String cartUnit;
        TextView unitView = (TextView) view;
        // Any tag other than "base_units", null included, switches the label back to the base
        // unit.
        if ("base_units".equals(unitView.getTag())) {
            unitView.setText(item.getContainer_units());
            unitView.setTag("container_units");
            cartUnit = "container_units";
        } else {
            unitView.setText(item.getBase_units());
            unitView.setTag("base_units");
            cartUnit = "base_units";
        }
        return cartUnit;
    }

    private String resolveUnit(TextView unitView,MPLGoodsListResult.MPLGoodsList item){
        // A visible label gives its tag (base when untagged); a hidden label falls back to the
        // item's order unit.
        return unitView.getVisibility()==View.VISIBLE && unitView.getText()!=null?getUnitTag(unitView):item.getOrder_units();
    }

    /**
     * Collects limits, units and prices for the input dialog. Stock caps the number unless
     * translation parses to 2; an empty stock or that case gives 99999999. An empty min order
     * gives 1.
     */
    private SimpleEditItem buildEditItem(MPLGoodsListResult.MPLGoodsList item,BaseViewHolder helper){


        double maxStock = StringUtils.isNotEmpty(item.getStock()) && ParseUtil.parseDouble(item.getTranslation())!=2 ? ParseUtil.parseDouble(item.getStock()) : 99999999;
        double minOrder = StringUtils.isNotEmpty(item.getMin_order()) ? Double.valueOf(item.getMin_order()) : 1;
        String baseUnit = item.getBase_units();

        String choseUnit = "base_units";

        final TextView unitView = (TextView) helper.e(R.id.q_unit);
        InputView inputView = (InputView) helper.e(R.id.input);
        String unit = baseUnit;
        // When the unit label is shown, its tag and text become the chosen unit; the tag is set
        // during bind at either branch that shows the label.
        if(unitView.isShown()) {
            choseUnit = unitView.getTag().toString();
            unit = unitView.getText().toString();
        }

        String unitIndex = item.getOrder_units().equals("base_units") ? item.getBase_units() : item.getContainer_units();
        // Example: min "5", order unit base "pc", conversion "12", container "box", available "40"
        // gives "5pc起订    1box=12pc    库存40"; a conversion of 1 adds no conversion text.
        String info =  item.getMin_order()+ unitIndex + "起订";
        if (item.getConversion_number() != null && Double.valueOf(item.getConversion_number()) != 1) {
            String cs = "1" + item.getContainer_units() + "=" + item.getConversion_number() + item.getBase_units();
            info = info + "    " + cs;
        }
        if(!StringUtils.isEmpty(item.getAvailable_number())) {
            info = info + "    库存" + item.getAvailable_number();
        }

        boolean isSizeLimit = false;

        SimpleEditItem editItem = new SimpleEditItem();
        editItem.limitNumber = maxStock;
        editItem.maxStock = maxStock;
        editItem.minOrder = minOrder;
        // Without a conversion number the container counts as one base unit.
        editItem.cvsNumber = item.getConversion_number() == null ? 1 : Double.valueOf(item.getConversion_number());
        editItem.baseUnit = baseUnit;
        editItem.chosenUnit = choseUnit;
        editItem.info = info;
        editItem.inputNumber = inputView.getNum();
        editItem.unit = unit;
        editItem.isSaleLimit = isSizeLimit;
        editItem.numberPrice = item.getNumber_price();
        editItem.offerPrice = item.getOffer_price();
        // A cart price, when present, is both the default and the special price; without one the
        // default is the wholesale price and the special price is -1.
        editItem.dfPrice = StringUtils.isEmpty(item.getCart_price())?StringUtils.toDouble(item.getWhole_price()):Double.valueOf(item.getCart_price());
        editItem.specialPrice = StringUtils.isEmpty(item.getCart_price())?-1:Double.valueOf(item.getCart_price());
        editItem.oldPrice = Double.valueOf(item.getWhole_price());
        editItem.orderUnit = item.getOrder_units();
        editItem.zsNumber = item.getZs_num();
        editItem.zsUnit = item.getBase_units();
        // The translation value is parsed and then truncated to an int.
        editItem.translation = ParseUtil.parseDouble(item.getTranslation()).intValue();
        return editItem;
    }



    /**
     * Applies the same container pricing rule as convert, but both branches pass through
     * formatPrice(double), and the unit text is " /" plus the label.
     */
    private void updatePriceAndUnit(TextView tvPrice, TextView tvUnit, MPLGoodsListResult.MPLGoodsList item,int position) {
        String unitItem = item.getBase_units();
        String whole = item.getWhole_price();
        if (StringUtils.isNotEmpty(item.getCart_price())) {
            whole = item.getCart_price();
        }
        if ("container_units".equals(item.getCart_units())) {
            double amount;
            if (!StringUtils.isNotEmpty(item.getOffer_price()) || (item.getNumber_price() != null && item.getNumber_price().size() != 0)) {
                amount = Double.valueOf(whole) * Double.valueOf(item.getConversion_number());
            } else {
                amount = Double.valueOf(whole) * Double.valueOf(item.getConversion_number()) - Double.valueOf(item.getOffer_price());
            }
            unitItem = item.getContainer_units();
            whole = ResourceUtils.formatPrice(amount);
        }
        if (!StringUtils.isEmpty(item.getWave_Price())) {
            whole = whole + "起";
        }
        CharSequence price = ResourceUtils.formatPrice(whole, R.dimen.dimen_22_dip);
        tvPrice.setText(price);
        tvUnit.setText((" /" + unitItem));
        listener.onAction(ACTION_NUMBER_CHANGED,position,item,null);
    }
    public interface OnActionListener{
        /**
         * Receives the action code, the layout position, the row's item, and a view, which every
         * call here passes as null.
         */
        void onAction(int action,int pos,Object obj,View view);
    }


}
