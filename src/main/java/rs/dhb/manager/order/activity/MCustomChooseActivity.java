/*
 * Lets the user pick one customer from a searchable list that loads page by page, and returns the
 * choice to the caller. The injected presenter loads customers for the current keyword, and its
 * results come back through onSuccess. On the first result, onSuccess builds the adapter, row
 * click handler and scroll listener; after that it only refreshes the adapter. Scrolling to the
 * last row asks for the next page until the all-loaded flag is set, and after that a back-to-top
 * footer may be added. A search resets the presenter's page and drops the adapter, so the next
 * result builds a fresh list. Tapping a row sets result 100 with the client id and name, then
 * finishes.
 */
package rs.dhb.manager.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.daggerbase.ActivityComponent;
import com.rs.dhb.daggerbase.BasePresenterActivity;
import com.rsung.dhbplugin.view.ClearEditText;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;

import data.dhb.db.BaseClient;

import java.util.List;

import javax.inject.Inject;

import rs.dhb.manager.order.presenter.CustomerPresenter;

/**
 * 选择客户页面
 */
public class MCustomChooseActivity extends BasePresenterActivity {

    private static final String TAG = MCustomChooseActivity.class.getSimpleName();

    public static final int REQUEST_CODE = 200;

    /**
     * Set by injectComponent; onCreate uses it for the first load, so it must already be injected
     * by then.
     */
    @Inject
    CustomerPresenter presenter;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.search_customer_sch)
    ClearEditText mSearchCustomerSch;
    @BindView(R.id.rv_customers)
    RecyclerView mRvCustomers;
    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    private BaseQuickAdapter adapter;

    /**
     * 记录所有数据是否加载完
     */
    private boolean allLoaded = false;

    /**
     * Current search text: it stays null until the first search, so the first load runs with a
     * null keyword, and every later page request reuses the last searched text.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcustom_choose);
        ButterKnife.bind(this);

        // Keeps the soft keyboard closed when the screen opens, even though the search box is on
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        presenter.loadCustomers(keyword);

        mSearchCustomerSch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean didAction = false;
                // Only the search key with non-null text starts a search; returning true tells the
                // editor the action was handled, and false leaves other actions to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchCustomerSch.getText() != null) {
                    keyword = mSearchCustomerSch.getText().toString();
                    presenter.resetPage();

                    // Dropping the adapter makes the next onSuccess build a new one around the new
                    // result list instead of notifying the old one.
                    adapter = null;
                    presenter.loadCustomers(keyword);

                    didAction = true;
                }
                return didAction;
            }
        });
    }

    @Override
    public void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        // The presenter's data is cast unchecked to a customer list, and that list is the one the
        // new adapter and the click handler keep.
        final List<BaseClient> customers = (List<BaseClient>) data;
        if (adapter == null) {
            adapter = new CustomerAdapter(R.layout.item_customer_choose, customers);
            adapter.e(true);
            adapter.a(new BaseQuickAdapter.d() {
                @Override
                public void a(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent();
                    // The position indexes the list captured when the adapter was built, so it
                    // matches the rows only while the adapter still shows that list.
                    intent.putExtra("clientId", customers.get(position).getClient_id());
                    intent.putExtra("clientName", customers.get(position).getClient_name());
                    // The caller receives result code 100 with clientId and clientName extras.
                    setResult(100, intent);
                    finish();
                }
            });

            /**
             * 添加滚动请求
             * 当rv被滚动到底时，再请求新数据
             */
            mRvCustomers.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The cast relies on the DHBLinearLayoutManager installed just below; scroll
                    // events can only arrive after it is set.
                    int lastItemPosition = ((DHBLinearLayoutManager) mRvCustomers.getLayoutManager()).findLastVisibleItemPosition();
                    // Acts on any scroll state change that leaves the final row visible; with 20
                    // rows that is position 19.
                    if (lastItemPosition == adapter.p().size() - 1) {
                        if (!allLoaded) {
                            // Loads the next page for the same keyword; the page itself is kept in
                            // the presenter, which a search resets with resetPage.
                            presenter.loadCustomers(keyword);
                        } else {
                            // 已经加载完全部，不再自动加载，改为显示回到顶部的底部视图
                            adapter.d(true);
                            adapter.e(false);
                            // The back-to-top footer is added only when there are more than six
                            // rows, so six rows get none and seven get one; its button scrolls
                            // back to the first row.
                            if (adapter.p().size()>6) {
                                View footer = View.inflate(MCustomChooseActivity.this, R.layout.item_footer_layout, null);
                                footer.findViewById(R.id.back_top).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mRvCustomers.scrollToPosition(0);
                                    }
                                });
                                adapter.e(footer);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });



            mRvCustomers.setLayoutManager(new DHBLinearLayoutManager(this));
            mRvCustomers.setAdapter(adapter);

            // A newly built adapter always shows the list and hides the empty layout, even for an
            // empty result; only a showEmptyState(true) call shows the empty layout.
            showEmptyState(false);

        } else {
            // Later results only notify the adapter, so new rows appear only if they were put into
            // the list the adapter already holds.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called on failure; it does nothing before the first successful load, because no adapter
     * exists yet.
     */
    private void resetLoadState() {
        if (adapter == null) return;
        if (adapter.k()) {
            adapter.m();
            adapter.d(true);
            adapter.e(true);
        }
    }

    @Override
    public void onFailure(int taskId, Object data) {
        resetLoadState();
    }


    @OnClick({R.id.btn_back, R.id.ibtn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ibtn_right:
                // The customers of one area, chosen level by level.
                presenter.chooseArea(null, 0);
                break;
        }
    }

    /**
     * The scroll listener reads this flag: while it is false, reaching the last row requests
     * another page.
     */
    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    /**
     * Exactly one of the list and the empty layout is visible after each call.
     */
    public void showEmptyState(boolean show) {
        if (show) {
            mRvCustomers.setVisibility(View.GONE);
            mLayoutEmpty.setVisibility(View.VISIBLE);
        } else {
            mRvCustomers.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // Page start and page end use the same TAG so the analytics can pair them, alongside the
        // activity-level resume and pause reports.
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG); //统计页
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG); //统计页
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * Binds each customer row from the item layout given in onSuccess: company name, customer type
     * name, and the contact and phone, each behind a fixed label prefix.
     */
    private class CustomerAdapter extends BaseQuickAdapter<BaseClient, BaseViewHolder> {

        private CustomerAdapter(int layoutResId, List<BaseClient> data) {
            super(layoutResId, data);
        }

        @Override
        protected void a(BaseViewHolder baseViewHolder, BaseClient customer) {

            baseViewHolder
                    .a(R.id.tv_company_name, customer.getClient_name())
                    .a(R.id.tv_company_level, customer.getType_name())
                    .a(R.id.tv_customer_name, "联系人: " + customer.getContact())
                    .a(R.id.tv_customer_phone, "电话: " + customer.getMobile());

        }
    }
}
