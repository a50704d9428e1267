/*
 * Looks up the recycler list, progress bar and empty-state text of a FavoritesListView by id
 * inside a source view and stores them in the view's fields. unbind later nulls those fields so
 * the view stops holding the widgets.
 */
package fr.calmevo.android.view.statics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class FavoritesListView_ViewBinding implements Unbinder {
  private FavoritesListView target;

  @UiThread
  public FavoritesListView_ViewBinding(FavoritesListView target) {
    // With the target as its own source, the three ids are searched in the target's own hierarchy.
    this(target, target);
  }

  @UiThread
  public FavoritesListView_ViewBinding(FavoritesListView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pgLoad, "field 'pgLoad'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesListView target = this.target;
    // A second call throws instead of passing silently, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pgLoad = null;
    target.tvEmpty = null;
  }
}
