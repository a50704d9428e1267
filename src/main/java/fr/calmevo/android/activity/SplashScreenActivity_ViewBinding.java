/*
 * Fills a SplashScreenActivity's progress bar and environment-name label from its window by view
 * id, and nulls them again on unbind. A binding can be cleared only once: a second unbind throws.
 */
package fr.calmevo.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // With no explicit source, the ids are searched in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another class, and the quoted field
    // name appears in the error.
    target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pgLoad, "field 'pgLoad'", ProgressBar.class);
    target.tvEnvironmentName = Utils.findRequiredViewAsType(source, R.id.tvEnvironmentName, "field 'tvEnvironmentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // target doubles as the bound flag. Null means already unbound, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pgLoad = null;
    target.tvEnvironmentName = null;
  }
}
