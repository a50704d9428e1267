/*
 * Connects SearchActivity to its layout. The constructor looks up each bound view under a root
 * view, stores it in the activity's field and wires the search button to btSearchClick, and unbind
 * clears those fields and the click listener again.
 */
package fr.calmevo.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With only the activity given, the window's decor view is the root under which every view is
    // looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    View view;
    // The button is looked up once and kept in btSearchView, so unbind can remove its click
    // listener later.
    view = Utils.findRequiredView(source, R.id.btSearch, "field 'btSearch' and method 'btSearchClick'");
    target.btSearch = Utils.castView(view, R.id.btSearch, "field 'btSearch'", ImageButton.class);
    btSearchView = view;
    // The debouncing listener forwards clicks to btSearchClick and drops clicks that arrive too
    // close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btSearchClick();
      }
    });
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'tvNoResult'", TextView.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.etQuery = Utils.findRequiredViewAsType(source, R.id.etQuery, "field 'etQuery'", EditText.class);
    target.listSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.listSnackbarLayout, "field 'listSnackbarLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearch = null;
    target.btSearch = null;
    target.tvNoResult = null;
    target.pbLoad = null;
    target.etQuery = null;
    target.listSnackbarLayout = null;

    btSearchView.setOnClickListener(null);
    btSearchView = null;
  }
}
