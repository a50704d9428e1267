/*
 * Keeps all of CoursListSimpleView's behaviour, including section parameters, click handling and
 * tasks, and swaps only the row adapter and the key parser. The adapter must still be a
 * CoursCommonAdapter, because the inherited parentSectionBound casts to it.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;

import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.adapter.CoursListDescriptionOnlyViewAdapter;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

/**
 * Cours List with description only
 */
public class CoursListDescriptionOnlyView extends CoursListSimpleView {

    public CoursListDescriptionOnlyView(Activity context) {
        super(context);
    }

    @Override
    protected Class<? extends AbsDatasetRecyclerViewAdapter> getAdapterType() {
        return CoursListDescriptionOnlyViewAdapter.class;
    }

    @Override
    public void bindWithKey(String key) {
        bind(ComponentViewKeyHelper.Dynamic.Cours.getParentSectionIdForCoursListDescriptionOnlyKey(key));
    }

}
