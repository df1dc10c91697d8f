/*
 * Shows sales and receipt figures for the current period and the previous one, with change texts
 * and up or down arrows. The owner supplies the data through bindHomeInfo, passing a period code
 * that picks the title texts. Pulling the scroll view down fires the listener set through
 * setRefreshListener, and the spinner closes after a fixed 500 ms. onResume and onPause report
 * page start and end to Umeng analytics under TAG.
 */
package rs.dhb.manager.home.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.listener.DataListener;
import com.rsung.dhbplugin.text.StringUtils;
import com.umeng.analytics.MobclickAgent;

import rs.dhb.manager.home.model.HomeInfoResult;

public class MHomeSubFragment extends DHBFragment {

    private static final String TAG = "MHomeSubFragment";

    /**
     * The period codes bindHomeInfo accepts; any other value leaves the two period titles as they
     * were.
     */
    public static final int PERIOD_DAY = 0;
    public static final int PERIOD_WEEK = 1;
    public static final int PERIOD_MONTH = 2;

    //下拉刷新
    @BindView(R.id.scrollv)
    PullToRefreshScrollView scrollView;

    @BindView(R.id.tbjd_tv)
    TextView hkValueV;
    @BindView(R.id.hk_money_tv)
    TextView hkMoneyV;
    @BindView(R.id.hkyj_tv)
    TextView hkTitleV;
    @BindView(R.id.tbss_tv)
    TextView xsValueV;
    @BindView(R.id.yj_money_tv)
    TextView xsMoneyV;
    @BindView(R.id.xsyj_tv)
    TextView xsTitleV;
    @BindView(R.id.zr_hkyj_tv)
    TextView zr_hkTitleV;
    @BindView(R.id.zr_hk_money_tv)
    TextView zr_hkMoneyV;
    @BindView(R.id.zr_xsyj_tv)
    TextView zr_xsTitleV;
    @BindView(R.id.zr_yj_money_tv)
    TextView zr_xsMoneyV;
    @BindView(R.id.yj_tv)
    TextView yjTitleV;
    @BindView(R.id.zr_yj_tv)
    TextView zr_yjTitleV;


    /**
     * May be null, in which case a pull still updates the label and ends the spinner, but no
     * reload happens.
     */
    private DataListener refreshListener;


    public static MHomeSubFragment newInstance() {

        return new MHomeSubFragment();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent means the root layout params of fgm_m_home_sub are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fgm_m_home_sub, null);
        // Binding has to come before setupPullRefresh, which dereferences scrollView.
        ButterKnife.bind(this, view);

        setupPullRefresh();

        return view;
    }

    //下拉刷新控件设置
    private void setupPullRefresh() {
        // 给上拉下拉添加监听器
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // 下拉操作
                // 显示上次下拉的时间
                String label = DateUtils.formatDateTime(getActivity()
                        .getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // The label shows the time of this pull, formatted as an abbreviated date and
                // time.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                if (refreshListener != null) {
                    // The event carries no data; the listener has to get fresh figures and pass
                    // them back through bindHomeInfo.
                    refreshListener.onEvent(0, 0, null);
                }

                // 0.5秒后完成刷新
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The spinner closes after 500 ms whether or not the new data has arrived.
                        scrollView.onRefreshComplete();
                    }
                }, 500);
            }
        });
    }

    /**
     * Works out the sign of each change from the "-" in the percentage string. Example: "-12%"
     * gives "同比下降12%" with a down arrow. "5%" gives "同比上升5%" with an up arrow. "0%" gives "同比上升0%"
     * with no arrow. getOrderC and getReceiptsC are read before any view check, so both must be
     * non-null.
     */
    public void bindHomeInfo(final HomeInfoResult.HomeInfo homeInfo, int period) {

        int arrowOne = 0; //0- 向下 1- 向上
        String currentOrder = null;
        if (homeInfo.getOrderC().contains("-")) {
            arrowOne = 0;
            String order_percent_bar = homeInfo.getOrderC().replace("-", "");
            currentOrder = "同比下降" + order_percent_bar;
        } else {
            arrowOne = 1;
            currentOrder = "同比上升" + homeInfo.getOrderC();
        }

        int arrowTwo = 0;
        String currentMoney = null;
        if (homeInfo.getReceiptsC().contains("-")) {
            arrowTwo = 0;
            String index = homeInfo.getReceiptsC().replace("-", "");
            currentMoney = "同比下降" + index;

        } else {
            arrowTwo = 1;
            currentMoney = "同比上升" + homeInfo.getReceiptsC();
        }

        // Before onCreateView has bound the views, xsValueV is null, so the method returns after
        // building the texts and shows nothing.
        if (null == xsValueV) {
            return;
        }

        xsValueV.setText(currentOrder);
        xsMoneyV.setText("¥" + homeInfo.getSumToday());
        hkValueV.setText(currentMoney);
        hkMoneyV.setText("¥" + homeInfo.getSumReToday());
        zr_xsMoneyV.setText("¥" + homeInfo.getSumYesterday());
        zr_hkMoneyV.setText("¥" + homeInfo.getSumReYesterday());

        // Only the up arrow is checked for zero; "-0%" still gets the down arrow.
        Drawable drawable = arrowOne == 0 ? getResources().getDrawable(R.drawable.down) : getResources().getDrawable(R.drawable.up);
        if (drawable != null && arrowOne == 1) {
            String percent_order = homeInfo.getOrderC().replace("%", "");
            percent_order = StringUtils.isEmpty(percent_order) ? "0" : percent_order;
            // After "%" is removed, an empty string counts as 0. Any other non-numeric text makes
            // Float.valueOf throw a NumberFormatException.
            float order = Float.valueOf(percent_order);
            drawable = order == 0f ? null : drawable;
        }
        if (drawable != null) {
            // setCompoundDrawables draws only drawables whose bounds are set, so the bounds are
            // sized to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The arrow goes to the right of the title, and a null drawable removes any arrow left
        // from an earlier bind.
        xsTitleV.setCompoundDrawables(null, null, drawable, null);
        drawable = arrowTwo == 0 ? getResources().getDrawable(R.drawable.down) : getResources().getDrawable(R.drawable.up);
        if (drawable != null && arrowTwo == 1) {
            String receipts = homeInfo.getReceiptsC().replace("%", "");
            receipts = StringUtils.isEmpty(receipts) ? "0" : receipts;
            float money = Float.valueOf(receipts);
            drawable = money == 0f ? null : drawable;
        }

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        hkTitleV.setCompoundDrawables(null, null, drawable, null);
        //根据选择的天 月 年显示今日 本周 本月的  -》 昨天、上周、上月的业绩
        switch (period) {
            // Example: PERIOD_DAY titles the figures "today" and "yesterday", while PERIOD_WEEK
            // and PERIOD_MONTH switch them to this or last week and this or last month.
            case PERIOD_DAY:
                yjTitleV.setText("今日业绩");
                zr_yjTitleV.setText("昨日业绩");
                break;
            case PERIOD_WEEK:
                yjTitleV.setText("本周业绩");
                zr_yjTitleV.setText("上周业绩");
                break;
            case PERIOD_MONTH:
                yjTitleV.setText("本月业绩");
                zr_yjTitleV.setText("上月业绩");
                break;
        }
    }

    public void setRefreshListener(DataListener refreshListener) {

        this.refreshListener = refreshListener;
    }


    /**
     * Only calls the superclass method; hiding and showing the fragment adds nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page session that onResume started under the same TAG, so the two calls
        // stay in pairs.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
