/*
 * Binds the two view fields of MDetailMessageActivity to their views by id and clears them again
 * in unbind.
 */
package rs.dhb.manager.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MDetailMessageActivity_ViewBinding implements Unbinder {
  private MDetailMessageActivity target;

  @UiThread
  public MDetailMessageActivity_ViewBinding(MDetailMessageActivity target) {
    // Searches from the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MDetailMessageActivity_ViewBinding(MDetailMessageActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the field's type; the field description is used in the
    // error if the view is absent.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.dtl_msg_back, "field 'backBtn'", ImageButton.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.dtl_msg_title, "field 'titleV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MDetailMessageActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleV = null;
  }
}
