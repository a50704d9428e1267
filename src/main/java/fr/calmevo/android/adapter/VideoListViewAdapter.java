/*
 * Lists Video items in a RecyclerView, each with a title and a thumbnail. The thumbnail URL is
 * built from the video id by a web service helper. The URL is stored as a tag on the ImageView so
 * that a rebind with the same URL skips reloading, while a different URL clears the view and
 * starts a new load.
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
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.List;

public class VideoListViewAdapter extends AbsDatasetRecyclerViewAdapter<Video, VideoListViewAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView ivThumb;

        public ViewHolder(View mainLayout) {
            super(mainLayout);
            this.label = (TextView) mainLayout.findViewById(R.id.tvLabel);
            this.ivThumb = (ImageView) mainLayout.findViewById(R.id.ivThumb);
        }
    }

    public VideoListViewAdapter() {
        super();
    }

    public VideoListViewAdapter(List<Video> dataset) {
        super(dataset);
    }

    @Override
    public VideoListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_videolist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoListViewAdapter.ViewHolder holder, int position) {
        Video item = getDataset().get(position);
        // The link is derived only from the id, so two videos with the same id share one thumbnail
        // and count as a tag match.
        String imgLink = WebServiceUtil.generateVideoThumbnailLink(item.getId());
        holder.label.setText(item.getTitle());
        // Only reload when the recycled view shows a different thumbnail
        if (holder.ivThumb.getTag() == null || !holder.ivThumb.getTag().equals(imgLink)) {
            // Blanks the old thumbnail first so that a recycled row does not briefly show another
            // video's image.
            holder.ivThumb.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set before the load starts, so a rebind with the same link made while the image is
            // still loading is skipped rather than starting a second request.
            holder.ivThumb.setTag(imgLink);
            ImageLoader.getInstance().displayImage(imgLink, holder.ivThumb);
        }
    }
}
