/*
 * Feeds a RecyclerView from the list of Section entities held by the base adapter class. It
 * inflates one cell_sectionlist row per item and writes the section's title into that row's label.
 * Row clicks are not handled in this adapter.
 */
package fr.calmevo.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Section;


/**
 * List of child sections showing each section's title.
 */
public class SectionListViewAdapter extends AbsDatasetRecyclerViewAdapter<Section, SectionListViewAdapter.ViewHolder> {
    /**
     * Keeps the label looked up once per row, so binding does not search the row again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            this.label = (TextView) mainLayout.findViewById(R.id.tvLabel);
        }
    }

    @Override
    public SectionListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only for its layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_sectionlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SectionListViewAdapter.ViewHolder holder, int position) {
        // position indexes straight into getDataset(), so the list must not change without the
        // adapter being notified.
        holder.label.setText(getDataset().get(position).getTitle());
    }
}
