/*
 * Drives the home screen as the HomeView of HomePresenter. The first layout starts loadHome, and
 * onConfigLoaded installs a copy of the app config, applies it and requests the remaining
 * sections. The show* callbacks then fill the banner pager, category and brand grids, notices,
 * tags, promotions and the paged goods grid. Goods rows carry quantities summed from the local
 * cart in DataManager, keyed by AppUtils.accountsId, and goodsId names the row that a plus, minus,
 * options dialog or IM event last touched, so only that row is recounted. Pull-to-refresh first
 * hands unsent cart lines to the presenter, while page and topicId carry the goods paging and tab
 * state between requests.
 */
package com.rs.dhb.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.adapter.homefragment.HomeBannerAdapter;
import com.rs.dhb.base.adapter.homefragment.HomeBrandAdapter;
import com.rs.dhb.base.adapter.homefragment.HomeCategoryAdapter;
import com.rs.dhb.base.adapter.homefragment.HomePromotionAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.im.ImCallbackListener;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.CartCountObserver;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.goods.model.EventIMData;
import com.rs.dhb.goods.model.EventInfo;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.home.presenter.HomePresenter;
import com.rs.dhb.home.view.HomeView;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.home.model.HomeBottomBean;
import com.rs.dhb.home.model.HomeMidBean;
import com.rs.dhb.home.model.HomeMultiResult;
import com.rs.dhb.home.model.HomeTopBean;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.me.activity.ADActivity;
import com.rs.dhb.me.activity.DiscountActivity;
import com.rs.dhb.me.bean.AboutDHBResult;
import com.rs.dhb.message.activity.DetailSingleMessageActivity;
import com.rs.dhb.message.model.IMLoginInfo;
import com.rs.dhb.quickbuy.activity.QuickBuyActivity;
import com.rs.dhb.sale.activity.SaleDetailActivity;
import com.rs.dhb.sale.activity.SaleListActivity;
import com.rs.dhb.search.activity.SearchActivity;
import com.rs.dhb.service.TinkerService;
import com.rs.dhb.utils.EventPoster;
import com.rs.dhb.utils.IMUtils;
import com.rs.dhb.utils.ItemClickListener;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.BadgeButton;
import com.rs.dhb.view.CodeInputDialog;
import com.rs.dhb.view.DHBDownloadDialog;
import com.rs.dhb.view.DiscountsDialog;
import com.rs.dhb.view.HomeScrollView;
import com.rs.dhb.view.MyLinePagerIndicator;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.UpdateDialog;
import com.rs.dhb.view.magicviewpager.AutoScrollViewPager;
import com.rs.dhb.view.magicviewpager.BannerPageTransformer;
import com.rs.dhb.view.other.GridItemDecoration;
import com.rs.dhb.view.other.HomeBrandGridItemDecoration;
import com.rsung.dhbplugin.common.BroadcastUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.DHBGridLayoutManager;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;
import com.rsung.dhbplugin.view.ObservableScrollView;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomeFragment extends DHBFragment implements HomeView {

    public static final String TAG = "HomeFragment";

    /**
     * Host activity, cast in onAttach. The scroll handling, nav title, cart badge and add
     * animation all read views from it, so the fragment only works inside HomeActivity.
     */
    private HomeActivity activity;
    /**
     * Listener handed in by loadHomeData. clearCart and onCartSubmitFailed both report to it with
     * onEvent(0, 0, null), so it must be set before either of them runs.
     */
    private DataListener presenter;
    /**
     * Created lazily by whichever of loadHomeData or requestHomeData runs first. The refresh,
     * paging, tab and item callbacks use it without a null check, so they rely on one of those two
     * having run.
     */
    private HomePresenter homePresenter;

    /**
     * Goods id of the row the user last acted on, or that an IM event named. updateCartCount and
     * updateCartItem refresh just that row, and a null or unmatched id makes updateCartCount
     * recount every row instead.
     */
    private String goodsId;

    /**
     * Pushes any locally stored cart lines to the server before reporting back; with an empty cart
     * it reports straight away with (0, 0, null). homePresenter is created here when the first
     * layout has not made it yet.
     */
    public void loadHomeData(DataListener presenter) {
        this.presenter = presenter;
        // Reads the unsent cart lines for the current account; a null result and an empty list are
        // both treated as nothing to submit.
        List<Map<String, String>> map = DataManager.getCartParams(AppUtils.accountsId);
        if ((map == null || map.size() == 0)) {
            // Reporting at once lets the listener go on without waiting for any request.
            presenter.onEvent(0, 0, null);
        } else {
            if (homePresenter == null) {
                homePresenter = new HomePresenter(this);
            }
            homePresenter.submitCart(map);
        }
    }

    /**
     * All six shortcut views share this handler. The config check comes first, so no destination
     * opens before the app configuration has loaded.
     */
    @OnClick({
        R.id.back_top, R.id.home_sch_sch, R.id.tv_quick_buy, R.id.tv_promotion, R.id.tv_all, R.id
        .tv_discounts
    }) public void onViewClicked(View view) {
        // Without config, a tap only shows a toast: an offline device gets the network message,
        // and otherwise the user is asked to pull down to refresh.
        if (DhbApplication.config == null) {
            if (!HttpHelper.isNetworkAvailable(activity)) {
                MessageUtils.showToast(activity, "网络未连接,请检查您的网络");
            } else {
                MessageUtils.showToast(activity, "系统加载失败，请下拉刷新");
            }
            return;
        }
        switch (view.getId()) {
            case R.id.tv_discounts://优惠券
                Intent intent = new Intent(getActivity(), DiscountActivity.class);
                intent.putExtra("DISCOUNT_ACTION", 2);
                intent.putExtra("DISCOUNT_HIDE_RIGHT", false);
                startActivity(intent);
                break;

            case R.id.home_sch_sch:
                openSearch();
                break;

            case R.id.back_top:
                // Scrolls the page itself back to the top; the scroll listener then hides the
                // floating search and tab bars again as the positions change.
                scrollView.smoothScrollTo(0, 0);
                break;

            case R.id.tv_quick_buy://首页快速下单
                Intent intent1 = new Intent(activity, QuickBuyActivity.class);
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;

            case R.id.tv_promotion://促销推荐更多
                startActivity(new Intent(activity, SaleListActivity.class));
                break;

            case R.id.tv_all://所有商品
                startActivity(new Intent(activity, GoodsListActivity.class));
                break;

        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //如果是隐藏，说明是切换到了其他页面，不需要更新cartCount
        if (!hidden) {
            updateCartCount();
        }
    }

    private void openSearch() {
        startActivity(new Intent(activity, SearchActivity.class));
    }

    @Override public void onAttach(Activity context) {
        super.onAttach(context);
        // onAttach(Activity) casts the host, so a host other than HomeActivity throws
        // ClassCastException here.
        this.activity = (HomeActivity) context;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // any container.
        View view = inflater.inflate(R.layout.fgm_home, null);
        ButterKnife.bind(this, view);
        //注册事件，接收IM传来的goodsId
        EventPoster.register(this);
        // initLayout reads the ButterKnife-bound views, so bind has to run before it.
        initLayout();
        return view;
    }

    @BindView(R.id.rootView) View rootView;
    @BindView(R.id.home_sv) HomeScrollView scrollView;
    @BindView(R.id.home_sch_sch) FrameLayout mSearchLayout;
    @BindView(R.id.ll_tab) LinearLayout mLlTab;
    @BindView(R.id.ll_float) LinearLayout mLlFloat;
    //商品列表RV
    @BindView(R.id.rv_goods) RecyclerView mRvGoods;
    //下拉刷新控件
    @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;

    /**
     * Floating search bar owned by HomeActivity. The scroll listener shows it in place of
     * navTitleView once the in-page search bar scrolls under it.
     */
    private View searchView;
    private View navTitleView;

    /**
     * Wires scrolling and refresh at once, but defers the first home request to the first global
     * layout, when on-screen positions and sizes exist.
     */
    private void initLayout() {
        navTitleView = ((HomeActivity) getActivity()).nav_title;
        searchView = ((HomeActivity) getActivity()).searchLayout;

        //初始化滑动事件
        initScrollListener();
        //初始化下拉刷新
        initRefresh();

        // The listener removes itself on its first call, so the request and the empty banner setup
        // run once per created view.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        refreshLayout.setNeedScroll(false);
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // measure(0, 0) measures the floating search view with unspecified size
                        // before it is first shown.
                        searchView.measure(0, 0);
                        requestHomeData();

                        // A null list builds the banner pager and indicator with zero pages, so
                        // both widgets are set up before any data arrives.
                        showBanners(null);
                    }
                });
    }

    /**
     * Runs on every scroll change and recomputes both floating bars from on-screen y positions, so
     * the result does not depend on the scroll direction or distance.
     */
    private void initScrollListener() {
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                    int oldx, int oldy) {
                //搜索框位置转换为屏幕坐标
                int[] locationInScreen = new int[2];
                int[] locationInScreen2 = new int[2];
                mSearchLayout.getLocationOnScreen(locationInScreen);
                searchView.getLocationOnScreen(locationInScreen2);
                // Example: with the in-page search bar's top at y 180 and the floating one at y
                // 200, 180 <= 200. The page has scrolled it under the floating bar, so the
                // floating bar shows and the nav title hides.
                if (locationInScreen[1] <= locationInScreen2[1]) {
                    //显示悬浮搜索框
                    navTitleView.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    //隐藏悬浮搜索框
                    navTitleView.setVisibility(View.VISIBLE);
                    searchView.setVisibility(View.GONE);
                }

                int[] locationInScreenTab = new int[2];
                int[] locationInScreenSearch = new int[2];
                mLlTab.getLocationOnScreen(locationInScreenTab);
                navTitleView.getLocationOnScreen(locationInScreenSearch);
                // The tab row floats once its top reaches the nav title's bottom edge. With the
                // title at y 0 and 120 px tall, a tab row at y 110 shows the floating copy and one
                // at y 130 hides it.
                if (locationInScreenTab[1] <= (locationInScreenSearch[1] + navTitleView.getMeasuredHeight())) {
                    //显示悬浮TabLayout
                    mLlFloat.setVisibility(View.VISIBLE);
                } else {
                    //隐藏悬浮TabLayout
                    mLlFloat.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRefresh() {
        // Load-more starts on; showBottomData turns it off once the server reports the last page.
        refreshLayout.setEnableLoadmore(true);
        SinaRefreshView headerView = new SinaRefreshView(getContext());
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new TwinklingRefreshLayout.a_2() {
            // Callback a runs a full refresh through refreshData.
            @Override public void a(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            // Callback b asks for the next page. page is raised before the request, and
            // showBottomData later replaces it with the page number the server returns.
            @Override public void b(TwinklingRefreshLayout refreshLayout) {
                homePresenter.loadGoods(topicId, ++page);
            }
        });
    }

    /**
     * Shared by the first layout and resetAndReload; the presenter is created here when
     * loadHomeData has not made it.
     */
    private void requestHomeData() {
        if (homePresenter == null) {
            homePresenter = new HomePresenter(this);
        }
        homePresenter.loadHome();
    }

    private void refreshData() {
        //先更新商品数量，再去下拉刷新
        List<Map<String, String>> map = DataManager.getCartParams(AppUtils.accountsId);
        if ((map == null || map.size() == 0)) {
            resetAndReload();
        } else {
            homePresenter.submitCartAndReload(map);
        }
    }

    private void resetAndReload() {
        // page 0 makes showBottomData clear the goods list, and a null topicId makes it build the
        // tabs again from the next response. The tab listeners are cleared first so no listener
        // from the old tabs can call loadGoods before setupTabs attaches new ones.
        page = 0;
        topicId = null;
        mTabLayoutGoods.clearOnTabSelectedListeners();
        mTabLayoutGoodsFloat.clearOnTabSelectedListeners();
        requestHomeData();
    }

    @BindView(R.id.tv_category_name) TextView mTvCategoryName;
    @BindView(R.id.tv_brand_name) TextView mTvBrandName;
    @BindView(R.id.rv_category) RecyclerView mRvCategory;
    @BindView(R.id.rv_brand) RecyclerView mRvBrand;
    @BindView(R.id.tv_promotion) TextView tvPromotion;
    @BindView(R.id.tv_discounts) TextView tvDiscounts;
    @BindView(R.id.rv_promotion) RecyclerView mRvPromotion;
    //商品列表TAB
    @BindView(R.id.tv_goods_name) TextView mTvGoodsName;
    @BindView(R.id.tab_layout_goods) TabLayout mTabLayoutGoods;
    //二楼商品列表TAB
    @BindView(R.id.tv_name_float) TextView mTvNameFloat;
    @BindView(R.id.tab_layout_goods_float) TabLayout mTabLayoutGoodsFloat;
    //底部线条
    @BindView(R.id.line_bottom) LinearLayout mLineBottom;
    @BindView(R.id.fgm_goods_act) AutoScrollViewPager vpBanner;
    @BindView(R.id.indicator_banner) MagicIndicator mBannerIndicator;
    @BindView(R.id.tv_all) TextView mTvAll;

    /**
     * Backing list of the goods adapter, shared by reference, so changes here need a notify call
     * before they show. An odd-length list is padded with a blank GoodsItem whose goods id is
     * null, and the loops that walk the list skip rows by that null id.
     */
    private List<GoodsItem> goodsItems = new ArrayList<>();
    /**
     * Made once, on the first non-null bottom data, and reused for later pages and refreshes.
     */
    private GoodsListBigImgAdapter goodsAdapter;

    /**
     * Set on pause and cleared on the next resume. The first resume after creation therefore skips
     * the recount; only resumes that follow a pause do one.
     */
    private boolean paused = false;

    @Override public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("HomeFragment");
        if (paused) {
            //刷新购物车数量，避免再去刷新首页接口
            updateCartCount();
            paused = false;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        //不保存Fragment状态
    }

    @Override public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("HomeFragment");
        paused = true;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        //取消事件接收
        EventPoster.unregister(this);
    }

    private void updateCartCount() {
        // Picks the scope of the recount from goodsId. An id that matches a row refreshes only
        // that row through updateCartItem, while a null, empty or unmatched id recounts every
        // loaded row and resets the cart total.
        Object[] obj = findGoodsPosition(goodsId);
        int goodsPosition = (int) obj[0];
        // Each row's quantity is the sum over all of its local cart lines, read by price id, with
        // non-numeric values skipped. Example: lines reading "2" and "1.5" give 3.5 and the row
        // stores "3.5"; no lines give "0.0".
        if (goodsPosition == -1 && goodsItems != null) {//暂时只更新商品购物车的数量
            for (int i = 0; i < goodsItems.size(); i++) {
                if (goodsItems.get(i).getGoods_id() != null) {
                    List<SimpleCartItem>
                            tempCart = DataManager.getCartItemsByGoodsId(goodsItems.get(i).getGoods_id(), AppUtils.accountsId);
                    double number = 0;
                    if (tempCart != null) {
                        for (SimpleCartItem cartGoods : tempCart) {
                            String num = DataManager.getNumberByPriceId(cartGoods.getPriceId(), AppUtils.accountsId);
                            if (StringUtils.isNumber(num)) {
                                number = number + Double.valueOf(num);
                            }
                        }
                    }
                    goodsItems.get(i).setNumber(String.valueOf(number));
                    // Only rows with a bound view holder are redrawn directly; rows off screen
                    // have only their GoodsItem updated.
                    RecyclerView.ViewHolder holder = mRvGoods.findViewHolderForAdapterPosition(i);
                    if (holder != null && goodsAdapter instanceof GoodsListBigImgAdapter) {
                        goodsAdapter.updateNumber((GoodsListBigImgAdapter.Holder) holder,
                                String.valueOf(number));
                    }
                }
            }
            // The cart total is rewritten only when both the config and the account id exist, and
            // the cast to int drops any fractional part.
            if (DhbApplication.config != null && AppUtils.accountsId != null) {
                DhbApplication.config.setCart_count(String.valueOf((int) DataManager.getCartCount(AppUtils
                        .accountsId)));
            }
        } else {
            if (goodsPosition == -1 || goodsItems == null) {
                return;
            }
            updateCartItem();
        }

    }

    /**
     * Returns {position, item} as an Object array, or -1 and null when goodsId is null or empty or
     * no row matches. The loop has no break, so when the same id sits on two rows the later one
     * wins: ids at rows 2 and 5 give position 5. Callers unbox element 0 with an (int) cast.
     */
    private Object[] findGoodsPosition(String goodsId) {
        GoodsItem currentItem = null;
        int goodsPosition = -1;
        if (goodsItems != null && !StringUtils.isEmpty(goodsId)) {
            for (int i = 0; i < goodsItems.size(); i++) {
                GoodsItem item = goodsItems.get(i);
                if (item.getGoods_id() != null && item.getGoods_id().equals(goodsId)) {
                    currentItem = item;
                    goodsPosition = i;
                }
            }
        }
        return new Object[] { goodsPosition, currentItem };
    }

    /**
     * Every branch first records the tapped row's goods id in goodsId, so the later recounts
     * (dialog callback, IM event, resume, unhide) update that row.
     */
    private GoodsListBigImgAdapter.GoodsImageListener itemClickListener =
            new GoodsListBigImgAdapter.GoodsImageListener() {
                @Override
                public void onAction(int itemType, int position, Object obj, View view) {

                    //商品列表加号类型
                    if (itemType == 0x64) {
                        goodsId = goodsItems.get(position).getGoods_id();
                        // obj's string form goes to loadGoodsOptions; adding happens later, in the
                        // dialog that showOptions opens.
                        homePresenter.loadGoodsOptions(obj.toString());
                    } else if (itemType == 0xc8) {//首页加号类型
                        goodsId = goodsItems.get(position).getGoods_id();
                        Map<String, String> option = (Map<String, String>) obj;
                        // The local cart changes at once. The EventIMData carrying the same line
                        // as submission parameters is posted only when the add animation toward
                        // the nav_right badge ends.
                        DataManager.updateCart(toCartItem(option), 1);
                        DataManager.startAddAnimation(view,
                                ((HomeActivity) getActivity()).nav_right, ((HomeActivity)getActivity()).layout,
                                getContext().getApplicationContext(), new DataManager.OnAddCallback() {
                            @Override public void onAnimationEnd() {
                                List<Map<String, String>> options = new ArrayList<>();
                                options.add(toCartParams(option));
                                EventIMData eventIMData = new EventIMData(options);
                                eventIMData.setTypeControl(1);
                                eventIMData.setTypeFrom(2);
                                eventIMData.setGoodsId(option.get("goodsId"));
                                // This fragment is registered with EventPoster and subscribes to
                                // EventIMData, so the post also reaches onIMDataEvent here, which
                                // recounts the row named by option's goodsId.
                                EventPoster.post(eventIMData);
                                EventPoster.post(new EventInfo(null));
                            }
                        });
                    } else if (itemType == 0x190) {//首页减号类型
                        goodsId = goodsItems.get(position).getGoods_id();
                        Map<String, String> option = (Map<String, String>) obj;
                        // Unlike the plus branch there is no animation, so the local change and
                        // both events happen at once.
                        DataManager.updateCart(toCartItem(option), 3);
                        List<Map<String, String>> options = new ArrayList<>();
                        options.add(toCartParams(option));
                        EventIMData eventIMData = new EventIMData(options);
                        eventIMData.setTypeControl(3);
                        eventIMData.setTypeFrom(2);
                        eventIMData.setGoodsId(option.get("goodsId"));
                        EventPoster.post(eventIMData);
                        EventPoster.post(new EventInfo(null));
                    } else if (itemType == 0x12c) {//进入商品详情
                        goodsId = goodsItems.get(position).getGoods_id();
                        Intent intent = new Intent(getActivity(), NewGoodsDetailActivity.class);
                        if (obj instanceof String) {
                            intent.putExtra("name", (String) obj);
                        }
                        if (view instanceof ImageView) {
                            ImageView goodsItemImageView = (ImageView) view;
                            // Caches the tapped image's bitmap in AppUtils.cachedBitmap for the
                            // detail screen to read.
                            goodsItemImageView.setDrawingCacheEnabled(true);
                            AppUtils.cachedBitmap =
                                    goodsItemImageView.getDrawingCache();
                        }
                        GoodsItem goods = goodsItems.get(position);
                        intent.putExtra("goodsItemId", goods.getGoods_id());
                        intent.putExtra("isNoGoods", goods.getIs_out_of_stock());
                        // Started for a result with request code 0, through AppUtils, from this
                        // fragment.
                        AppUtils.startFragmentForResult(intent, HomeFragment.this, 0);
                    }

                }
            };

    /**
     * 返回传递参数的MAP
     */
    private @NonNull Map<String, String> toCartParams(Map<String, String> option) {
        // Renames the option's keys to the submission parameter names: priceId becomes price_id,
        // goodsId becomes goods_id and optionsId becomes options_id, while the other keys keep
        // their names. A key missing from option is stored as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("price_id", option.get("priceId"));
        params.put("goods_id", option.get("goodsId"));
        params.put("number", option.get("number"));
        params.put("units", option.get("units"));
        params.put("options_id", option.get("optionsId"));
        params.put("offer_whole_price", option.get("offer_whole_price"));
        params.put("price", option.get("price"));
        params.put("cvsNumber", option.get("cvsNumber"));
        params.put("hasStgPrice", option.get("hasStgPrice"));
        params.put("stgPrice", option.get("stgPrice"));
        return params;
    }

    /**
     * 返回购物车商品对象
     */
    private @NonNull SimpleCartItem toCartItem(Map<String, String> option) {
        SimpleCartItem cartItem = new SimpleCartItem();
        cartItem.setGoodsId(option.get("goodsId"));
        cartItem.setOptionsId(option.get("optionsId"));
        cartItem.setPriceId(option.get("priceId"));
        cartItem.setNumber(option.get("number"));
        cartItem.setUnits(option.get("units"));
        cartItem.setWholePrice(option.get("price"));
        cartItem.setOfferWholePrice(option.get("offer_whole_price"));
        // Lines added here are marked "F"; syncCartGoods stores lines that came from the server
        // with "T".
        cartItem.setIsSubmit("F");
        cartItem.setConversionNumber(option.get("cvsNumber"));
        cartItem.setHasStagePrice(option.get("hasStgPrice"));
        cartItem.setStgPrice(option.get("stgPrice"));
        // The account key is AppUtils.accountsId, the same value every DataManager cart lookup
        // in this class is keyed by.
        cartItem.setAccountId(AppUtils.accountsId);
        return cartItem;
    }

    /**
     * This does nothing until applyConfig has set AppUtils.accountsId. If the goods id matches
     * no loaded row, only the cart count is refreshed.
     */
    private void updateCartItem() {
        if (AppUtils.accountsId != null) {
            Object[] obj = findGoodsPosition(goodsId);
            GoodsItem currentItem = (GoodsItem) obj[1];
            int goodsPosition = (int) obj[0];
            // Uses the same summing rule as updateCartCount, but for the one goodsId: numeric line
            // quantities are added, so lines of "1" and "4" give 5.0.
            List<SimpleCartItem> tempCart = DataManager.getCartItemsByGoodsId(goodsId, AppUtils.accountsId);
            double number = 0;
            if (tempCart != null) {
                for (SimpleCartItem cartGoods : tempCart) {
                    String num = DataManager.getNumberByPriceId(cartGoods.getPriceId(), AppUtils.accountsId);
                    if (StringUtils.isNumber(num)) {
                        number = number + Double.valueOf(num);
                    }
                }
            }
            if (currentItem != null) {
                currentItem.setNumber(String.valueOf(number));
            }
            // An off-screen row gives no holder, and then only the GoodsItem, if found, carries
            // the new number.
            RecyclerView.ViewHolder holder = mRvGoods.findViewHolderForAdapterPosition(goodsPosition);
            if (holder != null && goodsAdapter != null) {
                goodsAdapter.updateNumber((GoodsListBigImgAdapter.Holder) holder,
                        String.valueOf(number));
            }

            if (DhbApplication.config != null) {
                DhbApplication.config.setCart_count(String.valueOf((int) DataManager.getCartCount(AppUtils
                        .accountsId)));
            }
        }

    }

    public void clearGoodsId() {
        // Resetting goodsId makes the next updateCartCount recount every row instead of a single
        // one.
        goodsId = null;
    }

    //接收IM传来的goodsId
    @Subscribe(threadMode = ThreadMode.MAIN) public void onIMDataEvent(EventIMData data) {
        // Delivered on the main thread (ThreadMode.MAIN), so updateCartItem may touch the row's
        // views directly. The event's goods id also stays in goodsId for later recounts.
        goodsId = data.getGoodsId();
        updateCartItem();
    }

    @Override public void reloadHome() {
        // The lines taken to 0 are sent now, and the server's cart has dropped them.
        DataManager.clearZeroLines(AppUtils.accountsId);
        //重新加载首页数据
        resetAndReload();
    }

    @Override public void logout() {
        // Clears the tags, the listed cached preferences and the in-memory skey before opening
        // login and finishing the host, so the next session starts with empty filters and no
        // stored version.
        AppUtils.removeTags(getActivity().getApplicationContext());
        //清除本地缓存的记录
        PrefUtils.putString(getContext(), "budgetFilter", (String) null);
        PrefUtils.putString(getContext(), "order_screening", (String) null);
        PrefUtils.putString(getContext(), "paymentrecordFilter", (String) null);
        PrefUtils.putString(getContext(), "newversion", (String) null);
        PrefUtils.putString(getContext(), "p_skey", (String) null);
        AppUtils.skey = null;
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        AppUtils.startActivityWithSlide(intent, getActivity());
        getActivity().finish();
    }

    @Override public void showPromotions(List<List<HomeMidBean.PromotionBean.PromotionListBean>>
            promotionList) {
        // Each call replaces the layout manager and adapter. Vertical scrolling is off, so the
        // list never scrolls by itself and its rows move with the page.
        DHBLinearLayoutManager layoutManager = new DHBLinearLayoutManager(activity) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        };
        mRvPromotion.setLayoutManager(layoutManager);
        mRvPromotion.setAdapter(new HomePromotionAdapter(promotionList, activity));

    }

    /**
     * Handles the first page and later ones alike. Page 0 (first load, refresh or tab switch)
     * clears the list, while other pages append after the old filler is dropped; the page number
     * and load-more state then come from the response.
     */
    @Override public void showBottomData(HomeBottomBean.HomeBottomData bottomData) {
        if (bottomData == null) {
            //暂时隐藏掉商品标题&商品列表（除tab以外的内容，tab暂时设计为不可手动关闭）
            ResourceUtils.setVisibility(View.GONE, mRvGoods, mTabLayoutGoods, mTvGoodsName);
            return;
        }

        ResourceUtils.setVisibility(View.VISIBLE, mRvGoods, mTabLayoutGoods, mTvGoodsName);
        //同步服务端购物车里的商品
        syncCartGoods(bottomData.getCart());

        //只有第一次加载会真正添加Tab
        if (topicId == null) {
            // Both tab rows get the same topics. Type 0 is the in-page row and 1 the floating
            // copy, and each mirrors its selections to the other.
            setupTabs(bottomData.getTopic_list(), mTabLayoutGoods, 0);
            setupTabs(bottomData.getTopic_list(), mTabLayoutGoodsFloat, 1);
        }

        // Set after the tab check, so later pages keep the existing tabs. The response's topic id
        // is the one that load-more requests use.
        topicId = bottomData.getTopic_id();

        int oldSize = goodsItems.size();
        //下拉刷新，把之前的数据清掉
        if (page == 0) {
            goodsItems.clear();
        }

        //添加新数据
        addGoodsItems(bottomData.getList());

        if (goodsItems != null) {
            if (goodsAdapter == null) {
                //商品列表
                mRvGoods.addItemDecoration(new GridItemDecoration());
                // Two columns with vertical scrolling off, so the page's scroll view moves the
                // grid; the padding in addGoodsItems keeps every row full.
                DHBGridLayoutManager layoutManager = new DHBGridLayoutManager(activity, 2) {
                    @Override public boolean canScrollVertically() {//禁止滑动
                        return false;
                    }
                };
                mRvGoods.setLayoutManager(layoutManager);
                goodsAdapter = new GoodsListBigImgAdapter(goodsItems);
                goodsAdapter.setGoodsImageListener(itemClickListener);
                mRvGoods.setAdapter(goodsAdapter);
            } else {
                if (page == 0) {
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    // The filler that ended the previous page may have been taken out, so the
                    // whole list is rebound.
                    goodsAdapter.notifyDataSetChanged();
                    refreshLayout.b();
                }
            }
        }

        // The server's cpage becomes the current page, and the next load-more requests cpage + 1.
        page = bottomData.getCpage();
        // Example: cpage 3 with is_end true stops load-more and shows the bottom line; with is_end
        // false, load-more stays on for page 4.
        if (bottomData.getIs_end()) {
            //底部商品列表不再加载更多
            refreshLayout.setEnableLoadmore(false);
            //显示底部线条
            mLineBottom.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setEnableLoadmore(true);
            mLineBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the pager, indicator and auto-scroll from scratch on each call. A null list gives
     * an empty pager, which initLayout uses before data arrives.
     */
    @Override public void showBanners(List<HomeTopBean.HomeTopData.BannerBean> banners) {
        // 数据类型转换
        final List<String> urls = new ArrayList<>();
        // The banners shown, in page order, for the click handler.
        final List<HomeTopBean.HomeTopData.BannerBean> shown = new ArrayList<>();
        // Banners without an image are dropped from urls and shown together, so the indexes stay
        // aligned. For banners A, B (no image) and C, the pages are A and C, and a tap on page 1
        // opens C.
        if (banners != null) {
            for (HomeTopBean.HomeTopData.BannerBean banner : banners) {
                if (!StringUtils.isEmpty(banner.getImg())) {
                    urls.add(banner.getImg());
                    shown.add(banner);
                }
            }
            vpBanner.setOffscreenPageLimit(3);
        }
        vpBanner.setAdapter(new HomeBannerAdapter(activity, new ItemClickListener() {
            @Override public void onClick(int position) {
                // Only a banner with both link and item set does anything. A link other than
                // notice, goods or promotion falls through the switch and is ignored.
                if (shown.size() > 0) {
                    HomeTopBean.HomeTopData.BannerBean bannerBean = shown.get(position);
                    if (StringUtils.isEmpty(bannerBean.getLink()) || StringUtils.isEmpty(bannerBean.getItem
                            ())) {
                        return;
                    }
                    switch (bannerBean.getLink()) {
                        case "notice":
                            Intent intent = new Intent(getActivity(),
                                    DetailSingleMessageActivity.class);
                            intent.putExtra("detailItem", bannerBean.getItem());
                            intent.putExtra("type", "custom");
                            AppUtils.startActivityWithSlide(intent, getActivity());
                            break;
                        case "goods":
                            Intent intent1 = new Intent(getActivity(), NewGoodsDetailActivity.class);
                            intent1.putExtra("goodsItemId", bannerBean.getItem());
                            AppUtils.startActivityWithSlide(intent1, getActivity());
                            break;
                        case "promotion":
                            Intent intent2 = new Intent(getActivity(), SaleDetailActivity.class);
                            intent2.putExtra("promotion_id", bannerBean.getItem());
                            AppUtils.startActivityWithSlide(intent2, getActivity());
                            break;
                    }
                }
            }
        }, urls.toArray(new String[0])));
        // Auto-scroll is configured here but started only at the end, after the indicator is bound
        // to the pager.
        vpBanner.setInterval(3000L);
        vpBanner.setAutoScrollDurationFactor(3.0);
        vpBanner.setPageTransformer(false, new BannerPageTransformer(ResourceUtils.getDimen(R.dimen.dimen_15_dip)));

        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            // One indicator entry per shown banner, so the entries match the pages.
            @Override public int getCount() {
                return urls.size();
            }

            @Override public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                if (urls.size() > 0) {
                    simplePagerTitleView.setWidth(ResourceUtils.getDimen(R.dimen.dimen_55_dip));
                }
                return simplePagerTitleView;
            }

            @Override public IPagerIndicator getIndicator(Context context) {
                MyLinePagerIndicator pagerIndicator = new MyLinePagerIndicator(context);
                pagerIndicator.setXOffset(ResourceUtils.getDimen(R.dimen.dimen_10_dip));
                pagerIndicator.setLineHeight(ResourceUtils.getDimen(R.dimen.dimen_5_dip));
                pagerIndicator.setSelectColor(Color.parseColor("#a7a7a7"));
                pagerIndicator.setRoundRadius(ResourceUtils.getDimen(R.dimen.dimen_2_dip));
                pagerIndicator.setUnSelectColor(Color.parseColor("#dedede"));
                return pagerIndicator;
            }
        });
        mBannerIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator's selection follow the pager's page changes.
        ViewPagerHelper.bind(mBannerIndicator, vpBanner);

        vpBanner.startAutoScroll(3500);
    }

    @Override public void showOptions(NOptionsResult.NOptionsData options) {
        //重新同步下购物车的数据，防止出现不同步数据的情况
        for (String key : options.getSecond_option().keySet()) {
            List<NOptionsResult.NOptions> optionsList = options.getSecond_option().get(key);
            for (NOptionsResult.NOptions item : optionsList) {
                // Options already in the local cart start from the cart's number and units,
                // matched by price id; the others keep the server values.
                SimpleCartItem cartGoods = DataManager.getCartItemByPriceId(item.getPrice_id(),
                        AppUtils.accountsId);
                if (cartGoods != null) {
                    item.setCar_num(cartGoods.getNumber());
                    item.setUnits(cartGoods.getUnits());
                }
            }
        }
        // The dialog callback recounts the goodsId row, which the plus tap that asked for these
        // options has set.
        NewAdd2SPCDialog2 dialog = new NewAdd2SPCDialog2(options, new ActionCallback() {
            @Override public void callBack(int position, Object obj) {
                updateCartItem();
            }
        }, getActivity(), R.style.Dialog_Fullscreen);
        dialog.show();
    }

    @Override public void clearCart() {
        // Empties the local cart for the account, then sends the listener from loadHomeData the
        // same report that an empty cart gives at once.
        DataManager.clearCart(AppUtils.accountsId);
        presenter.onEvent(0, 0, null);
    }

    /**
     * A refused or failed submit (offline, or after a logout ended the skey) keeps the local cart
     * for the next submit, and the home listener goes on all the same, so the screen can close.
     */
    @Override public void onCartSubmitFailed() {
        presenter.onEvent(0, 0, null);
    }

    @Override public void onConfigLoaded(APPConfigResult.APPConfigData config) {
        if (refreshLayout != null) {
            refreshLayout.a();
        }
        // The config is installed as the copy made by copyConfig, and the cart badge observer is
        // added to that copy. A later call installs a new copy with its own observer.
        DhbApplication.config = copyConfig(config);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            BadgeButton navRight = ((HomeActivity) fragmentActivity).nav_right;
            CartCountObserver cartCountListener = new CartCountObserver(navRight);
            DhbApplication.config.addObserver(cartCountListener);
        }
        // applyConfig runs before the section requests, so AppUtils.accountsId is set before cart
        // data is merged into their results.
        applyConfig();

        String newTitle = DhbApplication.config.getCompany_name();
        if (StringUtils.isEmpty(newTitle)) {
            newTitle = "示例商城";
        }
        activity.setNavTitle(newTitle);
        homePresenter.loadHomeSections();
        homePresenter.loadHomeExtras();
        //使用配置中的IM账号登录IM
        IMUtils.login(getContext(), DhbApplication.config.getIm_set().getIm_account(),
                DhbApplication.config.getIm_set().getIm_password(),
                new ImCallbackListener() {
                    @Override
                    public void basicTypes(int requestId, long timeStamp, boolean isPush, float pushContentScore,
                            double longitude, String merchantId) throws RemoteException {
                        //pass
                    }

                    @Override
                    public void onLogin(IMLoginInfo imLoginInfo) throws RemoteException {
                        //pass
                    }
                });
    }

    private APPConfigResult.APPConfigData copyConfig(APPConfigResult.APPConfigData config) {
        //配置数据固化
        APPConfigResult.APPConfigData data = new APPConfigResult.APPConfigData();
        // Only the fields set here carry over; any other field of the response keeps the new
        // object's default.
        data.setAccounts_id(config.getAccounts_id());
        data.setAccounts_name(config.getAccounts_name());
        data.setCart_count(config.getCart_count());
        data.setClearing_form(config.getClearing_form());
        data.setClients_id(config.getClients_id());
        data.setCompany_id(config.getCompany_id());
        data.setCompany_name(config.getCompany_name());
        data.setGoods_set(config.getGoods_set());
        data.setInventory_set(config.getInventory_set());
        data.setIs_more(config.getIs_more());
        data.setOpen_set(config.getOpen_set());
        data.setOrder_set(config.getOrder_set());
        data.setIm_set(config.getIm_set());
        return data;
    }

    private void applyConfig() {
        // Falls back to the application instance when the fragment is detached, so the preference
        // writes still have a context.
        Context context = getContext();
        if (context == null)
            context = DhbApplication.getInstance();
        //保存公司id
        if (DhbApplication.config != null) {
            PrefUtils.saveString(context, "companyid",
                    DhbApplication.config.getCompany_id());
        }

        // A missing config, or any of its four required sets missing, asks the presenter to log
        // out and shows an error. The method still goes on with whatever parts are present.
        if (DhbApplication.config == null
                || DhbApplication.config.getGoods_set() == null
                || DhbApplication.config.getInventory_set() == null
                || DhbApplication.config.getOpen_set() == null
                || DhbApplication.config.getOrder_set() == null) {
            homePresenter.requestLogout();
            MessageUtils.showToast(context.getApplicationContext(),
                    "系统配置错误无法登录");
        }
        if (DhbApplication.config != null
                && DhbApplication.config.getOpen_set() != null) {

            // When client_view_goods is "T", the account id becomes AppUtils.accountsId, the key
            // for every local cart read and write in this class.
            if (!StringUtils.isEmpty(DhbApplication.config.getOpen_set()
                    .getClient_view_goods())
                    && "T".equals(DhbApplication.config.getOpen_set()
                    .getClient_view_goods())) {
                AppUtils.accountsId = DhbApplication.config.getAccounts_id();
                AppUtils.clientsId = DhbApplication.config.getClients_id();

                homePresenter.loadClientData();
                homePresenter.loadVersionInfo();
            }
        }
        // hometitleimg is false only when is_more is exactly "T"; a missing config, a null is_more
        // or any other value saves true.
        if (DhbApplication.config != null
                && DhbApplication.config.getIs_more() != null) {
            if ("T".equals(DhbApplication.config.getIs_more())) {
                PrefUtils.saveBoolean(context, "hometitleimg",
                        false);
            } else {
                PrefUtils.saveBoolean(context, "hometitleimg",
                        true);
            }
        } else {
            PrefUtils.saveBoolean(context, "hometitleimg",
                    true);
        }
        // The navigation is refreshed last, so it reads the preferences saved above.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).refreshNavigation();
        }
    }

    /**
     * Latest version data from onAboutLoaded; checkUpdate does nothing until it is set.
     */
    private AboutDHBResult.AboutDHBData aboutData;
    /**
     * Kept so showUpdateDialog can tell whether a dialog is already up.
     */
    private UpdateDialog updateDialog;

    @Override public void onAboutLoaded(AboutDHBResult.AboutDHBData aboutData) {
        //App版本信息
        this.aboutData = aboutData;

        checkUpdate();
    }

    private void checkUpdate() {
        if (aboutData != null && getContext() != null) {
            // A stored "newversion" value takes the place of the installed version in the
            // comparison, and logout clears it. Any difference opens the dialog, not only a higher
            // server version: with nothing stored, installed X and server Y give the dialog, while
            // server X starts TinkerService.
            String current = PrefUtils.getString(getContext(), "newversion");
            if (StringUtils.isEmpty(current)) {
                current = AppUtils.getAppVersion();
            }
            if (!StringUtils.isEmpty(aboutData.getNew_version())
                    && !current.equals(aboutData.getNew_version())) {
                showUpdateDialog();
                // downloadCallback reads apkUrl only when the user taps, so setting it after the
                // dialog opens still reaches the download.
                apkUrl = aboutData.getPackage_url();
            } else {
                //升级检测完再去尝试获取热修复补丁包
                startTinker();
            }
        }
    }

    private void showUpdateDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("version", aboutData.getNew_version());
        map.put("size", aboutData.getPackage_size());
        map.put("content", aboutData.getUpdate_content());
        map.put("force", aboutData.getIs_force_update());
        // A dialog is built only when none exists or the last one is closed, so repeated checks do
        // not stack dialogs.
        if (updateDialog == null || (!updateDialog.isShowing())) {
            updateDialog = new UpdateDialog(getContext(),
                    R.style.Translucent_NoTitle, downloadCallback, map);
            updateDialog.setAnimStyle(R.style.dialog_up_anim);
            updateDialog.show();
        }
    }

    /**
     * Download address; checkUpdate overwrites it with the server's package URL whenever it shows
     * the update dialog.
     */
    private String apkUrl = "https://download.example/app/latest.apk";
    private ActionCallback downloadCallback = new ActionCallback() {
        @Override public void callBack(int i, Object obj) {
            DHBDownloadDialog dialog = new DHBDownloadDialog(getActivity(), apkUrl,
                    R.style.Translucent_NoTitle);
            dialog.show();
        }
    };

    private void startTinker() {
        // Only reached when no update is offered, so TinkerService starts after the version check.
        Intent intent = new Intent(activity, TinkerService.class);
        activity.startService(intent);
    }

    @Override public void onTitleReceived(String s) {
        try {
            // Expects a JSON object whose data.title is a comma-separated list:
            // {"data":{"title":"a,b"}} adds the tags "a" and "b". A missing data or title throws
            // JSONException, which is printed and ignored.
            JSONObject jsonObject = new JSONObject(s);
            String tagString = jsonObject.getJSONObject("data").get("title").toString();
            if (!StringUtils.isEmpty(tagString)) {
                String[] tags = tagString.split(",");
                AppUtils.addTags(activity.getApplicationContext(), tags);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //同步IM加入的商品
    @Override public void syncCartGoods(List<HomeBottomBean.HomeBottomData.CartGoods> cartGoods) {
        // Stores each server cart line in the local cart for the current account, marked "T". The
        // list must not be null.
        for (HomeBottomBean.HomeBottomData.CartGoods good : cartGoods) {
            SimpleCartItem cartItem = new SimpleCartItem();
            cartItem.setGoodsId(good.getGoods_id());
            cartItem.setOptionsId(good.getOptions_id());
            cartItem.setPriceId(good.getPrice_id());
            cartItem.setNumber(good.getNumber());
            cartItem.setUnits(good.getUnits());
            cartItem.setOfferWholePrice(good.getOfferWholePrice());
            cartItem.setWholePrice(good.getWhole_price());
            cartItem.setIsSubmit("T");
            cartItem.setConversionNumber(good.getConversion_number());
            // A non-empty number_price list marks the line as having stage prices, and that list's
            // JSON text is kept in stgPrice.
            boolean huoti = good.getNumber_price() != null
                    && good.getNumber_price().size() != 0;
            cartItem.setHasStagePrice(huoti ? "T" : "F");
            cartItem.setAccountId(AppUtils.accountsId);
            // If serialising fails, the line is still stored, just without stgPrice.
            try {
                cartItem.setStgPrice(StringUtils.toJsonString(good.getNumber_price()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataManager.updateCart(cartItem, 2);
        }
    }

    @Override public void sendBudgetMsg(boolean is_admin_budget) {
        if (is_admin_budget) {
            //若开启财务权限并且开启预算金额功能通知转账页面获取数据
            BroadcastUtils.sendBroadcast(getContext(), null, "com.home.msg.budget");
        }
    }

    @Override public void stopRefresh() {
        if (refreshLayout != null) {
            // Both calls sit in one try, so an exception from either is printed rather than thrown
            // to the caller; if b throws, a is skipped.
            try {
                refreshLayout.b();
                refreshLayout.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void showDiscounts(DiscountsModel.DataBean dataBean) {
        // A null model or a zero count shows nothing. Touching outside the dialog does not close
        // it.
        if (dataBean != null && dataBean.getCount() > 0) {
            DiscountsDialog dialog = new DiscountsDialog(getContext(), dataBean,
                    new ActionCallback() {
                        @Override public void callBack(int position, Object obj) {
                            Intent intent = new Intent("com.me.change.discounts");
                            intent.putExtra("discount_account", true);
                            activity.sendBroadcast(intent);
                        }
                    });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * The newest ad dialog. Its close and image handlers dismiss whatever this field holds at tap
     * time.
     */
    private Dialog adDialog;

    @SuppressLint("InflateParams") @Override
    public void showAdDialog(HomeMultiResult.HomeMultiData.Advert data, Bitmap bitmap) {
        adDialog = new Dialog(getContext(), R.style.HomeDialog);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null inflater leaves the dialog built but never shown.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.dialog_home_ad, null);
            View ivClose = view.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    adDialog.dismiss();
                }
            });
            SimpleDraweeView ivAd = (SimpleDraweeView) view.findViewById(R.id.iv_ad_img);
            ivAd.setImageBitmap(bitmap);
            // adUrl is a field, so the image click opens the URL of the latest ad shown.
            adUrl = data.getUrl();
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    adDialog.dismiss();
                    Intent intent = new Intent(activity,
                            ADActivity.class);
                    intent.putExtra("adUrl", adUrl);
                    startActivity(intent);
                }
            });
            adDialog.setContentView(view);
            adDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = adDialog.getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialogWindow.setGravity(Gravity.CENTER);
                Display d = activity.getWindowManager().getDefaultDisplay();
                // Size is a fixed share of the screen. A 1080 x 1920 display gives 1080*645/750 =
                // 928 px by 1920*800/1335 = 1150 px, with integer division dropping the fractions.
                // lp.y then moves the centred dialog up by the 110 dip dimension.
                int dialogWidth = d.getWidth() * 645 / 750;
                int dialogHeight = d.getHeight() * 800 / 1335;
                lp.y = -ResourceUtils.getDimen(R.dimen.dimen_110_dip);
                lp.width = dialogWidth;
                lp.height = dialogHeight;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.DialogAnim);//添加动画
            }
            adDialog.show();
        }
    }

    @BindView(R.id.notice_layout) LinearLayout noticeLayout;
    @BindView(R.id.view_flipper_notice) ViewFlipper mFlipperNotice;
    //线条View
    @BindView(R.id.line1) TextView mLine1;
    @BindView(R.id.line2) TextView mLine2;
    @BindView(R.id.line3) TextView mLine3;
    @BindView(R.id.line4) TextView mLine4;
    //顶部filter
    @BindView(R.id.h_scroll_view_filter) HorizontalScrollView mScrollFilter;
    //返回顶部
    @BindView(R.id.back_top) ImageView mIvBackTop;
    //顶部搜索View
    @BindView(R.id.home_sch_sch_hint) TextView mTvSearch;
    //快速下单
    @BindView(R.id.tv_quick_buy) TextView mTvQuickBuy;

    //首页广告弹框广告点击后的URL;
    private String adUrl;

    @Override public void showCategories(List<HomeTopBean.HomeTopData.CategoryListBean> categories) {
        if (categories == null || categories.size() == 0) { //首页商品分类数据为空时不展示
            ResourceUtils.setVisibility(View.GONE, mRvCategory, mLine1, mTvCategoryName);
            return;
        }
        ResourceUtils.setVisibility(View.VISIBLE, mRvCategory, mLine1, mTvCategoryName);
        // Five columns with vertical scrolling off. The click handler opens the goods list with
        // the tapped category's id, read from the list passed in.
        mRvCategory.setLayoutManager(new DHBGridLayoutManager(activity, 5) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });//设置不可滑动的grid布局
        HomeCategoryAdapter adapter = new HomeCategoryAdapter(categories);
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                //商品分类Item点击
                Intent intent = new Intent(activity, GoodsListActivity.class);
                intent.putExtra("category_id", categories.get(position).getCategory_id());
                startActivity(intent);
            }
        });
        mRvCategory.setAdapter(adapter);

    }

    @Override public void showBrands(List<HomeTopBean.HomeTopData.BrandListBean> brands) {
        if (brands == null || brands.size() == 0) { //首页商品品牌数据为空时不展示
            ResourceUtils.setVisibility(View.GONE, mTvBrandName, mRvBrand, mLine4);
            return;
        }
        ResourceUtils.setVisibility(View.VISIBLE, mTvBrandName, mRvBrand, mLine4);
        // Three columns, the same count given to the item decoration so its spacing matches the
        // grid. A brand tap opens the goods list with that brand's id.
        mRvBrand.setLayoutManager(new GridLayoutManager(activity, 3) {
            @Override public boolean canScrollVertically() {
                return false;
            }
        });
        mRvBrand.addItemDecoration(new HomeBrandGridItemDecoration(3));
        HomeBrandAdapter adapter = new HomeBrandAdapter(brands);
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                //品牌Item点击事件
                Intent intent = new Intent(activity, GoodsListActivity.class);
                intent.putExtra("brand", brands.get(position).getBrand_id());
                startActivity(intent);
            }
        });
        mRvBrand.setAdapter(adapter);
    }

    @Override public void showNotices(List<HomeTopBean.HomeTopData.MsgListBean> ads) {
        //没有数据直接不展示
        if (ads == null || ads.size() == 0) {
            ResourceUtils.setVisibility(View.GONE, noticeLayout, mLine2);
            return;
        }
        // Old notice views are removed before adding, so a repeat call replaces the notices rather
        // than appending. Every TextView shares the one layoutParams object.
        mFlipperNotice.removeAllViews();
        //顶部需要展示通知的布局
        ResourceUtils.setVisibility(View.VISIBLE, noticeLayout, mLine2);

        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        for (final HomeTopBean.HomeTopData.MsgListBean msg : ads) {
            TextView view = new TextView(activity);
            view.setText(msg.getDocument_title());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceUtils.getDimen(R.dimen.dimen_29_dip));
            view.setTextColor(ResourceUtils.getColor(R.color.new_black_text_color4));
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);

            view.setLayoutParams(layoutParams);

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {//点击公告
                    Intent intent = new Intent(activity, DetailSingleMessageActivity.class);
                    // The notice's affiche_notice_id is passed as detailItem, the same extra the
                    // notice banner uses.
                    intent.putExtra("detailItem", msg.getAffiche_notice_id());
                    startActivity(intent);
                }
            });

            mFlipperNotice.addView(view);
        }
    }

    @Override public void showTags(List<HomeTopBean.HomeTopData.TagsBean> tags) {
        ResourceUtils.setVisibility(View.VISIBLE, mScrollFilter, mLine3);
        // An empty or null list hides the row but still goes through the rebuild with no tags, so
        // the old tag views are removed.
        if (tags == null || tags.size() == 0) {
            tags = new ArrayList<>();
            ResourceUtils.setVisibility(View.GONE, mScrollFilter, mLine3);
        }
        //移除之前的Tag布局
        if (mScrollFilter.getChildCount() > 0) {
            mScrollFilter.removeViewAt(0);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (final HomeTopBean.HomeTopData.TagsBean tag : tags) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_home_filter, layout, false);
            SimpleDraweeView imgFilter = (SimpleDraweeView) view.findViewById(R.id.image_view);
            imgFilter.setImageURI(tag.getImage());
            if (!StringUtils.isEmpty(tag.getName())) {
                ((TextView) view.findViewById(R.id.tv_name)).setText(tag.getName());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    //展示更多商品
                    Intent intent = new Intent(
                            activity, GoodsListActivity.class);
                    intent.putExtra("tag_id", tag.getFunctionid());
                    startActivity(intent);
                }
            });
            layout.addView(view);
        }
        mScrollFilter.addView(layout);
    }

    @Override public void showCodeInput() {
        // The skey is shown as the dialog title. Only callback position 0 acts: it clears user
        // data, opens login and finishes the host.
        CodeInputDialog codeInputDialog = new CodeInputDialog.Builder(getContext())
                .setTitle(AppUtils.skey)
                .setCallback(new ActionCallback() {
                    @Override public void callBack(int position, Object obj) {
                        if (position == 0) {//重新登录
                            ResourceUtils.clearUserData(getContext(), true);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            AppUtils.startActivityWithSlide(intent, getActivity());
                            getActivity().finish();
                        }
                    }
                }).create();
        codeInputDialog.show();
    }

    //TAB标题列表
    private void setupTabs(final List<HomeBottomBean.HomeBottomData.TopicListBean> topicList,
            final TabLayout tabLayout, final int type) {
        // A refresh sets the tabs up again, so the listener of the earlier setup goes.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        for (HomeBottomBean.HomeBottomData.TopicListBean topic : topicList) {
            TabLayout.Tab tab = tabLayout.newTab().setText(topic.getTopic_name());
            tabLayout.addTab(tab);
        }

        tabLayout.setTabTextColors(getResources().getColor(R.color.new_black_text_color4),
                getResources().getColor(R.color.text_light_logo));

        // Selecting in one row mirrors to the other. Tapping tab 2 in the in-page row while the
        // floating row is on 0 loads page 0 of topic 2 and selects floating tab 2. That
        // selection's listener finds the in-page row already on 2, so no second load is made.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                //同步选中另一个TabLayout
                TabLayout.Tab tab1;
                int lastSelectedTabPosition;
                if (type == 0) {
                    tab1 = mTabLayoutGoodsFloat.getTabAt(tab.getPosition());
                    lastSelectedTabPosition = mTabLayoutGoodsFloat.getSelectedTabPosition();
                } else {
                    tab1 = mTabLayoutGoods.getTabAt(tab.getPosition());
                    lastSelectedTabPosition = mTabLayoutGoods.getSelectedTabPosition();
                }
                if (tab1 != null) {
                    if (lastSelectedTabPosition != tab.getPosition()) {
                        //点击tab标签后，数据清空重新加载
                        page = 0;
                        homePresenter.loadGoods(topicList.get(tab.getPosition()).getTopic_id(), page);
                    }
                    tab1.select();
                }
                ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(
                        tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(Typeface
                        .BOLD));
            }

            // Bold and normal text are set by walking the TabLayout's view tree: its first child
            // holds the tab views, and each tab view's second child must be its TextView, or the
            // cast fails.
            @Override public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(
                        tab.getPosition())).getChildAt(1))).setTypeface(Typeface.defaultFromStyle(Typeface
                        .NORMAL));
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ((TextView) (((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(
                tabLayout.getSelectedTabPosition())).getChildAt(1))).setTypeface(Typeface
                .defaultFromStyle(Typeface.BOLD));
    }

    private void addGoodsItems(List<GoodsItem> list) {
        // A blank filler that ended the previous page is taken out, so it stays at the grid's end.
        if (!goodsItems.isEmpty() && goodsItems.get(goodsItems.size() - 1).getGoods_id() == null) {
            goodsItems.remove(goodsItems.size() - 1);
        }
        //合并下之前的数据和购物车数据
        if (list != null) {
            // Each new item takes its quantity from its summed local cart lines and its units from
            // the last such line. With no cart lines it shows 0.0 and keeps its own units, or
            // "base_units" when it has none.
            for (int j = 0; j < list.size(); j++) {
                GoodsItem item = list.get(j);
                List<SimpleCartItem>
                        tempCart = DataManager.getCartItemsByGoodsId(item.getGoods_id(), AppUtils.accountsId);
                double number = 0;
                String units = StringUtils.isEmpty(item.getUnits()) ? "base_units" : item.getUnits();
                if (tempCart != null) {
                    for (SimpleCartItem cartGoods : tempCart) {
                        String num = DataManager.getNumberByPriceId(cartGoods.getPriceId(), AppUtils.accountsId);
                        if (StringUtils.isNumber(num)) {
                            number = number + Double.valueOf(num);
                        }
                        units = cartGoods.getUnits();
                    }
                }
                item.setNumber(String.valueOf(number));
                item.setUnits(units);
                goodsItems.add(item);
            }
            //两列布局，数量为奇数时补一个空商品
            if (goodsItems.size() % 2 != 0) {
                // Example: a previous page of 5 rows plus filler drops to 5, a new page of 4 makes
                // 9, and a blank GoodsItem brings it to 10. The blank has a null goods id, which
                // marks it as filler.
                GoodsItem item = new GoodsItem();
                goodsItems.add(item);
            }
        }
        //商品数量
        if (DhbApplication.config != null) {
            // The cart total is rewritten even when list is null.
            DhbApplication.config.setCart_count(
                    String.valueOf((int) DataManager.getCartCount(AppUtils.accountsId)));
        }
    }

    /**
     * 0 before any goods page and after a reset or tab switch; otherwise the cpage of the last
     * response.
     */
    private int page = 0;
    /**
     * null means the tabs are not set up yet, which showBottomData checks before building them.
     */
    private String topicId;//当前商品专题id
}
