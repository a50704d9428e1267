/*
 * Lists Cours items in a compact RecyclerView row with only the title, the author and a speaker
 * icon. No description is shown, and no custom font is applied. Binding follows the same author
 * and icon rules as the other Cours adapters.
 */
package fr.calmevo.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lmntrx.livin.library.droidawesome.DroidAwesomeTextView;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Cours;

import java.util.List;

public class CoursListSimpleViewAdapter extends CoursCommonAdapter<CoursListSimpleViewAdapter.ViewHolder> {
    /**
     * Holds the three views of a row that binding updates on each reuse.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextView author;
        public DroidAwesomeTextView tvSpeakerIcon;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            this.label = (TextView) mainLayout.findViewById(R.id.tvLabel);
            this.author = (TextView) mainLayout.findViewById(R.id.tvAuthor);
            this.tvSpeakerIcon = (DroidAwesomeTextView) mainLayout.findViewById(R.id.tvSpeakerIcon);
        }
    }

    public CoursListSimpleViewAdapter() {
        super();
    }

    public CoursListSimpleViewAdapter(List<Cours> dataset) {
        super(dataset);
    }

    @Override
    public CoursListSimpleViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only inflates and wraps the cell. All per-item state is set in onBindViewHolder, which
        // must reset every view because holders are recycled.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_courslistsimple, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CoursListSimpleViewAdapter.ViewHolder holder, int position) {
        Cours cours = getDataset().get(position);
        holder.label.setText(cours.getTitle());
        // A null author becomes "", and the next line then hides the view so that the title stands
        // alone.
        holder.author.setText(cours.getAuthor() != null ? cours.getAuthor() : "");
        holder.author.setVisibility(holder.author.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // Setting the visibility on every bind matters because a recycled row may still show the
        // icon from its previous item. The icon hides when the flag is set or there is no audio
        // URL.
        holder.tvSpeakerIcon.setVisibility(isDisableSpeakerIcon() || cours.getAudio_url() == null || cours.getAudio_url().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
