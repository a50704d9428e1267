/*
 * Shows a mixed list of unified items in a RecyclerView. Each row has a title, an icon chosen from
 * the item's type and an optional remote thumbnail. The adapter keeps its own list instead of
 * using the shared dataset base. Binding reads the entry at the given position, sets the icon from
 * a switch on the type, and then starts or cancels a thumbnail load through the image loader.
 */
package fr.calmevo.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import fr.calmevo.android.R;
import fr.calmevo.android.model.UnifiedItemModel;

import java.util.ArrayList;
import java.util.List;

public class UnifiedItemModelAdapter extends RecyclerView.Adapter<UnifiedItemModelAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView label;
        public ImageView ivThumb;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            this.label = (TextView) mainLayout.findViewById(R.id.tvLabel);
            this.ivThumb = (ImageView) mainLayout.findViewById(R.id.ivThumb);
            this.ivIcon = (ImageView) mainLayout.findViewById(R.id.ivIcon);
        }
    }
    /**
     * Never null when built with the no-argument constructor. A list passed in is stored as is,
     * and a null one makes getItemCount throw.
     */
    private List<UnifiedItemModel> dataset;

    public UnifiedItemModelAdapter() {
        dataset = new ArrayList<>();
    }

    public UnifiedItemModelAdapter(List<UnifiedItemModel> dataset) {
        this.dataset = dataset;
    }

    public int getItemCount() {
        return dataset.size();
    }

    public List<UnifiedItemModel> getDataset() {
        return dataset;
    }

    /**
     * Swaps in the list without notifying the RecyclerView, so the caller must trigger a refresh.
     */
    public void setDataset(List<UnifiedItemModel> dataset) {
        this.dataset = dataset;
    }

    @Override
    public UnifiedItemModelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_unifieditemmodellist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UnifiedItemModelAdapter.ViewHolder holder, int position) {
        UnifiedItemModel item = getDataset().get(position);
        holder.label.setText(item.getTitle());
        // There are five cases and no default. A type value with no case keeps the icon from the
        // row's previous item, and a null type throws NullPointerException.
        switch (item.getType()) {
            case Cours:
                holder.ivIcon.setImageResource(R.drawable.ic_library_books_white_36dp);
                break;
            case Image:
                holder.ivIcon.setImageResource(R.drawable.ic_crop_original_white_36dp);
                break;
            case Radio:
                holder.ivIcon.setImageResource(R.drawable.ic_radio_white_36dp);
                break;
            case Video:
                holder.ivIcon.setImageResource(R.drawable.ic_videocam_white_36dp);
                break;
            case Section:
                holder.ivIcon.setImageResource(R.drawable.ic_folder_white_36dp);
                break;
        }
        // Reset on every bind, unlike the tag check in the video adapter, so each rebind restarts
        // the thumbnail load.
        holder.ivThumb.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A null or empty thumbnail URL leaves the thumbnail transparent, and cancels a load still
        // running for the row's earlier item.
        if (item.getThumbnailUrl() != null && item.getThumbnailUrl().length() > 0) {
            ImageLoader.getInstance().displayImage(item.getThumbnailUrl(), holder.ivThumb);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.ivThumb);
        }
    }
}
