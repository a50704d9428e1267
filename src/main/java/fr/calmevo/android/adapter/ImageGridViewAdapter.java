/*
 * Fills a grid of image thumbnails using the classic convertView and ViewHolder pattern. The
 * thumbnail URL for each Image is built by a web service helper, and an image loader fetches it.
 * The URL is also stored as a tag on the ImageView, so a view that already shows a given thumbnail
 * is not reloaded.
 */
package fr.calmevo.android.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

public class ImageGridViewAdapter extends AbsDatasetArrayAdapter<Image> {
    private class ViewHolder {
        ImageView ivImage;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means no view can be reused, so a cell is inflated and its ImageView
        // is looked up once. Otherwise the holder saved on the reused view supplies it.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cell_imagegrid, parent, false);
            vh.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Image img = getItem(position);
        String thumbLink = WebServiceUtil.generateImageThumbLink(img);
        // Only reload when the recycled view shows a different image
        if (vh.ivImage.getTag() == null || !vh.ivImage.getTag().equals(thumbLink)) {
            vh.ivImage.setTag(thumbLink);
            // Clears the previous bitmap so a reused cell does not show the old image while the
            // new thumbnail loads.
            vh.ivImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageLoader.getInstance().displayImage(thumbLink, vh.ivImage);
        }
        // Keeps the holder on the cell, so that the next time this view comes back as convertView
        // its ImageView is found through getTag.
        convertView.setTag(vh);
        return convertView;
    }

}
