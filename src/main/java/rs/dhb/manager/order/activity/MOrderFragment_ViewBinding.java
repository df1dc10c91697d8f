/*
 * Connects MOrderFragment's order_list view to its mRefreshListView field, and clears that field
 * on unbind.
 */
package rs.dhb.manager.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;

public class MOrderFragment_ViewBinding implements Unbinder {
  private MOrderFragment target;

  @UiThread
  public MOrderFragment_ViewBinding(MOrderFragment target, View source) {
    this.target = target;

    // Throws if the layout has no order_list view of this type.
    target.mRefreshListView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'mRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MOrderFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshListView = null;
  }
}
