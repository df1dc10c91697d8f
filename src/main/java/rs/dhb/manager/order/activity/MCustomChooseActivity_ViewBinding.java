/*
 * Connects MCustomChooseActivity's layout views to its fields and sends clicks on the back button
 * and the right button to the same onViewClicked(View) method. The constructor fills four fields
 * and registers two listeners. unbind() reverses that work and can run only once per binding. The
 * right button has no field on the activity, so this class holds the only reference needed to
 * detach its listener.
 */
package rs.dhb.manager.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.view.ClearEditText;

public class MCustomChooseActivity_ViewBinding implements Unbinder {
    private MCustomChooseActivity target;

    /**
     * Both click targets are kept here so unbind() can remove their listeners after the activity's
     * own fields are cleared.
     */
    private View btnBackView;
    private View rightBtnView;

    @UiThread
    public MCustomChooseActivity_ViewBinding(MCustomChooseActivity target) {
        // Looks views up under the window's decor view, so this must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MCustomChooseActivity_ViewBinding(final MCustomChooseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        btnBackView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvCustomers = Utils.findRequiredViewAsType(source, R.id.rv_customers, "field 'mRvCustomers'", RecyclerView.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
        target.mSearchCustomerSch = Utils.findRequiredViewAsType(source, R.id.search_customer_sch, "field 'mSearchCustomerSch'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.ibtn_right, "method 'onViewClicked'");
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MCustomChooseActivity target = this.target;
        // A second unbind() call throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mRvCustomers = null;
        target.mLayoutEmpty = null;
        target.mSearchCustomerSch = null;

        // Clearing the listeners stops the anonymous listener classes from keeping the activity
        // reachable through its views.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
