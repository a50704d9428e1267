/*
 * Shows each Cours in a RecyclerView row with only its author, its HTML-formatted description and
 * a speaker icon. onCreateViewHolder inflates the cell and gives the content view an asset font.
 * onBindViewHolder then fills that holder from the dataset entry at the requested position. The
 * icon's visibility combines the inherited disable flag with whether the item has audio.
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

public class CoursListDescriptionOnlyViewAdapter extends CoursCommonAdapter<CoursListDescriptionOnlyViewAdapter.ViewHolder> {
    /**
     * Looks up the row's child views once, so that each later bind reuses them instead of
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public TextView author;
        public DroidAwesomeTextView tvSpeakerIcon;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            this.content = (TextView) mainLayout.findViewById(R.id.tvContent);
            this.author = (TextView) mainLayout.findViewById(R.id.tvAuthor);
            this.tvSpeakerIcon = (DroidAwesomeTextView) mainLayout.findViewById(R.id.tvSpeakerIcon);
        }
    }

    public CoursListDescriptionOnlyViewAdapter() {
        super();
    }

    public CoursListDescriptionOnlyViewAdapter(List<Cours> dataset) {
        super(dataset);
    }

    @Override
    public CoursListDescriptionOnlyViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_courslistdescriptiononly, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Loads the font from the app assets each time a holder is created. Only the description
        // view uses it, and the author keeps the layout's font.
        Typeface face = Typeface.createFromAsset(S2FApplication.getInstance().getApplicationContext().getAssets(), "fonts/DroidNaskh-Regular.ttf");
        vh.content.setTypeface(face);
        return vh;
    }

    @Override
    public void onBindViewHolder(CoursListDescriptionOnlyViewAdapter.ViewHolder holder, int position) {
        Cours cours = getDataset().get(position);
        // A null author becomes an empty string, and the next line hides the view when its text is
        // empty, so a row without an author takes no space for it.
        holder.author.setText(cours.getAuthor() != null ? cours.getAuthor() : "");
        holder.author.setVisibility(holder.author.getText().length() > 0 ? View.VISIBLE : View.GONE);
        holder.content.setText(TextUtils.getFormattedStringFromHtml(cours.getDescription()));
        // Hidden when the flag is set or the audio URL is null or empty. For example, with the
        // flag false and a non-empty URL, the icon is visible.
        holder.tvSpeakerIcon.setVisibility(isDisableSpeakerIcon() || cours.getAudio_url() == null || cours.getAudio_url().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
