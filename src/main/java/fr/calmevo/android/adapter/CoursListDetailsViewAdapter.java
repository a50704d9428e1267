/*
 * Shows each Cours in a RecyclerView row with its title, HTML-formatted description, author and a
 * speaker icon. Holders are created from the details cell, with an asset font on the description
 * only. Binding reads the dataset entry at the given position. The author line collapses when it
 * is empty, and the icon depends on both the inherited flag and the item's audio URL.
 */
package fr.calmevo.android.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lmntrx.livin.library.droidawesome.DroidAwesomeTextView;

import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.utils.TextUtils;

import java.util.List;

public class CoursListDetailsViewAdapter extends CoursCommonAdapter<CoursListDetailsViewAdapter.ViewHolder> {
    /**
     * Caches the four child views of a row so that binding does no repeated view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public TextView content;
        public TextView author;
        public DroidAwesomeTextView tvSpeakerIcon;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            this.label = (TextView) mainLayout.findViewById(R.id.tvLabel);
            this.content = (TextView) mainLayout.findViewById(R.id.tvContent);
            this.author = (TextView) mainLayout.findViewById(R.id.tvAuthor);
            this.tvSpeakerIcon = (DroidAwesomeTextView) mainLayout.findViewById(R.id.tvSpeakerIcon);
        }
    }

    public CoursListDetailsViewAdapter() {
        super();
    }

    public CoursListDetailsViewAdapter(List<Cours> dataset) {
        super(dataset);
    }

    @Override
    public CoursListDetailsViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_courslistdetails, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Reads the font file from the assets for every new holder. Holders are recycled, so this
        // runs once per created row, not once per bind.
        Typeface face = Typeface.createFromAsset(S2FApplication.getInstance().getApplicationContext().getAssets(), "fonts/DroidNaskh-Regular.ttf");
        vh.content.setTypeface(face);
        return vh;
    }

    @Override
    public void onBindViewHolder(CoursListDetailsViewAdapter.ViewHolder holder, int position) {
        Cours cours = getDataset().get(position);
        // The title is set as plain text, unlike the description below, which goes through the
        // HTML formatter.
        holder.label.setText(cours.getTitle());
        holder.content.setText(TextUtils.getFormattedStringFromHtml(cours.getDescription()));
        holder.author.setText(cours.getAuthor() != null ? cours.getAuthor() : "");
        // Depends on the previous line having replaced a null author with "", so a missing author
        // gives length 0 and the view is removed from the layout.
        holder.author.setVisibility(holder.author.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // The icon shows only when the flag is off and the audio URL is non-null and non-empty.
        // Any one failing condition hides it.
        holder.tvSpeakerIcon.setVisibility(isDisableSpeakerIcon() || cours.getAudio_url() == null || cours.getAudio_url().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
