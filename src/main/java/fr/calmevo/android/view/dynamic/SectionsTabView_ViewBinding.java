/*
 * Wires a SectionsTabView's progress bar, ViewPager and SlidingTabLayout to its fields by id, and
 * clears them on unbind. Unbinding a second time throws.
 */
package fr.calmevo.android.view.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.calmevo.android.R;
import fr.calmevo.android.view.complement.SlidingTabLayout;

public class SectionsTabView_ViewBinding implements Unbinder {
    private SectionsTabView target;

    @UiThread
    public SectionsTabView_ViewBinding(SectionsTabView target) {
        // Looks the ids up in the SectionsTabView's own view tree.
        this(target, target);
    }

    @UiThread
    public SectionsTabView_ViewBinding(SectionsTabView target, View source) {
        this.target = target;

        target.pgLoad = Utils.findRequiredViewAsType(source, R.id.pgLoad, "field 'pgLoad'", ProgressBar.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        // The slidingTabLayout id must hold this app's SlidingTabLayout class, or construction
        // fails.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionsTabView target = this.target;
        // target doubles as the bound marker and is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pgLoad = null;
        target.pager = null;
        target.slidingTabLayout = null;
    }
}
