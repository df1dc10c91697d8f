/*
 * Screen side of quick buy: it wires the views and listeners and forwards every action to
 * QuickBuyPresenter, which calls back through QuickBuyActivityView to show goods, totals and
 * dialogs. The goods and the in-memory cart are held in the static fields goodsList and cartData
 * rather than in the instance. onCreate resets cartData, registers for events and starts the first
 * load through selectSort. onPause saves the cart to the local database, and onDestroy
 * unregisters.
 */
package com.rs.dhb.quickbuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.adapter.QuickBuyGoodsListAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.goods.model.EventDBData;
import com.rs.dhb.goods.model.EventIMData;
import com.rs.dhb.goods.model.EventInfo;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.quickbuy.presenter.QuickBuyPresenter;
import com.rs.dhb.quickbuy.view.QuickBuyActivityView;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rs.dhb.utils.EventPoster;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rsung.dhbplugin.message.MessageUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

/**
 * 快速下单: the goods the customer can order, sorted by brand or by purchase time (extra "type":
 * 0 or 1), with their quantities set right in the list. The cart is held in cartData while the
 * screen is open and written to the local cart when it pauses; "选好了" puts it on the server's cart
 * and opens the cart.
 */
public class QuickBuyActivity extends DHBActivity implements BaseActivity, QuickBuyActivityView {
    /**
     * Static, so it is shared by every instance and outlives this screen.
     */
    public static List<GoodsItem> goodsList = new ArrayList<>();
    /**
     * Set to null in each onCreate, so a cart left by an earlier instance is dropped.
     */
    public static List<SimpleCartItem> cartData;

    /**
     * Indexed by sort: 0 sends "brand" and 1 sends "time"; SORT_LABELS and sortViews follow the
     * same order.
     */
    private static final String[] SORTS = {"brand", "time"};
    private static final String[] SORT_LABELS = {"品牌", "购买时间"};

    private QuickBuyPresenter presenter;
    private QuickBuyGoodsListAdapter adapter;
    private int sort;
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView listView;
    private TextView emptyView;
    private TextView[] sortViews;
    private View cartView;
    private TextView badgeView;
    private TextView totalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_buy);
        rootLayout = (RelativeLayout) findViewById(R.id.qb_root);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.qb_refresh);
        listView = (RecyclerView) findViewById(R.id.qb_list);
        emptyView = (TextView) findViewById(R.id.qb_empty);
        sortViews = new TextView[]{(TextView) findViewById(R.id.qb_sort_brand),
                (TextView) findViewById(R.id.qb_sort_time)};
        cartView = findViewById(R.id.qb_cart);
        badgeView = (TextView) findViewById(R.id.qb_badge);
        totalView = (TextView) findViewById(R.id.qb_total);

        // An extra of 1 gives sort 1 (time); 0, a missing extra or any other value such as 5 gives
        // 0 (brand), which keeps SORTS[sort] in range.
        sort = getIntent().getIntExtra("type", 0) == 1 ? 1 : 0;
        cartData = null;
        presenter = new QuickBuyPresenter(this, null);
        // Registering makes the @Subscribe methods below receive events; onDestroy undoes it.
        EventPoster.register(this);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls that reach the bottom, and each such
                // scroll event asks the presenter for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    presenter.loadData(false, SORTS[sort], null, QuickBuyPresenter.MODE_LOAD_MORE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh keeps the current sort and the existing adapter.
                presenter.loadData(false, SORTS[sort], null, QuickBuyPresenter.MODE_REFRESH);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        for (int i = 0; i < sortViews.length; i++) {
            final int index = i;
            sortViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the sort that is already chosen does nothing, so the list is not
                    // reloaded.
                    if (index != sort) {
                        selectSort(index);
                    }
                }
            });
        }
        findViewById(R.id.qb_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitCart();
            }
        });
        // Marks the starting sort's tab as selected and runs the first load.
        selectSort(sort);
        // Shows the cart badge before any goods arrive.
        presenter.updateCartBadge();
    }

    private void selectSort(int index) {
        sort = index;
        for (int i = 0; i < sortViews.length; i++) {
            sortViews[i].setSelected(i == index);
        }
        // A sort change always shows the loading dialog and resets the list, unlike refresh and
        // load-more.
        presenter.loadData(true, SORTS[sort], null, QuickBuyPresenter.MODE_RESET);
        // the list was emptied; a new adapter labels the groups of the new sort
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the local cart current whenever another screen, such as the
        // cart, comes to the front.
        presenter.saveCartToDb(new EventDBData(null));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this screen while it is
        // torn down.
        EventPoster.unregister(this);
        super.onDestroy();
    }

    /**
     * Events are passed straight to the presenter on the thread EventBus delivers them on, which
     * by default is the posting thread.
     */
    @Subscribe
    public void onIMData(EventIMData event) {
        presenter.addImCartData(event);
    }

    @Subscribe
    public void onInfo(EventInfo event) {
        presenter.onEventInfoChanged(event);
    }

    @Subscribe
    public void onDBData(EventDBData event) {
        presenter.saveCartToDb(event);
    }

    @Override
    public void finishLoading() {
        // Stops the pull-to-refresh spinner, whether the load succeeded or failed.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        // The adapter is notified so that the rows it still shows are redrawn from the current
        // data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGoodsList(List<GoodsItem> goodsList, String isEnd) {
        emptyView.setVisibility(View.GONE);
        // The first page after a sort change builds the adapter over the given list and its label;
        // later pages only notify the adapter that already exists.
        if (adapter == null) {
            adapter = presenter.createGoodsAdapter(goodsList, SORT_LABELS[sort]);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showOptionsDialog(NOptionsResult.NOptionsData data, ActionCallback callback) {
        new NewAdd2SPCDialog2(data, callback, this, R.style.Dialog_Fullscreen).show();
    }

    @Override
    public void openGoodsDetail(Bundle bundle) {
        Intent intent = new Intent(this, NewGoodsDetailActivity.class);
        intent.putExtras(bundle);
        AppUtils.startActivityWithSlide(intent, this);
    }

    @Override
    public void setCartBadgeBackground(int drawableRes) {
        badgeView.setBackgroundResource(drawableRes);
    }

    @Override
    public void onCartSubmitted() {
        // Opens the cart and closes this screen; finishing pauses it, so onPause saves the cart
        // once more.
        startActivity(new Intent(this, CartActivity.class));
        finish();
    }

    @Override
    public void showCartSummary(String badgeText, int lines, int number, double price, int badgeVisibility) {
        badgeView.setText(badgeText);
        badgeView.setVisibility(badgeVisibility);
        // For example, number 3 and price 12.5 show "共3件  合计：¥12.50"; lines is not shown on this
        // screen.
        totalView.setText("共" + number + "件  合计：¥" + String.format("%.2f", price));
    }

    @Override
    public void updateGoodsItem(int position, boolean multiOptions, boolean refresh,
            GoodsListBigImgAdapter.Holder holder, double count, String units) {
        // A row is redrawn only when refresh is set; multiOptions, holder, count and units are not
        // used here.
        if (adapter != null && refresh) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showAddToCartAnimation(View view) {
        // When the animation from view to the cart icon ends, the badge is recounted.
        DataManager.startAddAnimation(view, cartView, rootLayout, this, new DataManager.OnAddCallback() {
            @Override
            public void onAnimationEnd() {
                presenter.updateCartBadge();
            }
        });
    }

    /** The quick-buy presenter reports through QuickBuyActivityView; no reply comes here. */
    @Override
    public void onDataResult(int requestCode, Object data) {
    }

    @Override
    public void onRequestError(int requestCode, Object data) {
        // Every failed request shows the same toast, whatever its requestCode.
        MessageUtils.showToast(this, "加载失败");
    }
}
