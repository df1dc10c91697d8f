/*
 * Binds the single view field of MShareActivity, the title TextView with id company_info_title,
 * and clears it again when unbind is called.
 */
package rs.dhb.manager.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

/**
 * Provides unbinding for {@link MShareActivity} using view binding
 */
public class MShareActivity_ViewBinding implements Unbinder {
  private MShareActivity target;

  @UiThread
  public MShareActivity_ViewBinding(MShareActivity target) {
    // With only the activity given, views are looked up from the window's decor view, so the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MShareActivity_ViewBinding(MShareActivity target, View source) {
    this.target = target;

    target.titleV = Utils.findRequiredViewAsType(source, R.id.company_info_title, "field 'titleV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MShareActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
  }
}
