/*
 * Binds four views of a fragment's layout to its fields, and clears them again on unbind. The
 * constructor runs on the UI thread, looks up each view by id in the given source view, and stores
 * it in the target fragment. Unbind can run only once for each binding object, because it nulls
 * its own target reference first.
 */
package fr.calmevo.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lmntrx.livin.library.droidawesome.DroidAwesomeImageButton;

import fr.calmevo.android.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  @UiThread
  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or names a view of another
    // class, so a layout change surfaces here at bind time.
    target.mDrawerListView = Utils.findRequiredViewAsType(source, R.id.lvDrawer, "field 'mDrawerListView'", ListView.class);
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.btShare = Utils.findRequiredViewAsType(source, R.id.btShare, "field 'btShare'", DroidAwesomeImageButton.class);
    target.btContact = Utils.findRequiredViewAsType(source, R.id.btContact, "field 'btContact'", DroidAwesomeImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerListView = null;
    target.pbLoad = null;
    target.btShare = null;
    target.btContact = null;
  }
}
