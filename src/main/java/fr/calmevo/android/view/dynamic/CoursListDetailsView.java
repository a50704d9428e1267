/*
 * Same as CoursListSimpleView except for the row adapter and the parser that takes the parent
 * section id out of the key. Loading, refresh, tap and long-press handling are all inherited.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;

import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.adapter.CoursListDetailsViewAdapter;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

/**
 * Cours List with details
 */
public class CoursListDetailsView extends CoursListSimpleView {

    public CoursListDetailsView(Activity context) {
        super(context);
    }

    @Override
    protected Class<? extends AbsDatasetRecyclerViewAdapter> getAdapterType() {
        return CoursListDetailsViewAdapter.class;
    }

    @Override
    public void bindWithKey(String key) {
        bind(ComponentViewKeyHelper.Dynamic.Cours.getParentSectionIdForCoursListDetailsKey(key));
    }

}
