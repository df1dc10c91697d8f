/*
 * Hosts every page of one managed order in a single container. showPage turns a page code and its
 * argument into a fragment, sets the title and the right-hand button, records the title in a list
 * kept beside the back stack, and pushes the fragment under its class name. back() pops one page
 * and uses that list and the uncovered fragment to restore the title and button. Right-hand button
 * clicks go to the topmost page by scanning fragments from the end, and lead to another page, to
 * printing, or to a server request. Replies come back by tag through networkSuccess and
 * networkFailure, where success often pops pages again and sets needRefresh so the detail page
 * reloads.
 */
package rs.dhb.manager.order.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.order.activity.ShowExtraFragment;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.view.DHBConfirmDialog;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.tencent.open.utils.Global;
import com.umeng.analytics.MobclickAgent;

import data.dhb.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.me.activity.MPrintPreviewActivity;
import rs.dhb.manager.me.activity.PrintSettingActivity;
import rs.dhb.manager.order.model.MOrderAddressModel;
import rs.dhb.manager.order.model.MOrderDetailResult;
import rs.dhb.manager.order.model.MSubmitReturnModel;
import rs.dhb.manager.placeod.activity.MNewPlaceODActivity;

/**
 * The activity is the NetworkCallback for every request it sends, so all replies meet in
 * networkSuccess and networkFailure and are told apart only by their tag numbers (508, 590, 591,
 * 1031).
 */
@SuppressLint("RestrictedApi")
public class MOrderDetailActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {

    /**
     * Page name reported to analytics when the screen resumes and pauses.
     */
    private static final String PAGE_NAME = "MOrderDetailActivity";
    //订单详情
    private static final int MODE_DETAIL = 1;
    //订单发票编辑
    private static final int MODE_INVOICE_EDIT = 2;

    @BindView(R.id.home_nav)
    RelativeLayout navgationBar;
    @BindView(R.id.ibtn_back)
    ImageButton backbtn;
    @BindView(R.id.home_title)
    TextView tvTitle;
    /**
     * btn1 is only ever hidden in this class; btn2 is the single action button, and its label and
     * meaning change with the page on top.
     */
    @BindView(R.id.home_right1)
    TextView btn1;
    @BindView(R.id.home_right2)
    TextView btn2;

    /**
     * Read from the intent extra "id" and sent as orders_id in every request built here.
     */
    private String orderId;//订单id
    /**
     * Stored when the invoice page (500) opens and handed to the edit page (MODE_INVOICE_EDIT), so
     * the invoice page has to be opened before the editor.
     */
    private MOrderDetailResult.MInvoiceInfo invoiceInfo;//发票信息
    /**
     * Titles of opened pages in push order, kept beside the back stack so back() can put the
     * previous title back; code 1001 adds no entry because it pushes no page.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Once setRemark stores a non-null value, every later return to the detail page in back()
     * reloads the detail; nothing in this class sets it back to null.
     */
    private String remark;//接收订单留言

    private String orderNo; //订单编号
    /**
     * Set after a successful invoice or address change; only a back() that lands on the detail
     * page reloads and clears it, so the middle pages passed on the way keep it set.
     */
    private boolean needRefresh;
    public static boolean sFlag = false;
    /**
     * Delivery type read when pages 400, 408 and 3001 open; being public and static, it holds
     * whatever value outside code last stored, starting at -1.
     */
    public static int sDeliveryType = -1;//发货方式

    //联盟
    private boolean isUnion;

    /**
     * Lets other code open a page: type picks the page in showPage and arg2 becomes its argument,
     * while arg1 is ignored.
     */
    public DataListener networkListener = new DataListener() {
        @Override
        public void onEvent(int type, int arg1, Object arg2) {
            showPage(type, arg2);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回刷新商品清单
        if (requestCode == 9999) {
            // 9999 is the request code used when a copied order opens the editor in
            // networkSuccess; the goods list reloads only if it is still the last fragment, so any
            // other page on top is left alone.
            if (getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1) instanceof MOrderGoodsFragment) {
                MOrderGoodsFragment orderGoodsFragment = (MOrderGoodsFragment) getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
                orderGoodsFragment.loadGoods();
            }
        }
    }

    /**
     * The detail page is always pushed first, so it sits at index 0 of the fragment list; the
     * loops in refreshOutStore and fillSendGoodsInfo stop above that index.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceBundle) {
        // Saved pages are not restored: the screen starts again at the detail page below, so the
        // titles and the back stack stay one to one.
        super.onCreate(null);
        setContentView(R.layout.activity_m_order);
        ButterKnife.bind(this);
        //获取传入的订单id
        this.orderId = getIntent().getStringExtra("id");

        // isUnion is fixed for the whole screen and decides button visibility and the arguments of
        // several pages.
        isUnion = getIntent().getBooleanExtra("isUnion", false);
        //事件绑定
        setListeners();
        showPage(MODE_DETAIL, null);

        //进入编辑订单界面
        if (getIntent().getBooleanExtra("IsEditOrder", false)) {
            // With IsEditOrder the goods page (800) is stacked right on top of the detail page
            // with a null argument, so it gets no order data and its edit button stays hidden.
            showPage(800, null);
        }

    }

    /**
     * Only back and the right-hand button get listeners; btn1 has none.
     */
    private void setListeners() {
        backbtn.setOnClickListener(this);
        btn2.setOnClickListener(this);
    }

    /**
     * 更新留言
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 更新订单详情
     */
    public void updateDetail(String orderNo, boolean isBack) {
        // Only the first detail fragment in the list gets the new order number.
        List<Fragment> fms = getSupportFragmentManager().getFragments();
        for (Fragment fm : fms) {
            if (fm instanceof MOrderDetailFragment) {
                ((MOrderDetailFragment) fm).updateOrder(orderNo);
                break;
            }
        }
        if (isBack) {
            // Pops every entry above the detail page and keeps that entry itself, since flag 0 is
            // not inclusive and the name matches the one addToBackStack uses in showPage; titles
            // and buttons are not adjusted here.
            getSupportFragmentManager().popBackStackImmediate(MOrderDetailFragment.class.getName(), 0);
        }
    }

    /**
     * Every call hides both buttons first, so a case that does not show btn2 leaves it hidden, and
     * every case that builds a fragment appends one title for the page it pushes.
     */
    private void showPage(int type, Object args) {
        Fragment fragment = null;
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);

        // The args type depends on the code: Map for 100 and 200, List for 700, Object[] for 405,
        // 408 and 3002, String[] for 407 and 909, order data for 500, 800 and 900, and any
        // non-null object turned into text for 300, 400, 600 and 910; a wrong type throws
        // ClassCastException, and null where toString is called throws NullPointerException.
        switch (type) {
            case MODE_DETAIL: {
                //订单详情
                if (isUnion) {
                    // INVISIBLE rather than GONE keeps the button's space in the bar for union
                    // orders.
                    btn2.setVisibility(View.INVISIBLE);
                } else {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("打印");
                }
                tvTitle.setText("订单详情");
                titles.add("订单详情");
                fragment = MOrderDetailFragment.newInstance(this.orderId, getIntent().getStringExtra("company_id"), isUnion);
                break;
            }
            case MODE_INVOICE_EDIT: {
                //编辑发票信息
                btn2.setText("确定");
                btn2.setVisibility(View.VISIBLE);
                tvTitle.setText("编辑发票信息");
                titles.add("编辑发票信息");
                // Built from the invoiceInfo that page 500 stored.
                fragment = new MInvoiceEditFragment(invoiceInfo);
                break;
            }
            case 100: {
                //订单状态
                tvTitle.setText("订单状态");
                titles.add("订单状态");
                fragment = MOrderStatusFragment.newInstance((Map) args);
                break;
            }
            case 200: {
                //付款记录
                tvTitle.setText("付款记录");
                titles.add("付款记录");
                fragment = MPayRecordFragment.newInstance((Map) args);
                break;
            }
            case 300: {
                //预算详情
                tvTitle.setText("付款详情");
                titles.add("付款详情");
                fragment = MBudgetDetailFragment.newInstance(args.toString(), 0);
                break;
            }

            case 400: {
                //出库记录/发货记录页面
                tvTitle.setText("出库/发货记录");
                titles.add("出库/发货记录");
                // The list page gets the shared delivery type as it stands when the page opens.
                fragment = MOutStoreFragment.newInstance(args.toString(), sDeliveryType, isUnion);
                break;
            }
            case 405: {
                //出库清单
                tvTitle.setText("商品清单");
                titles.add("商品清单");
                // args is Object[] holding the order id and the goods list.
                fragment = MOrderOutGoodsFragment.newInstance(((Object[]) args)[0].toString(), (List) ((Object[]) args)[1]);
                break;
            }

            case 406: {
                //出库商品清单>发货信息
                tvTitle.setText("物流信息");
                titles.add("物流信息");
                fragment = MShipsInfoFragment.newInstance((OrderDetailResult.OrderShipsList) args);
                break;
            }
            case 407: {
                //商品清单
                tvTitle.setText("商品清单");
                titles.add("商品清单");
                // args is String[] with two entries; unlike 405, this uses the three-argument
                // factory that also takes isUnion.
                fragment = MOrderOutGoodsFragment.newInstance(((String[]) args)[0], ((String[]) args)[1], isUnion);
                break;
            }
            case 408: {
                if (isUnion && sDeliveryType == 0) {//联盟且发货方式为0时，这里显示发货清单
                    tvTitle.setText("发货清单");
                    titles.add("发货清单");
                } else {
                    //出库清单
                    tvTitle.setText("出库清单");
                    titles.add("出库清单");
                }
                fragment = MOutStoreGoodsFragment.newInstance(((Object[]) args)[0].toString(), sDeliveryType, isUnion);
                break;
            }
            case 500: {
                //订单发票信息
                invoiceInfo = ((MOrderDetailResult.MOrderDetailData) args).getInvoice();
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("编辑");
                tvTitle.setText("发票信息");
                titles.add("发票信息");
                fragment = MInvoiceFragment.newInstance(invoiceInfo, ((MOrderDetailResult.MOrderDetailData) args).getStatus());
                break;
            }
            case 600: {
                //订单附件
                tvTitle.setText("订单附件");
                titles.add("订单附件");
                fragment = MOrderExtraFileFragment.newInstance(args.toString(), false);
                break;
            }
            case 700: {
                //操作日志
                tvTitle.setText("操作日志");
                titles.add("操作日志");
                fragment = MOperateLogFragment.newInstance((List) args);
                break;
            }
            case 800: {
                //订单商品清单
                MOrderDetailResult.MOrderDetailData orderDetailData = (MOrderDetailResult.MOrderDetailData) args;
                tvTitle.setText("商品清单");
                titles.add("商品清单");
                fragment = MOrderGoodsFragment.newInstance(orderDetailData, isUnion);

                // 编辑 appears only for a non-union order whose status is 待审核; a null argument, as
                // passed from onCreate, hides it.
                if (orderDetailData != null && "待审核".equals(orderDetailData.getStatus()) && !isUnion) {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("编辑");
                } else {
                    btn2.setVisibility(View.GONE);
                }
                break;
            }
            case 900: {
                //收货地址
                tvTitle.setText("收货地址");
                titles.add("收货地址");
                fragment = MReceiveAddrListFragment.newInstance(((MOrderDetailResult.MOrderDetailData) args).getOrders_id(), null);
                break;
            }
            case 1000: {
                btn2.setText("确定");
                btn2.setVisibility(View.VISIBLE);
                tvTitle.setText("新增收货地址");
                titles.add("新增收货地址");
                // Bound to this activity's order id; its 确定 button is read in onClick, which sends
                // the address with tag 508.
                fragment = new MReceiveAddrAddFragment(orderId, null);
                break;
            }
            // Pushes no page: fragment stays null, so nothing is added and no title is recorded.
            // The address is sent with tag 590 and shown on the detail page at once, before any
            // reply; networkFailure reloads the detail on failure, and no success branch handles
            // 590.
            case 1001: {
                //修改订单收货地址
                if (isUnion) {
                    btn2.setVisibility(View.INVISIBLE);
                } else {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("打印");
                }
                // One request is sent for each detail fragment found in the list.
                for (Fragment detailFragment : getSupportFragmentManager().getFragments()) {
                    if (detailFragment instanceof MOrderDetailFragment) {
                        MOrderAddressModel model = (MOrderAddressModel) args;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("skey", AppUtils.managerSkey);
                        params.put("orders_id", this.orderId);
                        params.put("consignee", model.getConsignee());
                        params.put("consignee_contact", model.getConsignee_contact());
                        params.put("consignee_phone", model.getConsignee_phone());
                        params.put("consignee_address", model.getConsignee_address());
                        params.put("city_id", model.getCity_id());
                        Map<String, String> requestParams = new HashMap<String, String>();
                        requestParams.put("c", "OrderManager");
                        requestParams.put("a", "updateInfoAddress");
                        // The fields travel as one JSON string in val, with c and a naming the
                        // server handler, the same shape as every request here.
                        requestParams.put("val", JsonUtils.toJson(params));
                        HttpHelper.request(this, C.BaseUrl, 590, requestParams);
                        ((MOrderDetailFragment) detailFragment).updateAddress((MOrderAddressModel) args);
                    }
                }
                break;
            }
            case 1200: {
                tvTitle.setText("订单留言");
                titles.add("订单留言");
                fragment = new MOrderCommentNewFragment(this.orderId);
                break;
            }
            case 910: {
                //查看附件
                tvTitle.setText("附件");
                titles.add("附件");
                fragment = ShowExtraFragment.newInstance(args.toString());
                break;
            }
            case 909: {
                //上传订单附件
                tvTitle.setText("新增附件");
                titles.add("新增附件");
                String[] arr = (String[]) args;
                fragment = MOrderUpdateFragment.newInstance(Integer.parseInt(arr[0]), arr[1]);
                break;
            }
            case 3001: {
                //填写发货信息
                tvTitle.setText("填写发货信息");
                titles.add("填写发货信息");
                fragment = MSendGoodsInfoFragment.newInstance(args == null ? null : args.toString(), isUnion, sDeliveryType);
                break;
            }
            case 3002: {
                //选择物流公司
                tvTitle.setText("选择物流公司");
                titles.add("选择物流公司");
                Map logParams = null;
                List boxModels = null;
                if (args instanceof Object[]) {
                    Object[] objects = (Object[]) args;
                    logParams = (Map) objects[0];
                    boxModels = (List) objects[1];
                }
                fragment = MLogisticsChoiseFragment.newInstance(logParams, boxModels);
                break;
            }
        }
        // Added over the previous page instead of replacing it, so lower pages stay in
        // getFragments and onClick can reach them; the tag uses getClass().toString(), but the
        // back stack name uses getName(), which updateDetail pops by.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_framel, fragment, fragment.getClass().toString()).addToBackStack(fragment.getClass().getName()).commit();
        }
    }

    /**
     * 刷新出库记录
     */
    public void refreshOutStore(String orderNo) {
        // Closes the top page, then has each outbound-record page still stacked refresh, after
        // passing the new order number to the detail page. back() only queues the pop, so the
        // count read in the loop still includes the page being closed.
        back();
        for (int i = getSupportFragmentManager().getBackStackEntryCount() - 1; i > 0; i--) {
            Fragment fm = getSupportFragmentManager().getFragments().get(i);
            if (fm != null && fm instanceof MOutStoreFragment) {
                updateDetail(orderNo, false);
                ((MOutStoreFragment) fm).refresh();
            }
        }
    }

    /**
     * 填写发货信息
     */
    public void fillSendGoodsInfo(String deliveryType, String deliveryNo) {
        // Closes the top page and passes the delivery type and number to any send-goods info page
        // below it.
        back();
        for (int i = getSupportFragmentManager().getBackStackEntryCount() - 1; i > 0; i--) {
            Fragment fm = getSupportFragmentManager().getFragments().get(i);
            if (fm != null && fm instanceof MSendGoodsInfoFragment) {
                ((MSendGoodsInfoFragment) fm).setLogistics(deliveryType, deliveryNo);
            }
        }
    }

    private void back() {
        // A single fragment means only the detail page is left, so going back closes the screen.
        if (getSupportFragmentManager().getFragments().size() == 1) {
            finish();
        } else {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                // A null entry at index 1 is also taken to mean only the first page remains, so
                // the titles are dropped and the screen closes.
                if ((getSupportFragmentManager().getFragments().get(i) == null) && (i == 1)) {
                    titles.clear();
                    finish();
                    return;
                }
            }
            // index is the stack depth before the pop, and the page coming into view sits at index
            // - 2 in titles and in the fragment list. For example, with detail plus invoice, index
            // is 2: a titles list of size 2 loses nothing, the title becomes titles[0] 订单详情, and
            // fragment 0 is checked below.
            int index = getSupportFragmentManager().getBackStackEntryCount();
            if (titles.size() > index) {
                titles.remove(index - 1);
            }
            if (titles.size() > 0 && titles.size() > (index - 1)) {
                tvTitle.setText(titles.get(index - 2));
            }

            // popBackStack only queues the pop, so the fragment list read below still holds the
            // page being closed, and index - 2 still points at the page coming into view.
            getSupportFragmentManager().popBackStack();
            if (getSupportFragmentManager().getFragments().get(index - 2) instanceof MOrderDetailFragment) {
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                // needRefresh is cleared only here, on arrival at the detail page.
                if ((this.remark != null) || needRefresh) {
                    needRefresh = false;
                    ((MOrderDetailFragment) getSupportFragmentManager().getFragments().get(index - 2)).loadDetail(orderId);
                }
            }
            // Only the invoice and detail pages get their button restored; for any other page
            // coming into view, btn2 keeps whatever state the closed page left.
            if (getSupportFragmentManager().getFragments().get(index - 2) instanceof MInvoiceFragment) {
                btn2.setText("编辑");
            } else if (getSupportFragmentManager().getFragments().get(index - 2) instanceof MOrderDetailFragment) {
                if (isUnion) {
                    btn2.setVisibility(View.INVISIBLE);
                } else {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("打印");
                }
            }
        }

    }

    /**
     * Replaces the default handling, so titles and buttons follow every pop.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause for analytics.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    public void onContainerClick(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                back();
                break;
            case R.id.home_right2: {

                // The scan runs from the last added fragment down, so the page on top is matched
                // first. For example, with detail, invoice and invoice edit open, the edit page at
                // index 2 matches and is saved, and the editor is not opened again.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();

                for (int i = fragments.size() - 1; i >= 0; i--) {
                    Fragment fragment = fragments.get(i);
                    if (fragment instanceof MReceiveAddrAddFragment) {
                        MReceiveAddrAddFragment frg = (MReceiveAddrAddFragment) fragment;
                        String client = frg.edtClient.getText().toString().trim();
                        String contact = frg.edtContact.getText().toString().trim();
                        String mobile = frg.edtPhone.getText().toString().trim();
                        String address = frg.tvAddress.getText().toString().trim();
                        String detailAddress = frg.tvDeailAddress.getText().toString().trim();

                        // Each break after a failed check leaves the scan loop, not the switch, so
                        // nothing else is tried for this click.
                        if (StringUtils.isEmpty(client)) {
                            MessageUtils.showToast(getApplicationContext(), "请输入客户名称");
                            LoadingDialog.dismiss();
                            break;
                        }
                        if (StringUtils.isEmpty(contact)) {
                            MessageUtils.showToast(getApplicationContext(), "请输入收货人");
                            LoadingDialog.dismiss();
                            break;
                        }
                        if (StringUtils.isEmpty(mobile)) {
                            MessageUtils.showToast(getApplicationContext(), "请输入手机号码");
                            LoadingDialog.dismiss();
                            break;
                        }
                        if (StringUtils.isEmpty(address)) {
                            MessageUtils.showToast(getApplicationContext(), "请输入收货地址");
                            LoadingDialog.dismiss();
                            break;
                        }

                        LoadingDialog.show(this, "");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("skey", AppUtils.managerSkey);
                        params.put("orders_id", orderId);
                        params.put("consignee", client);
                        params.put("consignee_contact", contact);
                        params.put("consignee_phone", mobile);
                        // The picked area and the detail line are joined with nothing between them
                        // into one address; the detail line is not required.
                        params.put("consignee_address", address + detailAddress);
                        // Requires the page to hold a selectedCity; a null value throws here.
                        params.put("city_id", frg.selectedCity.getCityId());//城市id
                        Map<String, String> requestParams = new HashMap<String, String>();
                        requestParams.put("c", "OrderManager");
                        requestParams.put("a", "updateInfoAddress");
                        requestParams.put("val", JsonUtils.toJson(params));
                        HttpHelper.request(this, C.BaseUrl, 508, requestParams);
                        break;
                    } else if (fragment instanceof MInvoiceFragment) {
                        // The invoice page opens the editor only while its own title is showing;
                        // otherwise the scan goes on to lower fragments.
                        if ("发票信息".equals(tvTitle.getText().toString())) {
                            showPage(MODE_INVOICE_EDIT, null);
                            break;
                        }
                    } else if (fragment instanceof MInvoiceEditFragment) {
                        /**
                         * 编辑状态，并点击保存数据
                         */
                        MInvoiceEditFragment editFrg = (MInvoiceEditFragment) fragment;
                        // A null result means the input was rejected, and the save stops before
                        // any request.
                        MOrderDetailResult.MInvoiceInfo info = editFrg.getInvoiceInfo();
                        if (info == null) {
                            MessageUtils.showToast(getApplicationContext(), "请输入有效数据");
                            break;
                        }
                        LoadingDialog.show(this, "");
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("skey", AppUtils.managerSkey);
                        param.put("orders_id", orderId);
                        param.put("invoice_type", info.getInvoice_type());
                        param.put("invoice_title", info.getInvoice_title());
                        param.put("invoice_content", info.getInvoice_content());
                        param.put("bank", info.getBank());
                        param.put("bank_account", info.getBank_account());
                        param.put("taxpayer_number", info.getTaxpayer_number());
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("c", "OrderManager");
                        params.put("a", "updateOrderInvoice");
                        params.put("val", JsonUtils.toJson(param));
                        // Tag 591; on success, networkSuccess pops the editor and the invoice page
                        // and reloads the detail.
                        HttpHelper.request(this, C.BaseUrl, 591, params);
                        break;
                    } else if (fragment instanceof MOrderGoodsFragment) {
                        //商品清单再来一单
                        copyOrder(orderId);
                        break;
                    } else if (fragment instanceof MOrderDetailFragment) {
                        // No break follows, so after printing the scan goes on to any lower
                        // fragments; the detail page is pushed first at index 0, where the loop
                        // ends.
                        printOrder();
                    }
                }
                break;
            }
        }
    }

    /**
     * 复制订单
     */
    private void copyOrder(String orderId) {
        // Asks the server for the order's goods; the reply, tagged 1031, fills the cart and opens
        // the order editor.
        LoadingDialog.show(this, "");
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("skey", AppUtils.managerSkey);
        params.put("orders_id", orderId);
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("c", "SynManager");
        requestParams.put("a", "synorderCopy");
        requestParams.put("val", JsonUtils.toJson(params));
        HttpHelper.request(this, url, 1031, requestParams);
    }

    private void printOrder() {
        // Printing depends on the printer state held in PrintSettingActivity's static fields;
        // without a connected printer, a dialog offers to open the print settings instead.
        if (PrintSettingActivity.printManager == null || !PrintSettingActivity.connected) {
            new DHBConfirmDialog(MOrderDetailActivity.this, R.style.MyDialog,
                    "未连接打印设备\n1、检查蓝牙打印机是否正常开机。\n2、检查手机蓝牙是否开启。",
                    "取消", "去设置",
                    new DHBConfirmDialog.ConfirmDialogListener() {

                        @Override
                        public void onConfirm(Dialog dialog) {
                            Intent intent = new Intent(MOrderDetailActivity.this, PrintSettingActivity.class);
                            AppUtils.startActivityWithSlide(intent, MOrderDetailActivity.this);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                    }).show();
        } else {
            Intent intent = new Intent(this, MPrintPreviewActivity.class);
            intent.putExtra("visible", true);
            intent.putExtra("order_id", orderId);
            AppUtils.startActivityWithSlide(intent, this);
        }
    }

    @Override
    public void networkSuccess(int tag, Object result) {
        // Each tag matches a request sent from this class; tag 590 has no branch here.
        switch (tag) {
            case 591:
                //刷新
                needRefresh = true;
                btn2.setVisibility(View.GONE);//隐藏确定
                //返回上一级页面
                back();
                // Two pops return to the detail page: first the top page, then the one under it.
                // The second is posted 300 ms later because popBackStack only queues its work; a
                // second back() run at once would read the same stack depth and set the wrong
                // title and button.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        back();
                    }
                }, 300L);
                // Shown after both pops are scheduled; the toast does not wait for them.
                MessageUtils.showToast(getApplicationContext(), "修改成功");
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Closes any soft keyboard still open from the edit page's fields.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                break;
            case 508:
                //添加收货地址成功
                needRefresh = true;
                MessageUtils.showToast(getApplicationContext(), "添加收货地址成功");
                // Same two-step return as 591; needRefresh makes the detail page reload when it
                // comes back into view.
                back();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        back();
                    }
                }, 300L);
                break;

            case 1031:
                //复制订单并跳转新订单
                MHomeActivity.cartGoods.clear();
                // The cart shared through MHomeActivity and DataManager is emptied before the
                // copied goods go in, so no older goods mix with them.
                DataManager.clearAll();
                MSubmitReturnModel returnModel = JsonUtils.fromJson(result.toString(), MSubmitReturnModel.class);
                // A reply that fails to parse or carries no data opens nothing.
                if (returnModel != null && returnModel.getData() != null) {
                    MHomeActivity.setCartGoods(returnModel.getData().getList(), true);
                    Intent intent = new Intent(this, MNewPlaceODActivity.class);
                    intent.putExtra("orders_id", orderId);
                    intent.putExtra("IsEditOrder", true);//编辑订单
                    intent.putExtra("client_id", returnModel.getData().getClient_id());
                    // Request code 9999 brings control back to onActivityResult, which reloads the
                    // goods page if it is still on top.
                    AppUtils.startActivityForResultWithSlide(intent, this, 9999);
                    MOrderValetActivity.isEditOrder = true;
                }
                break;
        }

    }

    @Override
    public void networkFailure(int tag, Object result) {
        // Every failed request shows the same toast, whatever its tag.
        MessageUtils.showToast(getApplicationContext(), "操作失败");
        // The detail page already shows the address of a failed update (590), so it is loaded
        // again from the server.
        if (tag == 590) {
            for (Fragment detailFragment : getSupportFragmentManager().getFragments()) {
                if (detailFragment instanceof MOrderDetailFragment) {
                    ((MOrderDetailFragment) detailFragment).loadDetail(orderId);
                }
            }
        }
    }
}
