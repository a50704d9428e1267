/*
 * Fills a CoursDetailsView's title, content and author labels, play button and progress bar from
 * its own children by view id. unbind nulls them again.
 */
package fr.calmevo.android.view.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class CoursDetailsView_ViewBinding implements Unbinder {
  private CoursDetailsView target;

  @UiThread
  public CoursDetailsView_ViewBinding(CoursDetailsView target) {
    // The view is its own source, so its layout must already be inflated into it when this runs.
    this(target, target);
  }

  @UiThread
  public CoursDetailsView_ViewBinding(CoursDetailsView target, View source) {
    this.target = target;

    // Each lookup fails during construction if the id is absent or belongs to a view of another
    // class, and the field name appears in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.btPlay = Utils.findRequiredViewAsType(source, R.id.btPlay, "field 'btPlay'", ImageButton.class);
    target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pgLoad, "field 'pgLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursDetailsView target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvAuthor = null;
    target.btPlay = null;
    target.pgLoad = null;
  }
}
