/*
 * Fills the four package-private view fields of ImageGridView by looking up their ids under a
 * source view, and sets them back to null on unbind. The one-argument constructor uses the grid
 * view itself as the root for the lookups.
 */
package fr.calmevo.android.view.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;

public class ImageGridView_ViewBinding implements Unbinder {
    private ImageGridView target;

    @UiThread
    public ImageGridView_ViewBinding(ImageGridView target) {
        this(target, target);
    }

    @UiThread
    public ImageGridView_ViewBinding(ImageGridView target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has a different type, and the
        // quoted field name appears in that message.
        target.gridImage = Utils.findRequiredViewAsType(source, R.id.gridImage, "field 'gridImage'", GridView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.listSnackbarLayout = Utils.findRequiredViewAsType(source, R.id.listSnackbarLayout, "field 'listSnackbarLayout'", CoordinatorLayout.class);
        target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pgLoad, "field 'pgLoad'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageGridView target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridImage = null;
        target.refreshLayout = null;
        target.listSnackbarLayout = null;
        target.pgLoad = null;
    }
}
