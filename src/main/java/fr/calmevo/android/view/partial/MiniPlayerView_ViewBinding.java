/*
 * Fills a MiniPlayerView's title and status labels and its play, next and repeat buttons from its
 * own children by id, and nulls them on unbind. A second unbind throws.
 */
package fr.calmevo.android.view.partial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class MiniPlayerView_ViewBinding implements Unbinder {
  private MiniPlayerView target;

  @UiThread
  public MiniPlayerView_ViewBinding(MiniPlayerView target) {
    // The player view is its own lookup root, so its layout must be inflated into it first.
    this(target, target);
  }

  @UiThread
  public MiniPlayerView_ViewBinding(MiniPlayerView target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here, naming the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.btPlay = Utils.findRequiredViewAsType(source, R.id.btPlay, "field 'btPlay'", ImageButton.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.btNext, "field 'btNext'", ImageButton.class);
    target.btRepeat = Utils.findRequiredViewAsType(source, R.id.btRepeat, "field 'btRepeat'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniPlayerView target = this.target;
    // Clearing target before the fields is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.btPlay = null;
    target.btNext = null;
    target.btRepeat = null;
  }
}
