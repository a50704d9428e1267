/*
 * ButterKnife binding that sets EmptyView's btUpdate from the source view, which is the target
 * itself in the one-argument form. It throws if the id is missing or is not a Button. unbind
 * clears the field, and a second call throws IllegalStateException.
 */
package fr.calmevo.android.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  @UiThread
  public EmptyView_ViewBinding(EmptyView target) {
    this(target, target);
  }

  @UiThread
  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    target.btUpdate = Utils.findRequiredViewAsType(source, R.id.btUpdate, "field 'btUpdate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btUpdate = null;
  }
}
