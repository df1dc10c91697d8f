/*
 * Runs a two-step order form inside one activity. The goods list is loaded once in onCreate,
 * filtered by the brand chips, and counted per goods or per option; confirm() then snapshots the
 * counted lines into lines and swaps the list adapter, and submit() posts them. The field lines is
 * the step flag that the next button, showStep, showTotal and onBackPressed all read: null means
 * the picking step, non-null the confirm step. Both requests go through request(), and the reply
 * reaches networkSuccess under its request code. Counts from MHomeActivity.cartGoods are merged
 * into the loaded goods, and that shared list is cleared only after a successful submit.
 */
package rs.dhb.manager.placeod.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.adapter.MOptionsPriceSetAdapter;
import rs.dhb.manager.adapter.MPlaceODAdapter;
import rs.dhb.manager.adapter.MSideSlipAdapter;
import rs.dhb.manager.adapter.MSingleNoOptionsAdapter;
import rs.dhb.manager.goods.model.MMultiPriceResult;
import rs.dhb.manager.goods.model.SideSlipBean;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.order.activity.MInvoiceChoiceActivity;
import rs.dhb.manager.placeod.model.MPLGoodsListResult;

/**
 * The manager's order for a client (extra "client_id"). First the company's goods (SynManager
 * synBaseGoods), narrowed by brand, with a quantity for each (a goods ordered by option: a count per
 * option, whose price may be set). The lines put into MHomeActivity.cartGoods before it opens (a copied
 * order with "buyAgain", an order being edited with "IsEditOrder" and "orders_id") start with their
 * counts and prices. Then the chosen lines, price and quantity editable, and the invoice of a new
 * order; submitting sends them (SynManager synOrders, with orders_id when editing). Leaving it gives
 * RESULT_OK back, so the screen that opened it for a result reloads.
 */
public class MNewPlaceODActivity extends DHBActivity implements MPlaceODAdapter.OnActionListener, NetworkCallback {
    /**
     * Request codes handed to HttpHelper and passed back to networkSuccess and networkFailure, so
     * the goods load can be told apart from the order submit.
     */
    private static final int CODE_GOODS = 1104;
    private static final int CODE_SUBMIT = 1105;

    /** The company's goods; those of the brands chosen are shown. */
    private List<MPLGoodsListResult.MPLGoodsList> allGoods = new ArrayList<>();
    /**
     * The filtered part of allGoods that goodsAdapter shows; the adapter was built on this same
     * list object, so showGoods refills it in place rather than replacing it.
     */
    private List<MPLGoodsListResult.MPLGoodsList> goods = new ArrayList<>();
    /** The order's lines, on the second step. */
    private List<MPLGoodsListResult.MPLGoodsList> lines;
    /**
     * One chip per distinct brand_id among the loaded goods, in first-seen order; the brand
     * adapter holds this same list.
     */
    private List<SideSlipBean> brands = new ArrayList<>();
    /**
     * Ids of the chips currently selected; empty means no filter.
     */
    private List<String> brandIds = new ArrayList<>();
    /**
     * Invoice fields sent with a new order; it starts with type "F", which showInvoice displays as
     * no invoice, and the chooser's result replaces the whole map.
     */
    private HashMap<String, String> invoice = new HashMap<>();
    private MPlaceODAdapter goodsAdapter;
    private RecyclerView listV;
    private RecyclerView brandsV;
    private TextView titleV;
    private TextView totalV;
    private TextView invoiceV;
    private TextView nextV;
    /**
     * The step-one title chosen in onCreate from the intent flags; showStep restores it when going
     * back from the confirm step.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_new_place_od);
        title = "代客下单";
        // When both flags are set, editing wins over buying again, because the else-if checks
        // IsEditOrder first.
        if (getIntent().getBooleanExtra("IsEditOrder", false)) {
            title = "编辑订单";
        } else if (getIntent().getBooleanExtra("buyAgain", false)) {
            title = "再来一单";
        }
        titleV = (TextView) findViewById(R.id.home_title);
        titleV.setText(title);
        String client = "客户编号：" + getIntent().getStringExtra("client_id");
        if (getIntent().getStringExtra("orders_id") != null) {
            client += "    订单编号：" + getIntent().getStringExtra("orders_id");
        }
        ((TextView) findViewById(R.id.place_od_client)).setText(client);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        totalV = (TextView) findViewById(R.id.place_od_total);
        invoiceV = (TextView) findViewById(R.id.place_od_invoice);
        invoiceV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MNewPlaceODActivity.this, MInvoiceChoiceActivity.class);
                intent.putExtra("invoiceParam", invoice);
                // The current invoice map goes to the chooser so it opens on the present choice;
                // the answer comes back in onActivityResult.
                AppUtils.startActivityForResultWithSlide(intent, MNewPlaceODActivity.this, MInvoiceChoiceActivity.REQUEST_INVOICE);
            }
        });
        nextV = (TextView) findViewById(R.id.place_od_next);
        nextV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lines doubles as the step flag: while it is null the user is still picking
                // goods, so the button builds the confirm step; otherwise it sends the order.
                if (lines == null) {
                    confirm();
                } else {
                    submit();
                }
            }
        });
        // showStep below reads invoicetype through showInvoice, so the default must be in place
        // before it runs.
        invoice.put("invoicetype", "F");

        // The adapter is bound to the goods list object itself; showGoods changes that list and
        // then notifies.
        goodsAdapter = new MPlaceODAdapter(R.layout.item_m_place_od, goods, false);
        goodsAdapter.setListener(this);
        listV = (RecyclerView) findViewById(R.id.place_od_list);
        listV.setLayoutManager(new LinearLayoutManager(this));
        brandsV = (RecyclerView) findViewById(R.id.place_od_brands);
        brandsV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MSideSlipAdapter brandAdapter = new MSideSlipAdapter(brands);
        // Several brands can be picked at once; valueChange receives the full selected list, not
        // just the change.
        brandAdapter.setMultiSelect(true);
        brandAdapter.setListener(new AdapterClickListener() {
            @Override
            public void valueChange(int position, Object selected) {
                // The id list is rebuilt from scratch on every change, so deselected brands drop
                // out of the filter.
                brandIds.clear();
                for (SideSlipBean brand : (List<SideSlipBean>) selected) {
                    brandIds.add(brand.getId());
                }
                showGoods();
            }

            @Override
            public void adapterViewClicked(int position, View view, Object obj) {
            }
        });
        brandsV.setAdapter(brandAdapter);
        // This runs before the goods arrive, so it shows the empty goods adapter and a total over
        // zero lines.
        showStep();

        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.managerSkey);
        // This is the only request made on open; the goods, the brand chips and the carried-over
        // counts all wait for its reply.
        request(CODE_GOODS, C.ActionSBG, val);
    }

    /**
     * Wraps the action's fields as JSON under "val", next to the controller and action names, and
     * shows the loading dialog before sending; the reply comes back with the same code.
     */
    private void request(int code, String action, Map<String, String> val) {
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerSYM);
        params.put("a", action);
        params.put("val", JsonUtils.toJson(val));
        LoadingDialog.show(this, "");
        HttpHelper.request(this, C.BaseUrl, code, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        // For either request, a reply whose code is not "100" only shows the server message, or a
        // fallback text, so a failed submit stays on the confirm step.
        if (!"100".equals(JsonUtils.getValue(result.toString(), "code"))) {
            Object message = JsonUtils.getValue(result.toString(), "message");
            MessageUtils.showToast(this, message == null ? "提交失败" : message.toString());
        } else if (code == CODE_GOODS) {
            // allGoods is replaced by the fresh list, while brands is only appended to here.
            allGoods = JsonUtils.fromJson(result.toString(), MPLGoodsListResult.class).getData();
            List<String> seen = new ArrayList<>();
            for (MPLGoodsListResult.MPLGoodsList one : allGoods) {
                // Every cart line is offered to every goods, and take() keeps a line only when its
                // price_id matches the goods or one of its options; for example, 40 goods and 3
                // cart lines make 120 take() calls.
                for (Object line : MHomeActivity.cartGoods) {
                    one.take((MPLGoodsListResult.MPLGoodsList) line);
                }
                // Goods without a brand_name add no chip, and seen keeps a single chip per
                // brand_id even when many goods share it.
                if (one.getBrand_name() != null && !seen.contains(one.getBrand_id())) {
                    seen.add(one.getBrand_id());
                    brands.add(new SideSlipBean(one.getBrand_id(), one.getBrand_name()));
                }
            }
            // The brand adapter was built on brands, so a notify is enough to show the new chips.
            brandsV.getAdapter().notifyDataSetChanged();
            // Shows the goods under the current filter, with a total that already includes the
            // counts just merged in.
            showGoods();
        } else {
            MessageUtils.showToast(this, getIntent().getStringExtra("orders_id") != null ? "订单已修改" : "下单成功");
            // The carried-over lines are used up once the order goes through, so the next order
            // screen starts empty.
            MHomeActivity.cartGoods.clear();
            // RESULT_OK tells the screen that opened this one to reload.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        // This only shows a toast: a failed goods load leaves the list empty, and a failed submit
        // stays on the confirm step.
        MessageUtils.showToast(this, code == CODE_GOODS ? "商品加载失败" : "提交失败");
    }

    /** The goods of the brands chosen (none chosen: all). */
    private void showGoods() {
        // Each call filters from allGoods, so counts set on goods that are now hidden survive a
        // brand change and still count in chosen() and the total.
        goods.clear();
        for (MPLGoodsListResult.MPLGoodsList one : allGoods) {
            if (brandIds.isEmpty() || brandIds.contains(one.getBrand_id())) {
                goods.add(one);
            }
        }
        goodsAdapter.notifyDataSetChanged();
        showTotal();
    }

    @Override
    public void onAction(int action, int pos, Object obj, View view) {
        if (action == MPlaceODAdapter.ACTION_ADD) {
            // pos is the row in the filtered goods list; it is used later to redraw only that row.
            chooseOptions((MPLGoodsListResult.MPLGoodsList) obj, pos);
        } else if (action == MPlaceODAdapter.ACTION_NUMBER_CHANGED || action == 200) {
            // 200: a price or number typed on the confirm step and Done (MSingleNoOptionsAdapter)
            showTotal();
        }
    }

    /** A count for each option of the goods, and a price set by hand where wanted. */
    private void chooseOptions(final MPLGoodsListResult.MPLGoodsList item, final int pos) {
        // The options adapter works on the goods' own option objects, so the removal and price
        // change below modify them in place.
        final RecyclerView optionsV = new RecyclerView(this);
        optionsV.setLayoutManager(new LinearLayoutManager(this));
        final MOptionsPriceSetAdapter adapter = new MOptionsPriceSetAdapter(item.getOptions());
        adapter.setListener(new AdapterClickListener() {
            @Override
            public void valueChange(int position, Object obj) {
            }

            @Override
            public void adapterViewClicked(final int position, View view, Object obj) {
                // A null view is the adapter's signal to remove the option; clearing its count
                // drops it from chosen() and from the next countOptions sum.
                if (view == null) {
                    // The option taken out of the order.
                    item.getOptions().get(position).setOptions_goods_num(null);
                    adapter.notifyItemChanged(position);
                    return;
                }
                final MMultiPriceResult.MOptionsList option = (MMultiPriceResult.MOptionsList) obj;
                final EditText priceV = new EditText(MNewPlaceODActivity.this);
                // Shows a decimal number keyboard, but the text is still checked with
                // StringUtils.isNumber before it is used.
                priceV.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                priceV.setText(option.getWhole_price());
                new AlertDialog.Builder(MNewPlaceODActivity.this).setTitle(option.getOptions_name() + " 价格")
                        .setView(priceV).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Input that is not a number is ignored without a message, and the
                                // earlier price stays.
                                if (StringUtils.isNumber(priceV.getText().toString())) {
                                    option.setPrice(priceV.getText().toString());
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }).show();
            }
        });
        optionsV.setAdapter(adapter);
        new AlertDialog.Builder(this).setTitle(item.getGoods_name()).setView(optionsV)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recomputes cart_num from the option counts: counts 2 and 3.5 give a sum
                        // of 5.5, formatted by ResourceUtils.formatNumber, while all-zero counts
                        // leave cart_num null.
                        item.countOptions();
                        // Only the tapped row is redrawn, at its position in the filtered list.
                        goodsAdapter.notifyItemChanged(pos);
                        showTotal();
                    }
                }).show();
    }

    /** The order's lines: each goods with a count, each option of a goods with a count. */
    private List<MPLGoodsListResult.MPLGoodsList> chosen() {
        // Walks allGoods rather than the filtered goods, so lines counted under a brand that is
        // now hidden still go into the order.
        List<MPLGoodsListResult.MPLGoodsList> chosen = new ArrayList<>();
        for (MPLGoodsListResult.MPLGoodsList one : allGoods) {
            if (one.isHasOptions()) {
                for (MMultiPriceResult.MOptionsList option : one.getOptions()) {
                    // Each option with a count above zero becomes its own line through optionLine,
                    // and an option goods' own cart_num is not used here; for example, options
                    // counted 2, 0 and 1 give two lines.
                    if (StringUtils.toDouble(option.getOptions_goods_num()) > 0) {
                        chosen.add(one.optionLine(option));
                    }
                }
            } else if (StringUtils.toDouble(one.getCart_num()) > 0) {
                // A plain goods goes in as the same object, so whatever the confirm step changes
                // on it is still there after going back; option lines are fresh copies on every
                // call.
                chosen.add(one);
            }
        }
        return chosen;
    }

    /** Second step: the chosen lines, their prices and quantities editable. */
    private void confirm() {
        List<MPLGoodsListResult.MPLGoodsList> chosen = chosen();
        // With nothing picked the screen stays on step one with a toast, and lines stays null.
        if (chosen.isEmpty()) {
            MessageUtils.showToast(this, "请选择商品");
            return;
        }
        // Setting lines switches the step; the snapshot stays fixed until going back, so showTotal
        // sums it instead of rebuilding it.
        lines = chosen;
        // The confirm adapter also reports through onAction, where its action 200 refreshes the
        // total.
        MSingleNoOptionsAdapter adapter = new MSingleNoOptionsAdapter(R.layout.item_m_place_od_line, lines);
        adapter.setListener(this);
        listV.setAdapter(adapter);
        showStep();
    }

    private void showStep() {
        // Every view that depends on the step is derived from lines alone, so calling this after
        // any change to lines keeps them consistent.
        boolean confirming = lines != null;
        titleV.setText(confirming ? "确认订单" : title);
        nextV.setText(confirming ? "提交订单" : "下一步");
        brandsV.setVisibility(confirming ? View.GONE : View.VISIBLE);
        // An order being edited keeps its invoice, which its detail edits.
        invoiceV.setVisibility(confirming && getIntent().getStringExtra("orders_id") == null ? View.VISIBLE : View.GONE);
        if (!confirming) {
            // Going back restores the goods adapter; the confirm adapter is set in confirm()
            // instead.
            listV.setAdapter(goodsAdapter);
        }
        showInvoice();
        showTotal();
    }

    private void showInvoice() {
        String type = invoice.get("invoicetype");
        // Types "P" and "Z" show a label plus the invoice title, and any other type, including the
        // default "F", reads as no invoice.
        String text = "P".equals(type) ? "普通发票  " + invoice.get("invoice_title")
                : "Z".equals(type) ? "增值税发票  " + invoice.get("invoice_title") : "不需要发票";
        invoiceV.setText("发票：" + text);
    }

    private void submit() {
        List<Map<String, String>> sent = new ArrayList<>();
        // Every line is checked before anything is sent: the first line with a bad price flag, a
        // bad number flag or a count of zero or less stops the submit and shows its name.
        for (MPLGoodsListResult.MPLGoodsList line : lines) {
            if (!line.isPriceOk() || !line.isNumberOk() || StringUtils.toDouble(line.getCart_num()) <= 0) {
                MessageUtils.showToast(this, "请检查商品的价格和数量：" + line.getGoods_name());
                return;
            }
            Map<String, String> item = new HashMap<>();
            // Option lines carry their option's price_id, set by optionLine, so each option is
            // ordered as its own priced item.
            item.put("price_id", line.getPrice_id());
            item.put("number", line.getCart_num());
            item.put("units", line.getCart_units());
            item.put("price", price(line));
            sent.add(item);
        }
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.managerSkey);
        val.put("client_id", getIntent().getStringExtra("client_id"));
        val.put("orders_id", getIntent().getStringExtra("orders_id"));
        // The lines go as a JSON string inside the val map, which request() then turns into JSON
        // again.
        val.put("goods", JsonUtils.toJson(sent));
        // Invoice fields go only with a new order, since an edited order keeps its invoice;
        // several map keys differ from the names sent, for example "point" is sent as invoice_tax.
        if (getIntent().getStringExtra("orders_id") == null) {
            val.put("invoice_type", invoice.get("invoicetype"));
            val.put("invoice_title", invoice.get("invoice_title"));
            val.put("invoice_content", invoice.get("invoicecontent"));
            val.put("bank", invoice.get("bank"));
            val.put("bank_account", invoice.get("bank_account"));
            val.put("taxpayer_number", invoice.get("taxpayer_number"));
            val.put("invoice_tax", invoice.get("point"));
        }
        request(CODE_SUBMIT, C.ActionOSSYN, val);
    }

    /** The price of one unit of the line as chosen: its own price, else the goods' price. */
    private static String price(MPLGoodsListResult.MPLGoodsList line) {
        // cart_price is used when it is a number; option lines start with cart_price null, so they
        // fall back to whole_price.
        return StringUtils.isNumber(line.getCart_price()) ? line.getCart_price() : line.getWhole_price();
    }

    /** Quantity × price of every line; container units count conversion_number base units each. */
    private void showTotal() {
        // On step one the total is rebuilt from the current counts; on step two it sums the fixed
        // lines.
        List<MPLGoodsListResult.MPLGoodsList> shown = lines != null ? lines : chosen();
        double total = 0;
        for (MPLGoodsListResult.MPLGoodsList line : shown) {
            double number = StringUtils.toDouble(line.getCart_num());
            // Container units are scaled to base units before pricing: 3 container units with
            // conversion_number 12 at price 2.5 count as 36 × 2.5 = 90.
            if ("container_units".equals(line.getCart_units())) {
                number *= StringUtils.toDouble(line.getConversion_number());
            }
            total += number * StringUtils.toDouble(price(line));
        }
        // The count of kinds is the number of lines, so a goods with two counted options counts as
        // two.
        totalV.setText("共" + shown.size() + "种    合计：¥" + ResourceUtils.formatPrice(total));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invoice chooser answers with result code 5.
        if (requestCode == MInvoiceChoiceActivity.REQUEST_INVOICE && resultCode == 5 && data != null) {
            // The chooser's map replaces the whole invoice, so any key it leaves out is gone.
            invoice = (HashMap<String, String>) data.getSerializableExtra("invoiceParam");
            showInvoice();
        }
    }

    @Override
    public void onBackPressed() {
        // On the confirm step, back returns to picking and keeps every count; only on step one
        // does it leave the screen.
        if (lines != null) {
            lines = null;
            showStep();
            return;
        }
        // RESULT_OK is set even when no order was placed, so the caller reloads whenever the
        // screen closes this way.
        setResult(RESULT_OK);
        finish();
    }
}
