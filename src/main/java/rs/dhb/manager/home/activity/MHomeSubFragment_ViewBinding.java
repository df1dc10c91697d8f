/*
 * Looks up thirteen views in an inflated layout, the pull-to-refresh scroll view and twelve text
 * views, and stores them in fields of an MHomeSubFragment, then clears those fields again on
 * unbind. The constructor must run with the fragment's root view before the fragment reads any of
 * the fields. unbind nulls every bound field and the stored target so the views can be released,
 * and a second call throws.
 */
package rs.dhb.manager.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rs.bcxsh66666.com.R;

public class MHomeSubFragment_ViewBinding implements Unbinder {
    private MHomeSubFragment target;

    @UiThread
    public MHomeSubFragment_ViewBinding(MHomeSubFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not in the source view or the view is of
        // another type; the quoted text names the field in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollv, "field 'scrollView'", PullToRefreshScrollView.class);
        target.yjTitleV = Utils.findRequiredViewAsType(source, R.id.yj_tv, "field 'yjTitleV'", TextView.class);
        target.xsTitleV = Utils.findRequiredViewAsType(source, R.id.xsyj_tv, "field 'xsTitleV'", TextView.class);
        target.xsValueV = Utils.findRequiredViewAsType(source, R.id.tbss_tv, "field 'xsValueV'", TextView.class);
        target.xsMoneyV = Utils.findRequiredViewAsType(source, R.id.yj_money_tv, "field 'xsMoneyV'", TextView.class);
        target.hkTitleV = Utils.findRequiredViewAsType(source, R.id.hkyj_tv, "field 'hkTitleV'", TextView.class);
        target.hkValueV = Utils.findRequiredViewAsType(source, R.id.tbjd_tv, "field 'hkValueV'", TextView.class);
        target.hkMoneyV = Utils.findRequiredViewAsType(source, R.id.hk_money_tv, "field 'hkMoneyV'", TextView.class);
        target.zr_yjTitleV = Utils.findRequiredViewAsType(source, R.id.zr_yj_tv, "field 'zr_yjTitleV'", TextView.class);
        target.zr_xsTitleV = Utils.findRequiredViewAsType(source, R.id.zr_xsyj_tv, "field 'zr_xsTitleV'", TextView.class);
        target.zr_xsMoneyV = Utils.findRequiredViewAsType(source, R.id.zr_yj_money_tv, "field 'zr_xsMoneyV'", TextView.class);
        target.zr_hkTitleV = Utils.findRequiredViewAsType(source, R.id.zr_hkyj_tv, "field 'zr_hkTitleV'", TextView.class);
        target.zr_hkMoneyV = Utils.findRequiredViewAsType(source, R.id.zr_hk_money_tv, "field 'zr_hkMoneyV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MHomeSubFragment target = this.target;
        // A null target means unbind already ran, so calling it twice fails fast instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is cleared here, so a field added above must also
        // be nulled here.
        target.scrollView = null;
        target.yjTitleV = null;
        target.xsTitleV = null;
        target.xsValueV = null;
        target.xsMoneyV = null;
        target.hkTitleV = null;
        target.hkValueV = null;
        target.hkMoneyV = null;
        target.zr_yjTitleV = null;
        target.zr_xsTitleV = null;
        target.zr_xsMoneyV = null;
        target.zr_hkTitleV = null;
        target.zr_hkMoneyV = null;
    }
}
