/*
 * Builds the seller's home screen: a row of shortcut links, a child page showing the day's
 * figures, and a statistics panel whose content depends on two indices, period and category. Every
 * period or category change, and every refresh from the child page, sends a request through
 * request(), tagged with CODE_HOME_INFO or CODE_STATISTICS. networkSuccess tells the replies apart
 * by that tag. A statistics reply refills the shared items list, which both StatisticsAdapter and
 * drawChart read. The bound views exist only after onCreateView, so no method that touches them
 * may run before it.
 */
package rs.dhb.manager.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.RealHeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.home.model.HomeInfoResult;
import rs.dhb.manager.home.model.HomeStatisticsResult;
import rs.dhb.manager.me.activity.PrintSettingActivity;
import rs.dhb.manager.message.activity.MMessageActivity;

/**
 * Seller dashboard: today's sales and receipts (MHomeSubFragment, HomeManager/homeInfo), shortcuts,
 * and for the day/month/year chosen either the amount statistics (chart of orders and receipts
 * per date, and a date/amount/share list) or a ranking of goods or customers (categoryBtn).
 */
public class MHomeFragment extends DHBFragment implements NetworkCallback, View.OnClickListener {

    /**
     * Request tags passed to HttpHelper and handed back to networkSuccess; they must differ so
     * that each kind of reply is parsed by the right result class.
     */
    private static final int CODE_HOME_INFO = 600;
    private static final int CODE_STATISTICS = 601;

    /** categoryBtn cycles through these: the amount statistics, then the rankings. */
    private static final String[] CATEGORY_NAMES = {"金额统计", "商品排行", "客户排行"};
    /**
     * Indexed by category and parallel to CATEGORY_NAMES: entry i is the action sent while the
     * button shows name i, so both arrays need the same length and order.
     */
    private static final String[] CATEGORY_ACTIONS = {C.ActionAmtst, C.ActionGoodsRank, C.ActionClientRank};
    /**
     * Indexed by period: 0, 1 and 2 match dayBtn, monthBtn and yearBtn in selectPeriod and
     * onClick, and the text is sent as date_type.
     */
    private static final String[] PERIODS = {"day", "month", "year"};

    /**
     * Used both for the legend squares (color1V, color2V) and for the chart bars, so the legend
     * matches the bars.
     */
    private static final int COLOR_ORDERS = Color.parseColor("#FF6600");
    private static final int COLOR_RECEIPTS = Color.parseColor("#2E7DD1");

    /**
     * Filled by ButterKnife.bind in onCreateView; none of these views may be used before that
     * call.
     */
    LinearLayout scrollLayout;
    ImageView addBtn;
    HorizontalScrollView chartLayout;
    HorizontalScrollView addScrollV;
    Button dayBtn;
    Button monthBtn;
    Button yearBtn;
    RealHeightListView listView;
    ScrollView scrollView;
    TextView leftV;
    TextView midV;
    TextView rightV;
    RelativeLayout dateCheckLayout;
    LinearLayout listBarLayout;
    RelativeLayout rankBarLayout;
    RelativeLayout mChartLayout;
    LinearLayout tipsLayout;
    TextView color1V;
    TextView color2V;
    TextView tips1V;
    TextView tips2V;
    TextView rankNumV;
    TextView rankValueV;
    TextView rankChangeV;
    TextView categoryBtn;

    /**
     * Child page added in onCreateView; it shows homeInfo and asks for a reload through its
     * refresh listener.
     */
    private MHomeSubFragment subFragment;
    /**
     * Last home info reply, kept so that onStart can bind it again; null until the first usable
     * reply.
     */
    private HomeInfoResult.HomeInfo homeInfo;
    /**
     * Index into PERIODS, set only by selectPeriod.
     */
    private int period;
    /**
     * Index into CATEGORY_NAMES and CATEGORY_ACTIONS, advanced by categoryBtn.
     */
    private int category;
    /**
     * Rows of the last statistics reply. The list is cleared and refilled in place, so the adapter
     * keeps reading the same list object.
     */
    private List<HomeStatisticsResult.StatisticsItem> items = new ArrayList<>();
    private StatisticsAdapter adapter = new StatisticsAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_home, container, false);
        ButterKnife.bind(this, view);

        // Shortcuts are appended to scrollLayout in this order.
        addShortcut("消息", MMessageActivity.class);
        addShortcut("联盟", MUnionActivity.class);
        addShortcut("打印设置", PrintSettingActivity.class);
        addBtn.setVisibility(View.GONE);

        dayBtn.setOnClickListener(this);
        monthBtn.setOnClickListener(this);
        yearBtn.setOnClickListener(this);
        categoryBtn.setOnClickListener(this);
        color1V.setBackgroundColor(COLOR_ORDERS);
        color2V.setBackgroundColor(COLOR_RECEIPTS);
        tips1V.setText("订单金额");
        tips2V.setText("回款金额");
        leftV.setText("日期");
        midV.setText("金额");
        rightV.setText("占比");
        rankNumV.setText("排名");
        rankValueV.setText("金额");
        rankChangeV.setText("占比");
        listView.setAdapter(adapter);

        // A refresh from the child page reloads both the day figures and the statistics for the
        // current period and category.
        subFragment = MHomeSubFragment.newInstance();
        subFragment.setRefreshListener(new DataListener() {
            @Override
            public void onEvent(int code, int value, Object data) {
                loadHomeInfo();
                loadStatistics();
            }
        });
        // commitAllowingStateLoss does not throw if the host's state has already been saved; in
        // that case the add can be lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.home_sub_layout, subFragment).commitAllowingStateLoss();

        // Order matters: the category label and panels are set first. Then selectPeriod(0) marks
        // the day button and sends the first statistics request for category 0. Only after that
        // does the home info request go out.
        showCategory();
        selectPeriod(0);
        loadHomeInfo();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sub page's views exist once it has started; a reply that came before is shown now.
        if (homeInfo != null) {
            subFragment.bindHomeInfo(homeInfo, MHomeSubFragment.PERIOD_DAY);
        }
    }

    private void addShortcut(String name, final Class<?> target) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        // 12dp converted to pixels; at density 3.0 this gives 36px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each shortcut opens a new Intent for its own target class.
                AppUtils.startActivityWithSlide(new Intent(getActivity(), target), getActivity());
            }
        });
        scrollLayout.addView(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_btn:
                selectPeriod(0);
                break;
            case R.id.month_btn:
                selectPeriod(1);
                break;
            case R.id.year_btn:
                selectPeriod(2);
                break;
            case R.id.categoryBtn:
                // Cycles 0, 1, 2, 0. The period is left as it is, so a ranking is fetched for the
                // same day, month or year.
                category = (category + 1) % CATEGORY_NAMES.length;
                showCategory();
                loadStatistics();
                break;
        }
    }

    private void selectPeriod(int index) {
        // Exactly one of the three buttons ends up selected; the category is kept and its
        // statistics are reloaded for the new period.
        period = index;
        dayBtn.setSelected(index == 0);
        monthBtn.setSelected(index == 1);
        yearBtn.setSelected(index == 2);
        loadStatistics();
    }

    /** The amount statistics have the chart and the date bar; a ranking has the rank bar. */
    private void showCategory() {
        categoryBtn.setText(CATEGORY_NAMES[category]);
        boolean amount = category == 0;
        chartLayout.setVisibility(amount ? View.VISIBLE : View.GONE);
        tipsLayout.setVisibility(amount ? View.VISIBLE : View.GONE);
        listBarLayout.setVisibility(amount ? View.VISIBLE : View.GONE);
        rankBarLayout.setVisibility(amount ? View.GONE : View.VISIBLE);
    }

    private void loadHomeInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        // The day figures are always requested with type day, whatever period the statistics panel
        // shows.
        param.put("type", "day");
        request(C.ActionHomeInfo, param, CODE_HOME_INFO);
    }

    private void loadStatistics() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        // For example, period 1 with category 2 sends date_type month to the third action.
        param.put("date_type", PERIODS[period]);
        request(CATEGORY_ACTIONS[category], param, CODE_STATISTICS);
    }

    private void request(String action, Map<String, String> param, int code) {
        // The caller's parameters travel as one JSON string under val, next to the controller (c)
        // and action (a) keys.
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerHM);
        params.put("a", action);
        params.put("val", JsonUtils.toJson(param));
        // The reply comes back to networkSuccess or networkFailure carrying the same code.
        HttpHelper.sendRequest(this, C.BaseUrl, code, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_HOME_INFO) {
            HomeInfoResult info = JsonUtils.fromJson(result.toString(), HomeInfoResult.class);
            // A reply without data leaves the previous homeInfo and the child page unchanged.
            if (info != null && info.getData() != null) {
                homeInfo = info.getData();
                subFragment.bindHomeInfo(homeInfo, MHomeSubFragment.PERIOD_DAY);
            }
        } else if (code == CODE_STATISTICS) {
            HomeStatisticsResult statistics = JsonUtils.fromJson(result.toString(), HomeStatisticsResult.class);
            // The list is cleared before the parse result is checked, so an unreadable reply or a
            // missing list shows an empty table.
            items.clear();
            if (statistics != null && statistics.getData() != null && statistics.getData().getList() != null) {
                items.addAll(statistics.getData().getList());
            }
            adapter.notifyDataSetChanged();
            // The chart is redrawn only for amount statistics; during a ranking it stays hidden
            // with its old bars.
            if (category == 0) {
                drawChart();
            }
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }

    /** Two bars per date, orders and receipts, their heights relative to the largest value. */
    private void drawChart() {
        // Bars from the previous draw are removed first, so each draw starts from an empty chart.
        mChartLayout.removeAllViews();
        // max starts at 0, so with no rows, or with only zero or negative values, every bar falls
        // to addBar's 1px minimum.
        double max = 0;
        for (HomeStatisticsResult.StatisticsItem item : items) {
            max = Math.max(max, Math.max(toDouble(item.getAmount()), toDouble(item.getReceipts())));
        }
        float density = getResources().getDisplayMetrics().density;
        int barWidth = (int) (12 * density);
        int chartHeight = (int) (120 * density);
        for (int i = 0; i < items.size(); i++) {
            HomeStatisticsResult.StatisticsItem item = items.get(i);
            // Each date takes three bar widths: orders at 3i, receipts at 3i+1 and a gap at 3i+2.
            // With a 24px bar, date 1 puts orders at 72px and receipts at 96px.
            addBar(toDouble(item.getAmount()), max, COLOR_ORDERS, (2 * i) * barWidth + i * barWidth, barWidth,
                    chartHeight);
            addBar(toDouble(item.getReceipts()), max, COLOR_RECEIPTS, (2 * i + 1) * barWidth + i * barWidth,
                    barWidth, chartHeight);
        }
    }

    private void addBar(double value, double max, int color, int left, int width, int chartHeight) {
        View bar = new View(getContext());
        bar.setBackgroundColor(color);
        // Heights scale to the largest value: at chartHeight 240 and max 200, a value of 50 gives
        // 60px. The max <= 0 check avoids dividing by zero.
        int height = max <= 0 ? 0 : (int) (chartHeight * value / max);
        // At least 1px, so a zero bar still shows; ALIGN_PARENT_BOTTOM makes the bars grow up from
        // a shared base.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, Math.max(height, 1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = left;
        mChartLayout.addView(bar, lp);
    }

    /**
     * Null or non-numeric text reads as 0, so a bad field draws a minimal bar instead of throwing.
     */
    private static double toDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Rows: date (or rank and name), amount, share. */
    private class StatisticsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when the list passes none. All three
            // texts are set every time, so no text from an earlier row stays behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_home_stat, parent, false);
            }
            HomeStatisticsResult.StatisticsItem item = items.get(position);
            // In a ranking the rank comes from the row position, so the third row reads "3  name"
            // in the order the reply sent.
            String first = category == 0 ? item.getDate() : (position + 1) + "  " + item.getName();
            ((TextView) convertView.findViewById(R.id.stat_first)).setText(first);
            ((TextView) convertView.findViewById(R.id.stat_value)).setText("¥" + item.getAmount());
            ((TextView) convertView.findViewById(R.id.stat_percent)).setText(item.getPercent());
            return convertView;
        }
    }
}
