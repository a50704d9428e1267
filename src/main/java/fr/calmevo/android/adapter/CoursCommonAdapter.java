/*
 * Narrows the list-backed base to Cours items and adds a flag that subclasses check while binding
 * to hide the speaker icon on every row.
 */
package fr.calmevo.android.adapter;

import android.support.v7.widget.RecyclerView;

import fr.calmevo.android.database.entity.Cours;

import java.util.List;

public abstract class CoursCommonAdapter<H extends RecyclerView.ViewHolder> extends AbsDatasetRecyclerViewAdapter<Cours, H> {
    /**
     * Defaults to false, so the icon shows wherever a Cours has an audio URL. Changing it does not
     * rebind rows already on screen.
     */
    private boolean disableSpeakerIcon = false;

    public CoursCommonAdapter() {
        super();
    }

    public CoursCommonAdapter(List<Cours> dataset) {
        super(dataset);
    }

    public boolean isDisableSpeakerIcon() {
        return disableSpeakerIcon;
    }

    public void setDisableSpeakerIcon(boolean disableSpeakerIcon) {
        this.disableSpeakerIcon = disableSpeakerIcon;
    }
}
