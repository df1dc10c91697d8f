/*
 * Fills MHomeFragment's view fields from the fragment's inflated view: scroll containers, the day,
 * month and year buttons, the list, the ranking bar labels, the chart layouts and the color legend
 * entries. Only a constructor that takes an explicit root view is given, because a fragment passes
 * in the view it inflated itself. No listeners are attached, so unbind is limited to nulling the
 * 25 fields once.
 */
package rs.dhb.manager.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.view.RealHeightListView;

public class MHomeFragment_ViewBinding implements Unbinder {
    private MHomeFragment target;

    /**
     * source has to be the fragment's own inflated view. Every lookup is required and throws an
     * IllegalStateException when its id is missing or has another view type.
     */
    @UiThread
    public MHomeFragment_ViewBinding(MHomeFragment target, View source) {
        this.target = target;

        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_addv, "field 'scrollLayout'", LinearLayout.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.addv, "field 'addBtn'", ImageView.class);
        // chartLayout and mChartLayout are different fields. The first holds the
        // HorizontalScrollView chart_sc_layout and the second holds the RelativeLayout
        // chartLayout.
        target.chartLayout = Utils.findRequiredViewAsType(source, R.id.chart_sc_layout, "field 'chartLayout'", HorizontalScrollView.class);
        // addScrollV takes the id scrollv, and scrollLayout takes scroll_addv.
        target.addScrollV = Utils.findRequiredViewAsType(source, R.id.scrollv, "field 'addScrollV'", HorizontalScrollView.class);
        target.dayBtn = Utils.findRequiredViewAsType(source, R.id.day_btn, "field 'dayBtn'", Button.class);
        target.monthBtn = Utils.findRequiredViewAsType(source, R.id.month_btn, "field 'monthBtn'", Button.class);
        target.yearBtn = Utils.findRequiredViewAsType(source, R.id.year_btn, "field 'yearBtn'", Button.class);
        // The list is cast to the plugin's RealHeightListView, so the layout has to declare that
        // class under the id pm_list.
        target.listView = Utils.findRequiredViewAsType(source, R.id.pm_list, "field 'listView'", RealHeightListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrv, "field 'scrollView'", ScrollView.class);
        // leftV, midV and rightV take the column header views l_date_t, l_value_t and l_percent_t.
        target.leftV = Utils.findRequiredViewAsType(source, R.id.l_date_t, "field 'leftV'", TextView.class);
        target.midV = Utils.findRequiredViewAsType(source, R.id.l_value_t, "field 'midV'", TextView.class);
        target.rightV = Utils.findRequiredViewAsType(source, R.id.l_percent_t, "field 'rightV'", TextView.class);
        target.dateCheckLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'dateCheckLayout'", RelativeLayout.class);
        target.listBarLayout = Utils.findRequiredViewAsType(source, R.id.list_bar_layout, "field 'listBarLayout'", LinearLayout.class);
        target.rankBarLayout = Utils.findRequiredViewAsType(source, R.id.rank_bar_layout, "field 'rankBarLayout'", RelativeLayout.class);
        target.mChartLayout = Utils.findRequiredViewAsType(source, R.id.chartLayout, "field 'mChartLayout'", RelativeLayout.class);
        target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.color_tips_layout, "field 'tipsLayout'", LinearLayout.class);
        // color1V and color2V are bound to the ids coclor1 and coclor2 exactly as they are spelled
        // in R.
        target.color1V = Utils.findRequiredViewAsType(source, R.id.coclor1, "field 'color1V'", TextView.class);
        target.color2V = Utils.findRequiredViewAsType(source, R.id.coclor2, "field 'color2V'", TextView.class);
        target.tips1V = Utils.findRequiredViewAsType(source, R.id.tips1, "field 'tips1V'", TextView.class);
        target.tips2V = Utils.findRequiredViewAsType(source, R.id.tips2, "field 'tips2V'", TextView.class);
        // rankValueV takes rank_money and rankChangeV takes rank_value, so each field name differs
        // from the id it holds.
        target.rankNumV = Utils.findRequiredViewAsType(source, R.id.rank_num, "field 'rankNumV'", TextView.class);
        target.rankValueV = Utils.findRequiredViewAsType(source, R.id.rank_money, "field 'rankValueV'", TextView.class);
        target.rankChangeV = Utils.findRequiredViewAsType(source, R.id.rank_value, "field 'rankChangeV'", TextView.class);
        target.categoryBtn = Utils.findRequiredViewAsType(source, R.id.categoryBtn, "field 'categoryBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MHomeFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment must not use any of these fields after this point, since they are all null.
        target.scrollLayout = null;
        target.addBtn = null;
        target.chartLayout = null;
        target.addScrollV = null;
        target.dayBtn = null;
        target.monthBtn = null;
        target.yearBtn = null;
        target.listView = null;
        target.scrollView = null;
        target.leftV = null;
        target.midV = null;
        target.rightV = null;
        target.dateCheckLayout = null;
        target.listBarLayout = null;
        target.rankBarLayout = null;
        target.mChartLayout = null;
        target.tipsLayout = null;
        target.color1V = null;
        target.color2V = null;
        target.tips1V = null;
        target.tips2V = null;
        target.rankNumV = null;
        target.rankValueV = null;
        target.rankChangeV = null;
        target.categoryBtn = null;
    }
}
