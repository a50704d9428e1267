/*
 * Lists Radio items in a RecyclerView, showing the title and an icon that marks radios whose
 * stream type is a web page. Rows come from the list kept by the shared dataset base class, read
 * at the bound position.
 */
package fr.calmevo.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.model.enums.RadioStreamType;

import java.util.List;

public class RadioListViewAdapter extends AbsDatasetRecyclerViewAdapter<Radio, RadioListViewAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextView tvWebIcon;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            // The web icon is held as a plain TextView; only its visibility changes during
            // binding.
            this.label = (TextView) mainLayout.findViewById(R.id.tvLabel);
            this.tvWebIcon = (TextView) mainLayout.findViewById(R.id.tvWebIcon);
        }
    }

    public RadioListViewAdapter() {
        super();
    }

    public RadioListViewAdapter(List<Radio> dataset) {
        super(dataset);
    }

    @Override
    public RadioListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_radiolist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RadioListViewAdapter.ViewHolder holder, int position) {
        Radio item = getDataset().get(position);
        holder.label.setText(item.getTitle());
        // Compares the enum by reference. WebPage shows the icon, and any other type, including
        // null, hides it. Setting it on every bind clears a value left from a recycled row.
        holder.tvWebIcon.setVisibility(item.getStreamUrlType() == RadioStreamType.WebPage ? View.VISIBLE : View.GONE);
    }
}
