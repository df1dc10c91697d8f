/*
 * Shows the checked cart lines with address, send mode, delivery date, invoice, coupon and
 * amounts, lets the buyer change these, and submits the order. checkItem from the intent is the
 * source for goods and amounts. It is replaced whole when the invoice screen returns. coupon and
 * address live in their own fields, so they can change without it. Each change redraws only its
 * part (showAddress or showAmounts), and submitOrder reads the current fields and texts at send
 * time. A placed order removes its lines from the local cart before the order detail opens.
 */
package com.rs.dhb.shoppingcar.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.RequestActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.C;
import com.rs.dhb.me.activity.DiscountActivity;
import com.rs.dhb.me.bean.AddressListResult;
import com.rs.dhb.me.bean.AddressModel;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.shoppingcar.model.CheckResult;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.ClearEditText;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

/**
 * 确认订单: shows the checked cart lines (extra "checkItem", a CheckResult.CheckItem) with the
 * address (another of the buyer's, DingHuo/addressList, can be chosen), send method, delivery date,
 * invoice, coupon and amounts, and places the order with DingHuo/cartSubmit (extra "cart_mark"
 * goes with it). The placed order's detail opens after.
 */
public class ConfirmOrderActivity extends RequestActivity implements View.OnClickListener {

    /**
     * Request code for the coupon chooser; its reply is accepted in onActivityResult only with
     * result code 6.
     */
    private static final int REQUEST_DISCOUNT = 0x385;
    /**
     * Codes carried by the requests so networkSuccess and networkFailure can tell a submit reply
     * from an address list reply.
     */
    private static final int CODE_SUBMIT = 420;
    private static final int CODE_ADDRESS = 421;
    /**
     * At most this many goods thumbnails are shown; more goods make llShowMore visible.
     */
    private static final int SHOWN_IMAGES = 3;

    /**
     * Views of the screen; each optional amount row has its own separator view, and setRowShown
     * always shows or hides the two together.
     */
    RelativeLayout addr;
    RelativeLayout dipatch;
    RelativeLayout invoice;
    RelativeLayout rlPromotion;
    RelativeLayout rlTaxes;
    RelativeLayout delivery;
    ClearEditText extraInfo;
    TextView wholePrice;
    TextView orderRromotionTip;
    TextView sdMethod;
    TextView timeV;
    TextView billType;
    TextView realPrice;
    TextView choisePerson;
    TextView personName;
    TextView personPhone;
    TextView tvDiscounts;
    RelativeLayout rlDiscounts;
    TextView totalCount;
    TextView personAddr;
    TextView orderTaxes;
    TextView lineTaxes;
    TextView linePromotion;
    TextView lineDiscounts;
    TextView lineFreight;
    TextView tvTitle;
    TextView tvPromotion;
    Button subMitBtn;
    ImageButton ibBack;
    LinearLayout imgContainer;
    LinearLayout llShowMore;
    LinearLayout llList;
    RelativeLayout rvOrderList;
    TextView mTvFreightTip;
    TextView mTvFreight;
    RelativeLayout mRlFreight;

    /**
     * Comes from the "checkItem" extra; when it is null nothing is drawn and submitOrder does
     * nothing.
     */
    private CheckResult.CheckItem checkItem;
    private String cartMark;
    /**
     * The chosen coupon; null means no coupon, which gives a zero discount and an empty coupon_id.
     */
    private CheckResult.CouponListBean coupon;
    /**
     * Where the order ships; it starts as checkItem's address and the chooser replaces it. Null
     * shows the choisePerson prompt and sends an empty address_id.
     */
    private CheckResult.CheckAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        checkItem = (CheckResult.CheckItem) getIntent().getSerializableExtra("checkItem");
        cartMark = getIntent().getStringExtra("cart_mark");

        tvTitle.setText("确认订单");
        ibBack.setOnClickListener(this);
        addr.setOnClickListener(this);
        dipatch.setOnClickListener(this);
        delivery.setOnClickListener(this);
        invoice.setOnClickListener(this);
        rlDiscounts.setOnClickListener(this);
        rvOrderList.setOnClickListener(this);
        subMitBtn.setOnClickListener(this);
        if (checkItem != null) {
            address = checkItem.getAddress();
            // The default coupon is picked before the first draw, so the first amounts already
            // include it.
            coupon = defaultCoupon();
            showOrder();
        }
    }

    private void showOrder() {
        showAddress();
        List<String> modes = checkItem.getSend_mode();
        // The first send mode is filled in only while the field is empty, so a mode already chosen
        // is kept.
        if (modes != null && !modes.isEmpty() && StringUtils.isEmpty(sdMethod.getText().toString())) {
            sdMethod.setText(modes.get(0));
        }
        showGoods();
        showAmounts();
    }

    private void showAddress() {
        // Either the choose prompt or the three address texts are visible, never both.
        choisePerson.setVisibility(address == null ? View.VISIBLE : View.GONE);
        ResourceUtils.setVisibility(address == null ? View.GONE : View.VISIBLE, personName, personPhone, personAddr);
        if (address != null) {
            personName.setText(address.getConsignee());
            personPhone.setText(address.getPhone());
            personAddr.setText(address.getAddress());
        }
    }

    private void chooseAddress(final List<AddressModel> addresses) {
        String[] items = new String[addresses.size()];
        for (int i = 0; i < items.length; i++) {
            // Each entry reads "consignee  phone" with the address on a second line; the picked
            // index maps back to the same list.
            items[i] = addresses.get(i).getConsignee() + "  " + addresses.get(i).getPhone() + "\n" + addresses.get(i).getAddress();
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                address = addresses.get(which);
                showAddress();
            }
        }).show();
    }

    private void showGoods() {
        List<CheckResult.CheckGoods> goods = checkItem.getGoods_list();
        // Both containers are cleared first, so drawing again does not duplicate rows.
        imgContainer.removeAllViews();
        llList.removeAllViews();
        if (goods == null) {
            goods = new ArrayList<>();
        }
        // Dimension resources are read as pixels and truncated to int for the thumbnail size and
        // spacing.
        int size = (int) getResources().getDimension(R.dimen.dimen_55_dip);
        int margin = (int) getResources().getDimension(R.dimen.dimen_5_dip);
        for (int i = 0; i < goods.size(); i++) {
            CheckResult.CheckGoods item = goods.get(i);
            // With 5 goods this adds 3 thumbnails and 5 name lines, shows "共5种" and reveals
            // llShowMore; with 3 goods llShowMore stays hidden.
            if (i < SHOWN_IMAGES) {
                SimpleDraweeView img = new SimpleDraweeView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = margin;
                // A null picture still adds an empty thumbnail, so the spacing of the row stays
                // even.
                if (item.getGoods_picture() != null) {
                    img.setImageURI(Uri.parse(item.getGoods_picture()));
                }
                imgContainer.addView(img, params);
            }
            TextView line = new TextView(this);
            line.setText(item.getGoods_name() + "  x " + item.getNumber());
            line.setTextColor(getResources().getColor(R.color.new_black_text_color));
            line.setPadding(margin * 2, margin, margin * 2, margin);
            llList.addView(line);
        }
        llShowMore.setVisibility(goods.size() > SHOWN_IMAGES ? View.VISIBLE : View.GONE);
        totalCount.setText("共" + goods.size() + "种");
    }

    /** Goods total, minus promotion and coupon, plus invoice tax and freight. */
    private void showAmounts() {
        double total = StringUtils.toDouble(checkItem.getTotal_price());
        wholePrice.setText("¥" + ResourceUtils.formatPrice(total));

        double promotion = StringUtils.toDouble(checkItem.getPromotion_price());
        // The promotion row is hidden only when the promotion amount is exactly 0.
        setRowShown(rlPromotion, linePromotion, promotion != 0);
        tvPromotion.setText("-¥" + ResourceUtils.formatPrice(promotion));
        orderRromotionTip.setText(checkItem.getPromotion_name() == null ? "" : checkItem.getPromotion_name());

        List<CheckResult.CouponListBean> coupons = checkItem.getCoupon_list();
        // The coupon row shows whenever coupons exist, even if none is chosen; the amount text is
        // then empty and the discount 0.
        setRowShown(rlDiscounts, lineDiscounts, coupons != null && !coupons.isEmpty());
        double discount = coupon == null ? 0 : StringUtils.toDouble(coupon.getValue());
        tvDiscounts.setText(coupon == null ? "" : "-¥" + ResourceUtils.formatPrice(discount));

        double point = invoicePoint();
        // Tax is charged on the total after promotion but before the coupon: total 100, promotion
        // 10 and point 6 give 90 × 6 / 100 = 5.4.
        double tax = (total - promotion) * point / 100;
        setRowShown(rlTaxes, lineTaxes, point != 0);
        orderTaxes.setText("¥" + ResourceUtils.formatPrice(tax));
        billType.setText(invoiceName());

        double freight = StringUtils.toDouble(checkItem.getFreight());
        // The freight row also shows at zero freight when there is a freight tip to show.
        setRowShown(mRlFreight, lineFreight, freight != 0 || !StringUtils.isEmpty(checkItem.getFreight_tip()));
        mTvFreight.setText("¥" + ResourceUtils.formatPrice(freight));
        mTvFreightTip.setText(checkItem.getFreight_tip() == null ? "" : checkItem.getFreight_tip());

        // Only the discounted goods amount is floored at zero, and tax and freight are then added.
        // With coupon 20 and freight 8: max(0, 100 − 10 − 20) = 70, plus 5.4 plus 8 gives 83.4. A
        // coupon of 150 gives 0 + 5.4 + 8 = 13.4.
        double real = Math.max(0, total - promotion - discount) + tax + freight;
        realPrice.setText("¥" + ResourceUtils.formatPrice(real));
    }

    private void setRowShown(View row, View line, boolean shown) {
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        line.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private String invoiceType() {
        // Null when checkItem has no client; invoiceName and invoicePoint then fall to the no
        // invoice case.
        return checkItem.getClient() == null ? null : checkItem.getClient().getInvoiceType();
    }

    private String invoiceName() {
        // "P" and "Z" are the only invoice types named; anything else, including null, reads as no
        // invoice.
        if ("P".equals(invoiceType())) {
            return "普通发票";
        } else if ("Z".equals(invoiceType())) {
            return "增值税发票";
        }
        return "不需要发票";
    }

    private double invoicePoint() {
        // The rate is a percentage taken from common_set by invoice type; a missing common_set or
        // a type other than "P" or "Z" gives 0, which also hides the tax row.
        CheckResult.CommonSet set = checkItem.getCommon_set();
        if (set == null) {
            return 0;
        }
        if ("P".equals(invoiceType())) {
            return StringUtils.toDouble(set.getPlain_invoice_point());
        } else if ("Z".equals(invoiceType())) {
            return StringUtils.toDouble(set.getAdded_tax_invoice_point());
        }
        return 0;
    }

    private CheckResult.CouponListBean defaultCoupon() {
        if (checkItem.getCoupon_list() != null) {
            for (CheckResult.CouponListBean bean : checkItem.getCoupon_list()) {
                // The first coupon with both flags "T" wins; a default coupon that is not usable
                // is skipped, and no match leaves no coupon chosen.
                if ("T".equals(bean.getIs_default()) && "T".equals(bean.getIs_ok())) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.order_addr:
                // Asks for the address list with no extra fields; the reply arrives under
                // CODE_ADDRESS and opens the chooser.
                request(CODE_ADDRESS, C.ActionOAD, new HashMap<String, String>());
                break;
            case R.id.order_dispatch:
                chooseSendMode();
                break;
            case R.id.order_delivery:
                chooseDeliveryDate();
                break;
            case R.id.order_invoice:
                if (checkItem != null) {
                    Intent intent = new Intent(this, InvoiceChoiceActivity.class);
                    // The invoice screen gets the whole checkItem under "type" and hands back a
                    // changed copy under "checkItem".
                    intent.putExtra("type", checkItem);
                    AppUtils.startActivityForResultWithSlide(intent, this, InvoiceChoiceActivity.REQUEST_CODE);
                }
                break;
            case R.id.rl_discounts:
                Intent intent = new Intent(this, DiscountActivity.class);
                intent.putExtra(DiscountActivity.EXTRA_ACTION_KEY, DiscountActivity.ACTION_SELECT_DISCOUNT);
                // The coupon list is copied into an ArrayList so it can travel as an extra; the
                // current coupon id, or -1 for none, marks the preselected one.
                intent.putExtra("discounts", new ArrayList<>(checkItem.getCoupon_list()));
                intent.putExtra("defaultDiscountsId", coupon == null ? -1 : coupon.getGrant_coupon_id());
                AppUtils.startActivityForResultWithSlide(intent, this, REQUEST_DISCOUNT);
                break;
            case R.id.order_list:
                // The goods name list toggles between shown and hidden on each tap of the order
                // row.
                llList.setVisibility(llList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.addBtn:
                submitOrder();
                break;
            default:
                break;
        }
    }

    private void chooseSendMode() {
        final List<String> modes = checkItem == null ? null : checkItem.getSend_mode();
        // Without send modes the tap does nothing.
        if (modes == null || modes.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this).setItems(modes.toArray(new String[modes.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sdMethod.setText(modes.get(which));
                    }
                }).show();
    }

    private void chooseDeliveryDate() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month starts at 0, so 1 is added; year, month and day are
                // zero-padded and joined with dashes.
                timeV.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum date is the current moment, so past days cannot be picked.
        dialog.getDatePicker().setMinDate(c.getTimeInMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, keeping the invoice and coupon as they were.
        if (data == null) {
            return;
        }
        if (requestCode == InvoiceChoiceActivity.REQUEST_CODE && resultCode == 5) {
            // The returned checkItem replaces the old one whole; only showAmounts runs, which
            // redraws the amounts and the invoice name.
            checkItem = (CheckResult.CheckItem) data.getSerializableExtra("checkItem");
            showAmounts();
        } else if (requestCode == REQUEST_DISCOUNT && resultCode == 6) {
            // The picked coupon replaces the current one, and the amounts are redrawn with its
            // value.
            coupon = (CheckResult.CouponListBean) data.getSerializableExtra("discounts");
            showAmounts();
        }
    }

    private void submitOrder() {
        if (checkItem == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.skey);
        // cart_mark is sent exactly as the intent gave it.
        params.put("cart_mark", cartMark);
        // A missing address or coupon is sent as an empty string rather than left out.
        params.put("address_id", address == null ? "" : address.getAddress_id());
        params.put("send_mode", sdMethod.getText().toString());
        params.put("delivery_date", timeV.getText().toString());
        params.put("remark", extraInfo.getText().toString());
        params.put("coupon_id", coupon == null ? "" : String.valueOf(coupon.getGrant_coupon_id()));
        CheckResult.CheckClient client = checkItem.getClient();
        // Invoice fields are sent only when checkItem has a client; otherwise those keys are
        // absent.
        if (client != null) {
            params.put("invoice_type", client.getInvoiceType());
            params.put("invoice_title", client.getInvoice_title());
            params.put("invoice_content", client.getInvoiceContent());
            params.put("bank", client.getBank());
            params.put("bank_account", client.getBank_account());
            params.put("taxpayer_number", client.getTaxpayer_number());
        }
        Map<String, String> request = new HashMap<>();
        request.put(C.Controller, C.ControllerDH);
        request.put(C.Action, C.ActionCSB);
        request.put(C.Value, JsonUtils.toJson(params));
        LoadingDialog.show(this, "提交中...");
        // The reply comes back under CODE_SUBMIT, which networkFailure uses to pick its message.
        HttpHelper.request(this, this, C.BaseUrl, CODE_SUBMIT, request);
    }

    /** Takes the ordered lines out of the local cart. */
    private void removeOrderedLines() {
        // The ordered lines are matched to cart lines by price id.
        List<String> ordered = new ArrayList<>();
        if (checkItem.getGoods_list() != null) {
            for (CheckResult.CheckGoods goods : checkItem.getGoods_list()) {
                ordered.add(goods.getPrice_id());
            }
        }
        // The account's cart is read before it is deleted, because the delete clears every line
        // and the lines to keep are saved back from this copy.
        List<SimpleCartItem> items = DataManager.getCartItems(AppUtils.accountsId);
        DataManager.deleteCartItems(AppUtils.accountsId);
        int left = 0;
        if (items != null) {
            for (SimpleCartItem item : items) {
                if (!ordered.contains(item.getPriceId())) {
                    DataManager.saveCartItem(item, 2);
                    left++;
                }
            }
        }
        // The cart count becomes the number of lines kept: 5 cart lines with 2 of them ordered
        // leave "3".
        if (DhbApplication.config != null) {
            DhbApplication.config.setCart_count(String.valueOf(left));
        }
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_ADDRESS) {
            // The address list is parsed only when refused(result) is false; either way the return
            // skips the submit handling below.
            if (!refused(result)) {
                chooseAddress(JsonUtils.fromJson(result.toString(), AddressListResult.class).getData().getList());
            }
            return;
        }
        String text = String.valueOf(result);
        // An order counts as placed only when the reply is JSON with code "100"; any other reply
        // shows the reply's message, or "提交失败" when it has none.
        if (JsonUtils.isJson(text) && "100".equals(JsonUtils.getValue(text, "code"))) {
            // The cart is cleaned before anything else, so it is already updated when the detail
            // screen opens.
            removeOrderedLines();
            MessageUtils.showToast(this, "提交成功");
            Object ordersId = JsonUtils.getValue(text, "data", "orders_id");
            // Without an orders_id in the reply the screen just finishes, with no detail opened.
            if (ordersId != null) {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                intent.putExtra("orderid", ordersId.toString());
                AppUtils.startActivityWithSlide(intent, this);
            }
            finish();
        } else {
            Object message = JsonUtils.isJson(text) ? JsonUtils.getValue(text, "message") : null;
            MessageUtils.showToast(this, message == null ? "提交失败" : message.toString());
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        // Only a failed submit says "提交失败"; a failed address load says "加载失败".
        MessageUtils.showToast(this, code == CODE_SUBMIT ? "提交失败" : "加载失败");
    }
}
