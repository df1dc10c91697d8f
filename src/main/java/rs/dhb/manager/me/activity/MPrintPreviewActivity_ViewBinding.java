/*
 * Assigns the preview activity's five view fields by looking each id up under a root view, and
 * clears them in unbind.
 */
package rs.dhb.manager.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MPrintPreviewActivity_ViewBinding implements Unbinder {
  private MPrintPreviewActivity target;

  @UiThread
  public MPrintPreviewActivity_ViewBinding(MPrintPreviewActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MPrintPreviewActivity_ViewBinding(MPrintPreviewActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when a view is missing or has another type; the
    // quoted field name is used in that error.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MPrintPreviewActivity target = this.target;
    // unbind may run only once, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
