/*
 * Loads one order and shows it as rows. Each row is paired with a page type in rowPages, so
 * onRowClick can open the matching page with the data it needs. start reads the arguments and
 * calls loadDetail; onReply stores the data, drops any chosen address and rebuilds the rows in
 * showDetail. The host refreshes the page through updateOrder, which reloads, and updateAddress,
 * which only redraws. Union orders use a different action and carry company_id in their requests.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.order.model.MOrderAddressModel;
import rs.dhb.manager.order.model.MOrderDetailResult;

/**
 * The first page of the order detail screen: the order (OrderManager ordersContent, or
 * getAffOrderInfo with the company for a union order) as rows; each row opens the page of that
 * part through the host's showPage types.
 */
public class MOrderDetailFragment extends MListFragment {
    private static final int CODE_DETAIL = 501;

    private String orderId;
    private String companyId;
    private boolean isUnion;
    private MOrderDetailResult.MOrderDetailData data;
    /** The address chosen on the address page, shown until the next reload. */
    private MOrderAddressModel address;
    /** The showPage type each row opens (0: none). */
    private final List<Integer> rowPages = new ArrayList<>();

    public static MOrderDetailFragment newInstance(String orderId, String companyId, boolean isUnion) {
        MOrderDetailFragment fragment = new MOrderDetailFragment();
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putString("companyId", companyId);
        b.putBoolean("isUnion", isUnion);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        orderId = getArguments().getString("orderId");
        companyId = getArguments().getString("companyId");
        isUnion = getArguments().getBoolean("isUnion");
        loadDetail(orderId);
    }

    public void loadDetail(String orderId) {
        // orderId is kept so later reloads and row taps use the last order requested.
        this.orderId = orderId;
        Map<String, String> val = new HashMap<>();
        val.put("orders_id", orderId);
        if (isUnion) {
            val.put("company_id", companyId);
        }
        request(CODE_DETAIL, C.ControllerOM, isUnion ? C.ActionUnionOrderContent : C.ActionOrderContent, val);
    }

    /** The order with this number changed elsewhere: reload it (null: the shown order). */
    public void updateOrder(String orderNo) {
        // Reloads when orderNo is null, when nothing is loaded yet, or when orderNo matches the
        // shown order's number. For example, "A1" while "A2" is shown does nothing.
        if (orderNo == null || data == null || orderNo.equals(data.getOrders_num())) {
            loadDetail(orderId);
        }
    }

    public void updateAddress(MOrderAddressModel address) {
        this.address = address;
        // Before the first reply there is nothing to redraw. The address is kept but then dropped
        // by onReply.
        if (data != null) {
            showDetail();
        }
    }

    @Override
    protected void onReply(int code, Object result) {
        MOrderDetailResult detail = JsonUtils.fromJson(result.toString(), MOrderDetailResult.class);
        // A reply that parses without data is treated as a failure, so the empty text shows
        // "加载失败".
        if (detail == null || detail.getData() == null) {
            networkFailure(code, result);
            return;
        }
        data = detail.getData();
        // A fresh load shows the order's own consignee again instead of the address chosen
        // earlier.
        address = null;
        // The delivery type is stored on the activity class only when it is numeric; otherwise the
        // previous value stays.
        if (StringUtils.isNumber(data.getDelivery_type())) {
            MOrderDetailActivity.sDeliveryType = Integer.parseInt(data.getDelivery_type());
        }
        showDetail();
    }

    private void showDetail() {
        List<String[]> rows = new ArrayList<>();
        // rowPages is rebuilt in step with rows, so row i always opens rowPages.get(i).
        rowPages.clear();
        add(rows, "订单号", data.getOrders_num(), 0);
        add(rows, "客户", data.getClient_name(), 0);
        add(rows, "下单时间", data.getCreate_date(), 0);
        add(rows, "订单状态", data.getStatus(), 100);
        // Joins count and total. For example, count "3" and total "12.50" give "3种    ¥12.50".
        add(rows, "商品清单", text(data.getGoods_count()) + "种    ¥" + text(data.getOrders_total()), 800);
        add(rows, "付款记录", data.getPay_status(), 200);
        add(rows, "出库/发货记录", data.getShip_status(), 400);
        if (address != null) {
            add(rows, "收货地址", text(address.getConsignee()) + " " + text(address.getConsignee_contact()) + " "
                    + text(address.getConsignee_phone()) + "\n" + text(address.getConsignee_address()), 900);
        } else {
            add(rows, "收货地址", text(data.getConsignee()) + " " + text(data.getConsignee_contact()) + " "
                    + text(data.getConsignee_phone()) + "\n" + text(data.getConsignee_address()), 900);
        }
        add(rows, "发票信息", invoiceName(data.getInvoice()), 500);
        add(rows, "订单附件", "查看", 600);
        add(rows, "操作日志", "查看", 700);
        add(rows, "订单留言", data.getRemark(), 1200);
        showRows(rows);
    }

    private void add(List<String[]> rows, String title, String value, int page) {
        rows.add(new String[]{title, text(value)});
        rowPages.add(page);
    }

    static String invoiceName(MOrderDetailResult.MInvoiceInfo invoice) {
        // Any type other than P or Z, including a null invoice, reads as "不需要发票". This matches the
        // F default of MInvoiceEditFragment.
        String type = invoice == null ? null : invoice.getInvoice_type();
        if ("P".equals(type)) {
            return "普通发票";
        } else if ("Z".equals(type)) {
            return "增值税发票";
        }
        return "不需要发票";
    }

    @Override
    protected void onRowClick(int position) {
        // Type 0 matches no case, so plain rows do nothing when tapped.
        switch (rowPages.get(position)) {
            case 100: {
                // LinkedHashMap keeps the three status entries in the order they are put.
                Map<String, String> status = new LinkedHashMap<>();
                status.put("订单状态", text(data.getStatus()));
                status.put("付款状态", text(data.getPay_status()));
                status.put("发货状态", text(data.getShip_status()));
                open(100, status);
                break;
            }
            case 200: {
                Map<String, String> params = new HashMap<>();
                params.put("orders_id", orderId);
                if (isUnion) {
                    params.put("company_id", companyId);
                }
                open(200, params);
                break;
            }
            case 400:
            case 600:
                // These pages get only the order id, while 500, 800 and 900 below get the whole
                // order data.
                open(rowPages.get(position), orderId);
                break;
            case 700:
                // A missing log is passed as an empty list, since the log page copies the list it
                // gets into an ArrayList.
                open(700, data.getOperate_log() == null ? new ArrayList<>() : data.getOperate_log());
                break;
            case 1200:
                open(1200, null);
                break;
            case 500:
            case 800:
            case 900:
                open(rowPages.get(position), data);
                break;
        }
    }
}
