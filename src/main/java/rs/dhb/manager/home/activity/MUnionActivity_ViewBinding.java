/*
 * Binds MUnionActivity's six view fields from its layout and routes clicks on the filter and
 * logout images to onViewClicked. The one-argument constructor uses the window's decor view as the
 * root, so it only finds the views once setContentView has run. Both clickable views are kept in
 * fields so unbind can remove their listeners; unbind also nulls every bound field and the target,
 * and a second call throws.
 */
package rs.dhb.manager.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MUnionActivity_ViewBinding implements Unbinder {
    private MUnionActivity target;

    private View filterView;
    private View logoutView;

    @UiThread
    public MUnionActivity_ViewBinding(MUnionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MUnionActivity_ViewBinding(final MUnionActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched untyped so the same reference can take the click listener, then cast
        // separately for the field; the error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter' and method 'onViewClicked'");
        target.mIvFilter = Utils.castView(view, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
        filterView = view;
        // A debouncing listener ignores further clicks until the main thread has run the reset it
        // posts after a click, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_logout, "field 'mIvLogout' and method 'onViewClicked'");
        target.mIvLogout = Utils.castView(view, R.id.iv_logout, "field 'mIvLogout'", ImageView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MUnionActivity target = this.target;
        // A null target means unbind already ran; a second call fails instead of touching the
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvFilter = null;
        target.mTvTitle = null;
        target.mIvLogout = null;
        target.mIvArrow = null;
        target.mVpContainer = null;
        target.mTabLayout = null;

        // Removing the listeners drops the views' references to the listeners, which hold the
        // activity, so it can be released.
        filterView.setOnClickListener(null);
        filterView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
