/*
 * Assigns a SectionListView's swipe-refresh layout, RecyclerView, progress bar and
 * CoordinatorLayout used for snackbars to its fields, looked up by id. unbind sets them back to
 * null, once only.
 */
package fr.calmevo.android.view.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class SectionListView_ViewBinding implements Unbinder {
    private SectionListView target;

    @UiThread
    public SectionListView_ViewBinding(SectionListView target) {
        // No separate source view is given, so the ids are looked up among the SectionListView's
        // own descendants.
        this(target, target);
    }

    @UiThread
    public SectionListView_ViewBinding(SectionListView target, View source) {
        this.target = target;

        // Every lookup is required: a layout without one of these ids, or with a different widget
        // class there, breaks construction.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pgLoad, "field 'pgLoad'", ProgressBar.class);
        target.listSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.listSnackbarLayout, "field 'listSnackbarLayout'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a later unbind throws an IllegalStateException.
        this.target = null;

        // The widgets are released here; code in the view that runs after unbind finds null
        // fields.
        target.refreshLayout = null;
        target.recyclerView = null;
        target.pgLoad = null;
        target.listSnackbarLayout = null;
    }
}
