/*
 * Shows the shopping cart and passes all loading, saving, deleting, selection and checkout work to
 * a CartPresenter, which calls back through the CartView methods below. onResume asks the
 * presenter to load data. loadCart parses the JSON into cartData, rebuilds goodsOrders (one row
 * group per merchant) and invalidOrders, then installs a new adapter. Adapter callbacks and clicks
 * change goodsOrders and the flat cartItems list, then updateSummary recalculates the totals.
 * cartItems, itemsById and cartSummary are shared with the presenter on almost every call.
 * itemFooterView is only inflated in showInvalidGoods, so loadCart's footer step depends on that
 * callback having run.
 */
package com.rs.dhb.shoppingcar.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.CartInvalidAdapter;
import com.rs.dhb.base.adapter.CartNewAdapter;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.shoppingcar.presenter.CartPresenter;
import com.rs.dhb.shoppingcar.view.CartView;
import com.rs.dhb.shoppingcar.model.CheckResult;
import com.rs.dhb.shoppingcar.model.OCartResult;
import com.rs.dhb.shoppingcar.model.OCartResult.OCartoption;
import com.rs.dhb.shoppingcar.model.OOptionsResult;
import com.rs.dhb.shoppingcar.model.OOptionsResult.GoodsOrder;
import com.rs.dhb.view.DHBConfirmDialog;
import com.rs.dhb.view.SuperTextView;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.collection.CollectionUtils;
import com.rsung.dhbplugin.date.DateUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.RealHeightExpandListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车界面
 */
public class CartActivity extends DHBActivity implements OnClickListener, CartView {
    /**
     * Page name reported to the umeng analytics agent in onResume and onPause.
     */
    private static final String TAG = "CartActivity";
    /**
     * Footer holding the invalid-goods list and its clear button; inflated once in
     * showInvalidGoods and reused on later loads.
     */
    LinearLayout cartFooterView;
    /**
     * Footer inflated in showInvalidGoods with its back_top view hidden; loadCart attaches it only
     * when there are three or more groups.
     */
    View itemFooterView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.shoppingcar_title)
    TextView titleV;
    @BindView(R.id.shoppingcar_back)
    ImageButton backBtn;

    @BindView(R.id.btn_layout)
    RelativeLayout crtTitleSelectLayout;
    @BindView(R.id.g_select)
    ImageButton titleSelectBtn;
    @BindView(R.id.group_title)
    TextView titleNameV;
    @BindView(R.id.list_button)
    TextView toListBtn;
    @BindView(R.id.crt_title_layout)
    LinearLayout crtTitleLayout;//标题栏LinearLayout

    @BindView(R.id.sc_layout)
    LinearLayout collectBtn;
    @BindView(R.id.edit)
    TextView editBtn;
    @BindView(R.id.show_hint)
    TextView shBtn;

    @BindView(R.id.bottom_bar)
    RelativeLayout submitLayout;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.addBtn)
    Button submitBtn;
    @BindView(R.id.select)
    ImageButton selectBtn;
    @BindView(R.id.price)
    TextView priceV;
    @BindView(R.id.price_info)
    TextView titlePriceInfoV;


    @BindView(R.id.nodata)
    LinearLayout noDataLayout;
    @BindView(R.id.btn_choise)
    TextView choiseBtn;
    @BindView(R.id.totle_goods)
    TextView selectInfoV;
    @BindView(R.id.price_layout)
    RelativeLayout priceInfoLayout;

    @BindView(R.id.listView)
    ExpandableListView listView;
    /**
     * Expandable list inside cartFooterView; stays null until invalid goods have been shown once,
     * so the expand and collapse loops check it.
     */
    private RealHeightExpandListView invalidListView;

    /**
     * Created at the end of onCreate; every view callback and listener goes through it.
     */
    private CartPresenter cartController;
    private CartNewAdapter cartAdapter;

    /**
     * Last successfully parsed cart; when loadCart receives null data it redraws from this value
     * instead of clearing it.
     */
    private OCartResult.OCartData cartData;
    /**
     * Flat list of item maps that the presenter updates, deletes from, checks and saves; its size
     * becomes the global cart count in saveCart.
     */
    private List<Map<String, String>> cartItems = new ArrayList<Map<String, String>>();
    /**
     * Filled by the presenter's loadLocalCart and saved together with cartItems in onPause and
     * before opening a detail page.
     */
    private Map<String, Map<String, String>> itemsById = new HashMap<String, Map<String, String>>();
    /**
     * Holds the selection snapshot taken when edit mode starts; restoreSelection reads it back
     * when edit mode ends or the cart is saved.
     */
    private Map<String, String> cartSummary = new HashMap<String, String>();
    /**
     * Merchant groups shown in the main list; group positions from the list and the adapter index
     * into it, and it is replaced on every load.
     */
    private List<GoodsOrder> goodsOrders = new ArrayList<GoodsOrder>();
    private List<GoodsOrder> invalidOrders = new ArrayList<GoodsOrder>();

    /**
     * scrollPosition is restored with setSelection after each reload. lastFirstPosition starts at
     * -1 so the first scroll event always refreshes the header.
     */
    private int scrollPosition = 0, lastFirstPosition = -1;//滚动监听

    private String currentCollaboratorId;//当前商户id
    /**
     * Per-merchant minimum-order text reported by the adapter (types 601 and 602); updateTitleBar
     * parses it for the header.
     */
    private Map<String, String> collaboratorInfo = new HashMap<String, String>();


    /**
     * 当前Item的回调
     */
    private GoodsListBigImgAdapter.GoodsImageListener itemListener = new GoodsListBigImgAdapter.GoodsImageListener() {

        // Dispatches adapter actions by type code: 300 deletes one item, 400 opens the goods
        // detail, 500 opens a merchant's goods list, 601 and 602 record merchant header text, and
        // any other code carries edited item data.
        @Override
        public void onAction(int type, int position, Object t, View v) {
            if (type == 300) {//删除单个商品
                String[] value = (String[]) t;
                String goods_id = value[0];
                String priceId = value[1];
                // The scroll position is saved before deleting so that the reload triggered by the
                // deletion returns near the same row.
                scrollPosition = listView.getFirstVisiblePosition();
                // value[1] is the price id; only that id goes to the presenter, and
                // deleteSubmitData runs after the local delete.
                cartController.deleteCartGoods(cartItems, new String[]{priceId});
                cartController.deleteSubmitData(cartItems, CartActivity.this);
            } else if (type == 400) {//跳转到商品详情
                //缓存购物车状态
                if (cartItems != null && !cartItems.isEmpty()) {
                    // Saves unsent local changes first so they are not lost while the detail page
                    // is open.
                    cartController.saveCartLocally(cartItems, itemsById);
                }

                Intent detailIntent = new Intent(CartActivity.this,
                        NewGoodsDetailActivity.class);
                detailIntent.putExtra("goodsItemId", t.toString());
                AppUtils.startActivityWithSlide(detailIntent, CartActivity.this);
            } else if (type == 500) {
                String[] params = (String[]) t;
                // params[0] is used as the merchant id and params[1] as the list title.
                openGoodsList(params[0], params[1]);
            } else if (type == 601) {
                if (t != null) {
                    // Type 601 always belongs to the first group, so the header is set from
                    // goodsOrders index 0 before any scrolling.
                    currentCollaboratorId = goodsOrders.get(0).getCollaborator_id();
                    collaboratorInfo.put(currentCollaboratorId, t.toString());
                    updateTitleBar(View.VISIBLE, 0, collaboratorInfo.get(currentCollaboratorId));
                }
            } else if (type == 602) {
                if (t != null) {
                    // Type 602 stores the text under the merchant of the group at position and
                    // redraws the header for that index.
                    collaboratorInfo.put(goodsOrders.get(position).getCollaborator_id(), t.toString());
                    updateTitleBar(View.VISIBLE, position, t.toString());
                }
            } else {
                // A map means one edited item. Its is_remark is copied into the matching option
                // for multi-option goods, or into single_data otherwise. The adapter is then
                // redrawn and the map is pushed into cartItems.
                if (t instanceof Map) {
                    Map<String, String> module = (Map<String, String>) t;
                    if ("T".equals(goodsOrders.get(position).getOptions())) {
                        List<OCartoption> option = goodsOrders.get(position).getOption_data();
                        for (int i = 0; i < option.size(); i++) {
                            // Options are matched by price id and the loop stops at the first
                            // match; e.g. priceId "p2" updates only the option whose price id is
                            // "p2".
                            if (option.get(i).getPrice_id().equals(module.get("priceId"))) {
                                option.get(i).setIs_remark(module.get("is_remark"));
                                break;
                            }
                        }
                    } else {
                        GoodsOrder goodsOrder = goodsOrders.get(position);
                        OCartoption sigle_data = goodsOrder.getSingle_data();
                        sigle_data.setIs_remark(module.get("is_remark"));
                    }
                    cartAdapter.notifyDataSetChanged();
                    cartController.updateCart(cartItems, module);
                } else if (t instanceof List<?>) {
                    // A list carries several edited items, and each one is applied to cartItems in
                    // turn.
                    List<Map<String, String>> submit = (List<Map<String, String>>) t;
                    for (Map<String, String> map : submit) {
                        cartController.updateCart(cartItems, map);
                    }
                }
                // Runs after both the map and the list branch so the bottom bar totals follow
                // every edit.
                updateSummary();
            }
        }

    };
    private int pendingFlag = 0;

    private int getListScrollOffset() {
        View c = listView.getChildAt(0);
        int scrollY = 0;
        if (c != null) {
            int position = listView.getFirstVisiblePosition();
            scrollY = -c.getTop() + position * c.getHeight();
        }
        return scrollY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // Binding must come before initListeners, which sets listeners on the bound views.
        ButterKnife.bind(this);

        initListeners();
        cartController = new CartPresenter(this);
    }

    /**
     * 初始化点击监听
     */
    private void initListeners() {
        // These views all route to onClick below; the header views get their listener later, in
        // updateTitleBar.
        shBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        selectBtn.setOnClickListener(this);
        choiseBtn.setOnClickListener(this);
        priceV.setOnClickListener(this);

        //设置下拉刷新
        refreshLayout.setEnableLoadmore(false);//不启用加载更多功能
        SinaRefreshView sinaRefreshView = new SinaRefreshView(this);
        refreshLayout.setHeaderView(sinaRefreshView);//设置头部view
        // The overload that takes only the layout is the refresh trigger; the overloads with a
        // fraction hide the floating header during the pull and show it again once the fraction is
        // back to 0.
        refreshLayout.setOnRefreshListener(new TwinklingRefreshLayout.a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.a(refreshLayout, fraction);
                crtTitleLayout.setVisibility(View.GONE);
            }

            @Override
            public void a(final TwinklingRefreshLayout refreshLayout) {
                // Passes the current cartItems, unlike onResume, which passes null.
                cartController.loadOrderData(CartActivity.this, cartItems);
            }

            @Override
            public void c(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.c(refreshLayout, fraction);
                //这里设置顶部悬浮栏的显示	//当松开刷新
                if (fraction == 0)
                    crtTitleLayout.setVisibility(View.VISIBLE);
            }
        });

        //滑动监听
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Reacts only when the first visible row changes, so scrolling within one row does
                // not rebuild the header.
                if (lastFirstPosition != listView.getFirstVisiblePosition()) {
                    lastFirstPosition = listView.getFirstVisiblePosition();
                    // The flat position is turned into a packed expandable position so the group
                    // of the top row can be read.
                    long packedPos = listView.getExpandableListPosition(lastFirstPosition);
                    ExpandableListView.getPackedPositionChild(packedPos);
                    int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);

                    // A negative group (no group at that position) falls back to group 0.
                    int index = (groupPos < 0) ? 0 : groupPos;

                    // With an empty list the merchant is left unchanged, and updateTitleBar then
                    // hides the header.
                    if (!CollectionUtils.isEmpty(goodsOrders))
                        currentCollaboratorId = goodsOrders.get(index).getCollaborator_id();
                    updateTitleBar(View.VISIBLE, index, collaboratorInfo.get(currentCollaboratorId));
                }
            }
        });
    }

    /**
     * 更新标题Bar
     *
     * @param visibility
     * @param index
     * @param info
     */
    private void updateTitleBar(int visibility, int index, String info) {
        // An empty or null list hides the header; an index of -1 leaves it as it is.
        if (goodsOrders != null && !CollectionUtils.isEmpty(goodsOrders)) {
            if (index == -1) return;
            crtTitleLayout.setVisibility(visibility);
            // The header is filled only if the group at index belongs to currentCollaboratorId, so
            // an index that no longer matches the current merchant changes nothing beyond
            // visibility.
            if (View.VISIBLE == visibility && currentCollaboratorId.equals(goodsOrders.get(index).getCollaborator_id())) {
                crtTitleSelectLayout.setOnClickListener(this);
                titleSelectBtn.setOnClickListener(this);
                toListBtn.setOnClickListener(this);
                // The checkbox mirrors the group-selected flag of this merchant's group, and the
                // tag keeps the merchant id for the click handlers.
                titleSelectBtn.setSelected(isGroupSelected(goodsOrders.get(index).getCollaborator_id()));
                titleNameV.setText(goodsOrders.get(index).getCollaborator_name());//店名
                titleNameV.setTag(goodsOrders.get(index).getCollaborator_id());
                // A merchant money value of zero hides the minimum-order row.
                if (Double.valueOf(goodsOrders.get(index).getCollaborator_money()) == 0) {
                    priceInfoLayout.setVisibility(View.GONE);
                } else {
                    priceInfoLayout.setVisibility(View.VISIBLE);
                    // The info text must contain a full-width comma. E.g. "起订￥100，还差￥30" gives
                    // "￥100" (from index 2 to the comma) as the minimum and "￥30" (from the last ￥
                    // to the end) as the shortfall, both shown in orange.
                    if (null != info && info.contains("，")) {
                        String priceInfo = "起订<font color='#ff6645'>" + info.substring(2, info.indexOf("，")) + "</font>，" +
                                "还差<font color='#ff6645'>" + info.substring(info.lastIndexOf("￥"), info.length()) + "</font>";
                        titlePriceInfoV.setText(Html.fromHtml(priceInfo));//起订与还差
                    }
                }
            }
        } else {
            crtTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the group-selected flag of the first order in the merchant's run that shows the
     * group title; false if none shows it.
     */
    private boolean isGroupSelected(String collaborator_id) {
        List<GoodsOrder> goodsOrders = getGroupOrders(collaborator_id);

        for (GoodsOrder goodsOrder : goodsOrders) {
            if (goodsOrder.isGroupTitleShown()) {
                return "T".equals(goodsOrder.getIs_group_selected());
            }
        }
        return false;
    }

    /**
     * Collects the first contiguous run of orders with this merchant id and stops at the first
     * other merchant after it. E.g. merchants A, A, B, A give the first two for A. An unknown id
     * gives an empty list.
     */
    private List<GoodsOrder> getGroupOrders(String collaborator_id) {
        List<GoodsOrder> goodsOrders = new ArrayList<>();
        String tempState = null;
        int count = -1;
        for (int i = 0; i < this.goodsOrders.size(); i++) {
            GoodsOrder goodsOrder = this.goodsOrders.get(i);
            if (goodsOrder.getCollaborator_id().equals(collaborator_id)) {
                goodsOrders.add(goodsOrder);
                if (tempState == null) {
                    tempState = "F".equals(goodsOrder.getIs_selected()) ? "F" : tempState;
                    count = count == -1 ? i : count;
                }
            } else {
                if (!goodsOrders.isEmpty()) return goodsOrders;
            }
        }
        return goodsOrders;
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        com.umeng.analytics.MobclickAgent.onResume(this);

        // Every return to the screen reloads the cart and keeps the current top row, so the list
        // reopens near the same place.
        scrollPosition = listView.getFirstVisiblePosition();
        cartController.loadOrderData(this, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        com.umeng.analytics.MobclickAgent.onPause(this);

        //缓存临时购物车数据
        cartController.saveCartLocally(cartItems, itemsById);
    }

    /**
     * Consumes every key release. Only the back key triggers saveCart; in this class the screen is
     * closed only by onSubmitSuccess.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        finishThis(keyCode);
        return true;
    }

    /**
     * 返回时保存当前购物车的状态
     *
     * @param keyCode
     */
    private void finishThis(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                saveCart();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the pre-edit selection before checking, so selections cleared by edit mode are not
     * what gets checked. checkCart is called with false here and with true for ordering. The cart
     * count is then copied from cartItems' size.
     */
    private void saveCart() {
        //重置选择状态
        Log.e("test finishThis", DateUtils.format("yyyy-MM-dd HH:mm:ss:SSS"));
        cartController.restoreSelection(cartSummary, goodsOrders, cartItems);
        cartController.checkCart(cartItems, this, false);
        // The global config may be null, in which case only the presenter's saveCartCount records
        // the count.
        if (DhbApplication.config != null)
            DhbApplication.config.setCart_count(String.valueOf(cartItems.size()));
        cartController.saveCartCount(CartActivity.this, cartItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shoppingcar_back:
                saveCart();
                break;
            case R.id.show_hint:
                // Expanded or collapsed is judged from group 0 only, and every group is then set
                // to the opposite state.
                setGroupsExpanded(!listView.isGroupExpanded(0));
                break;
            case R.id.edit:
                cartController.loadCart();
                break;
            case R.id.select:
                // Select-all acts on the bottom button's current state: "T" or "F" is written to
                // every order and item, and the header checkbox is set to match.
                if (!selectBtn.isSelected()) {
                    cartController.setAllSelected(goodsOrders, cartItems, "T");
                    titleSelectBtn.setSelected(true);
                } else {
                    cartController.setAllSelected(goodsOrders, cartItems, "F");
                    titleSelectBtn.setSelected(false);
                }
                cartAdapter.refresh();
                break;
            case R.id.price:
                // Tapping the price behaves like tapping the submit button.
                submitBtn.performClick();
                break;
            case R.id.addBtn:
                // The button label chooses the action; toggleEditMode switches it between 下单
                // (order) and 删除 (delete).
                if (submitBtn.getText().toString().equals("下单")) {//下单
                    cartController.checkCart(cartItems, CartActivity.this, true);
                    cartController.saveCartCount(CartActivity.this, cartItems);
                } else if (submitBtn.getText().toString().equals("删除")) {//删除
                    new DHBConfirmDialog(CartActivity.this, R.style.MyDialog, "要删除所选商品吗?", "取消", "删除",
                            new DHBConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    // The scroll position is kept before the selected goods are
                                    // deleted so the reload can return to it.
                                    scrollPosition = listView.getFirstVisiblePosition();
                                    cartController.deleteSelectedGoods(CartActivity.this, goodsOrders, cartItems);
                                    cartController.deleteSubmitData(cartItems, CartActivity.this);
                                    dialog.dismiss();
                                }
                            }).show();
                }
                break;
            case R.id.sc_layout:
                cartController.followGoods(cartItems, CartActivity.this);
                break;
            case R.id.btn_layout:
            case R.id.list_button:
                // The header name's tag holds the merchant id set by updateTitleBar.
                openGoodsList(titleNameV.getTag().toString(), titleNameV.getText().toString());
                break;
            case R.id.clearn://清空无效宝贝
                // Builds a comma-separated id list and removes the trailing comma; e.g. invalid
                // goods 11 and 12 give "11,12".
                StringBuffer sb = new StringBuffer();
                for (GoodsOrder goodsOrder : invalidOrders) {
                    sb.append(goodsOrder.getGoods_id()).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                cartController.clearInvalidData(CartActivity.this, sb.toString());
                break;
            case R.id.btn_choise:
                // The flag tells the home screen to open its category tab; the cart is saved after
                // the new screen is started.
                AppUtils.openCategoryTab = true;
                Intent intent = new Intent(this, HomeActivity.class);
                AppUtils.startActivityWithSlide(intent, this);
                saveCart();
                break;
            case R.id.g_select:
                // Toggles the header checkbox and writes the new state to every order in the
                // merchant's first run. Multi-option goods (no single_data) mark every option, and
                // single goods mark their single_data.
                boolean g_isSelected = !titleSelectBtn.isSelected();
                titleSelectBtn.setSelected(g_isSelected);
                if (titleNameV.getTag() != null) {
                    List<GoodsOrder> goodsOrders = getGroupOrders(titleNameV.getTag().toString());
                    for (GoodsOrder goodsOrder : goodsOrders) {
                        goodsOrder.setIs_group_selected(g_isSelected ? "T" : "F");
                        if (goodsOrder.getSingle_data() == null) {
                            goodsOrder.setIs_selected(g_isSelected ? "T" : "F");
                            List<OCartoption> option = goodsOrder.getOption_data();
                            for (OCartoption op : option) {
                                op.setIs_selected(g_isSelected ? "T" : "F");
                            }
                        } else {
                            goodsOrder.setIs_selected(g_isSelected ? "T" : "F");
                            goodsOrder.getSingle_data().setIs_selected(g_isSelected ? "T" : "F");
                        }
                    }
                    cartAdapter.refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expands or collapses every group in both the main list and the invalid list; the button
     * label then names the opposite action.
     */
    @SuppressLint("NewApi")
	private void setGroupsExpanded(boolean expanded) {
        if (expanded) {
            for (int i = 0; i < goodsOrders.size(); i++) {
                listView.expandGroup(i, false);
            }
            if (invalidOrders != null && !invalidOrders.isEmpty() && invalidListView != null) {
                for (int i = 0; i < invalidOrders.size(); i++) {
                    invalidListView.expandGroup(i, false);
                }
            }
            shBtn.setText("折叠");
        } else {
            for (int i = 0; i < goodsOrders.size(); i++) {
                listView.collapseGroup(i);
            }
            if (invalidOrders != null && !invalidOrders.isEmpty() && invalidListView != null) {
                for (int i = 0; i < invalidOrders.size(); i++) {
                    invalidListView.collapseGroup(i);
                }
            }
            shBtn.setText("展开");
        }
    }

    /**
     * Opens the merchant's goods list with request code 0.
     */
    private void openGoodsList(String collaborator_id, String title) {
        Intent intent = new Intent(this, GoodsListActivity.class);
        intent.putExtra("collaborator_id", collaborator_id);
        intent.putExtra("title", title);
        AppUtils.startActivityForResultWithSlide(intent, this, 0);
    }

    /**
     * 加载购物车数据到界面
     *
     * @param netData
     */
    @SuppressLint("NewApi")
	@Override
    public void loadCart(Object netData, boolean init) {
        // Only the first load resets the scroll target to the top; later loads return to the saved
        // row.
        if (init) {    //第一次加载清空scrollY，以后都是方法加载
            scrollPosition = 0;
        }
        //刷新完毕
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.a();//结束刷新
            }
        });
        if (!goodsOrders.isEmpty()) goodsOrders.clear();
        // Null data reuses the previous cartData. If parsing fails, loading is hidden and the
        // method returns with goodsOrders already cleared.
        if (netData != null) {
            // 解析数据并更新显示
            OCartResult orderResult = JsonUtils.fromJson(netData.toString(), OCartResult.class);
            if (orderResult != null) {
                cartData = orderResult.getData();
            } else {
                cartController.showLoading(false);
                return;
            }
        }

        // A merchant list shows a dialog of the comma-split names; the notice toast appears only
        // when there is no such list.
        if (cartData != null && !StringUtils.isEmpty(cartData.getCollaborator())) {
            SuperTextView.DialogBuilder.create(this, R.style.MyDialog, null, cartData.getCollaborator().split(","), null, null)
                    .setAnimStyle(R.style.dialog_up_anim).show();
        } else if (cartData != null && !StringUtils.isEmpty(cartData.getNotice())) {
            MessageUtils.showToast(this, cartData.getNotice());
        }

        // Treated as empty when there is no cart, or when both the valid and the invalid list are
        // null or empty.
        if (cartData == null || (cartData.getInvalid_list() == null || cartData.getInvalid_list().isEmpty()) && (cartData.getList() == null || cartData.getList().isEmpty())) {
            cartController.refreshView();
            cartController.showLoading(false);
        } else {
            // The invalid-item warning is shown only on the first load.
            if (init)
                cartController.warnInvalidItems(this, cartData.getList());
            //准备无效数据并加载显示
            invalidOrders = cartController.unwrapSingleOptions(cartData.getInvalid_list());
            cartController.displayOrders(invalidOrders);//显示无效宝贝

            //准备按商户分类好的购物车数据并加载显示
            cartController.showLoading(true);
            // A new adapter is built on each load, and setSelection moves back to the saved row (0
            // after a first load).
            goodsOrders = cartController.normalizeOrders(cartData.getList());
            cartAdapter = new CartNewAdapter(goodsOrders, CartActivity.this);
            cartAdapter.setListener(itemListener);
            listView.setAdapter(cartAdapter);
            listView.setSelection(scrollPosition);

            //更新购物车集计信息
            priceV.setText(formatPrice("¥ " + cartData.getTotal_price()));
            updateSummary();

            setGroupsExpanded(true);
        }

        // The footer is added with three or more merchant groups and removed otherwise.
        if (goodsOrders.size() >= 3) {
            listView.addFooterView(itemFooterView);
            listView.invalidate();
        } else {
            listView.removeFooterView(itemFooterView);
            listView.invalidate();
        }

    }

    @Override
    public void toggleEditMode() {
        boolean edit;
        // The edit button's label decides the direction: 编辑 (edit) enters edit mode and swaps the
        // price for the collect button and delete.
        if (editBtn.getText().toString().equals("编辑")) {
            priceV.setVisibility(View.GONE);
            collectBtn.setVisibility(View.VISIBLE);
            submitBtn.setText("删除");
            editBtn.setText("完成");
            edit = true;
        } else {
            priceV.setVisibility(View.VISIBLE);
            collectBtn.setVisibility(View.GONE);
            submitBtn.setText("下单");
            editBtn.setText("编辑");
            edit = false;
        }

        for (GoodsOrder goodsOrder : goodsOrders) {
            // Each order carries the edit flag so the adapter can draw it in edit mode.
            goodsOrder.setEidt(edit);
        }

        // Entering edit mode saves the current selection into cartSummary and clears all
        // selections, so a delete starts with nothing selected; leaving edit mode restores the
        // saved selection.
        if (edit) {
            cartController.copySelectionState(cartSummary, cartItems);
            cartController.setAllSelected(goodsOrders, cartItems, "F");
        } else {
            cartController.restoreSelection(cartSummary, goodsOrders, cartItems);
        }
        if (cartAdapter != null) cartAdapter.refresh();
    }

    @Override
    public void showInvalidGoods(List<OOptionsResult.GoodsOrder> netData) {
        // The previous invalid section is reset first, and the footer is built only on the first
        // call that has data.
        cartController.refreshView();//隐藏无效宝贝
        //加载无效宝贝
        if (netData != null && !netData.isEmpty()) {
            if (cartFooterView == null) {
                cartFooterView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.cart_footer_layout, null, true);
                TextView cleanV = (TextView) cartFooterView.findViewById(R.id.clearn);
                cleanV.setOnClickListener(this);
                invalidListView = (RealHeightExpandListView) cartFooterView.findViewById(R.id.listView);
                // Returning true consumes group clicks, so invalid groups cannot be collapsed by
                // tapping.
                invalidListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // 分组不可点击收起
                        return true;
                    }
                });
            }

            // A new adapter is installed and the footer is added on each call that has data.
            CartInvalidAdapter adapter = new CartInvalidAdapter(getApplicationContext(), netData);
            invalidListView.setAdapter(adapter);
            listView.addFooterView(cartFooterView);
        }

        // Inflated again on every call, whether or not there are invalid goods.
        itemFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_footer_layout, null, true);
        itemFooterView.findViewById(R.id.back_top).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGoodsRemoved() {
        // After invalid goods are cleared, the local list is emptied, the presenter is called with
        // an empty price-id array, and the footer is removed.
        invalidOrders.clear();
        cartController.deleteCartGoods(cartItems, new String[]{});
        listView.removeFooterView(cartFooterView);
        // Loading is hidden only when both the valid and the invalid lists are now empty.
        if ((goodsOrders == null || goodsOrders.isEmpty()) && (invalidOrders == null || invalidOrders.isEmpty())) {
            cartController.showLoading(false);
        }
    }

    @Override
    public void hideFooters() {
        try {
            // Each footer is removed only if it exists; a ClassCastException thrown by
            // removeFooterView is caught and printed.
            if (cartFooterView != null) listView.removeFooterView(cartFooterView);
            if (itemFooterView != null) listView.removeFooterView(itemFooterView);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSummary() {
        // Totals come from the presenter. A null or empty result keeps the defaults and disables
        // the submit and price controls.
        Map<String, String> summary = cartController.calculateTotal(cartItems);
        String kind = "0", count = "0", price = "0.00", selected = "F";
        if (summary != null && summary.size() != 0) {
            kind = summary.get("kind");
            count = summary.get("count");
            price = summary.get("price");
            selected = summary.get("selected");
            submitBtn.setEnabled(true);
            submitBtn.setBackgroundResource(R.color.bg_logo);
            priceV.setEnabled(true);
            priceV.setBackgroundResource(R.color.bg_logo);
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setBackgroundResource(R.color.status_btn);
            priceV.setEnabled(false);
            priceV.setBackgroundResource(R.color.status_btn);
        }

        // E.g. kind "2" and count "5" show "已选2种5个".
        selectInfoV.setText("已选" + kind + "种" + count + "个");

        // Whole prices get ".00" appended, e.g. "12" becomes "¥ 12.00"; "12.5" is left as is.
        priceV.setText(formatPrice("¥ " + (price.contains(".") ? price : price + ".00")));

        // The select-all button follows the summary's selected flag; anything other than "T"
        // unchecks it.
        if (selected.equals("T")) {
            selectBtn.setSelected(true);
        } else {
            selectBtn.setSelected(false);
        }
    }

    @Override
    public void showFavoriteToast() {
        MessageUtils.showToast(getApplicationContext(), "已收藏");
    }

    @Override
    public void setEmptyState(boolean empty) {
        // True shows the bottom bar, hint and edit buttons and enables pull refresh; false shows
        // the empty layout and disables pull refresh.
        if (empty) {
            submitLayout.setVisibility(View.VISIBLE);
            shBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            submitLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
        } else {
            submitLayout.setVisibility(View.GONE);
            shBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            submitLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);//隐藏header与底部布局
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void goToConfirmOrder(Object data) {
        // If the check result cannot be parsed, nothing happens; otherwise its data and the cart
        // mark from the last loaded cart go to the confirm screen.
        CheckResult checkResult = JsonUtils.fromJson(data.toString(), CheckResult.class);
        if (checkResult != null) {
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("checkItem", checkResult.getData());
            intent.putExtra("cart_mark", cartData.getCart_mark());
            startActivity(intent);
        }
    }

    @Override
    public void onSubmitSuccess() {
        Log.e("test submitOK", DateUtils.format("yyyy-MM-dd HH:mm:ss:SSS"));
        // The only place in this class that closes the screen.
        finish();
    }

    @Override
    public void clearCartItems() {
        cartItems.clear();
    }

    @Override
    public void addCartItems(List<Map<String, String>> items) {
        // New items are appended to cartItems, then the presenter fills itemsById from local
        // storage.
        cartItems.addAll(items);
        cartController.loadLocalCart(itemsById);
    }

    @Override
    public void showDeletedToast() {
        MessageUtils.showToast(this, "已删除");
    }

    @Override
    public void hideLoading() {
        refreshLayout.a();
    }

    @Override
    public void showStockWarning() {
        // Reloads the cart with the current items.
        cartController.loadOrderData(this, cartItems);
    }

    @Override
    public void showCartFailure() {
        // Ends the refresh animation when the cart request fails.
        refreshLayout.a();
    }

    /**
     * Makes the part before the decimal point use a fixed size. E.g. "¥ 12.50" has its dot at
     * index 4, so "¥ 12" gets the span. Text without a dot stays unstyled.
     */
    private SpannableString formatPrice(String price) {
        SpannableString spanString = new SpannableString(price);
        if (price.contains(".")) {
            int index = price.indexOf(".");
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.dimen_30_dip));
            spanString.setSpan(absoluteSizeSpan, 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

}
