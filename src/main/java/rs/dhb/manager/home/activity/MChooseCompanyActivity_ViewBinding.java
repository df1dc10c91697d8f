/*
 * Connects MChooseCompanyActivity to its layout by looking up the back button and the company list
 * and assigning them to the activity's package-visible fields. Clicks on the back button go to
 * onViewClicked through a debouncing listener. unbind clears both fields and detaches that
 * listener, and it can run only once.
 */
package rs.dhb.manager.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MChooseCompanyActivity_ViewBinding implements Unbinder {
    private MChooseCompanyActivity target;

    private View viewChoisePBack;

    @UiThread
    public MChooseCompanyActivity_ViewBinding(MChooseCompanyActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set;
        // onCreate calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MChooseCompanyActivity_ViewBinding(final MChooseCompanyActivity target, View source) {
        this.target = target;

        View view;
        // If R.id.choise_p_back is absent from the layout, this lookup throws an
        // IllegalStateException whose message includes the given description.
        view = Utils.findRequiredView(source, R.id.choise_p_back, "field 'mChoisePBack' and method 'onViewClicked'");
        target.mChoisePBack = Utils.castView(view, R.id.choise_p_back, "field 'mChoisePBack'", ImageButton.class);
        // The button is kept so unbind can remove its click listener later.
        viewChoisePBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mChoiseLv = Utils.findRequiredViewAsType(source, R.id.choise_p_lv, "field 'mChoiseLv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MChooseCompanyActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChoisePBack = null;
        target.mChoiseLv = null;

        viewChoisePBack.setOnClickListener(null);
        viewChoisePBack = null;
    }
}
