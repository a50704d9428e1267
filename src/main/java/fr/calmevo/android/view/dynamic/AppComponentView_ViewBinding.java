/*
 * ButterKnife binding for AppComponentView. Construction looks up the container and loader views
 * in the source view, which is the target itself in the one-argument form, and throws if either id
 * is missing or has the wrong type. unbind nulls both fields and detaches the target, so a second
 * call throws IllegalStateException.
 */
package fr.calmevo.android.view.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class AppComponentView_ViewBinding implements Unbinder {
  private AppComponentView target;

  @UiThread
  public AppComponentView_ViewBinding(AppComponentView target) {
    this(target, target);
  }

  @UiThread
  public AppComponentView_ViewBinding(AppComponentView target, View source) {
    this.target = target;

    target.subviewContainer = Utils.findRequiredViewAsType(source, R.id.subviewContainer, "field 'subviewContainer'", FrameLayout.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppComponentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subviewContainer = null;
    target.pbLoader = null;
  }
}
