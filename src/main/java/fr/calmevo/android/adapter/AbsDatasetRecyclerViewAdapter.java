/*
 * Base for RecyclerView adapters whose rows come from a single list. Subclasses create and bind
 * view holders, and the row count always follows the list's current size.
 */
package fr.calmevo.android.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsDatasetRecyclerViewAdapter<I, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    private List<I> dataset;

    public AbsDatasetRecyclerViewAdapter() {
        dataset = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy. Neither this nor setDataset notifies the adapter,
     * so callers must do so after changing rows.
     */
    public AbsDatasetRecyclerViewAdapter(List<I> dataset) {
        this.dataset = dataset;
    }

    public int getItemCount() {
        return dataset.size();
    }

    public List<I> getDataset() {
        return dataset;
    }

    public void setDataset(List<I> dataset) {
        this.dataset = dataset;
    }
}
