/*
 * Binds the back button and WebView fields of MDetailSingleMessageActivity by id and clears them
 * in unbind.
 */
package rs.dhb.manager.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MDetailSingleMessageActivity_ViewBinding implements Unbinder {
  private MDetailSingleMessageActivity target;

  @UiThread
  public MDetailSingleMessageActivity_ViewBinding(MDetailSingleMessageActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDetailSingleMessageActivity_ViewBinding(MDetailSingleMessageActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the field's type; the field description is used in the
    // error if it is absent.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.sgl_dtl_msg_back, "field 'backBtn'", ImageButton.class);
    target.webV = Utils.findRequiredViewAsType(source, R.id.sgl_dtl_msg_content, "field 'webV'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MDetailSingleMessageActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.webV = null;
  }
}
