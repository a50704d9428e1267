/*
 * Wraps Android's ArrayAdapter with a no-argument constructor tied to the application context and
 * a helper that copies the current items out.
 */
package fr.calmevo.android.adapter;

import android.widget.ArrayAdapter;

import fr.calmevo.android.S2FApplication;

import java.util.ArrayList;
import java.util.List;

public class AbsDatasetArrayAdapter<T> extends ArrayAdapter<T> {
    public AbsDatasetArrayAdapter() {
        super(S2FApplication.getInstance().getApplicationContext(), android.R.layout.activity_list_item);
    }

    /**
     * Builds a new list by reading every position through getItem, so adding to or removing from
     * the result leaves the adapter unchanged.
     */
    public List<T> getAllItems() {
        List<T> rList = new ArrayList<>();
        for (int i = 0; i < this.getCount(); i++) {
            rList.add(this.getItem(i));
        }
        return rList;
    }
}
