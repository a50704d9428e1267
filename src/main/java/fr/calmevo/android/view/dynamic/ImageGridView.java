/*
 * Shows the images of one parent section in a refreshable, paginated GridView. Loading and refresh
 * are handed to AbsPaginatedGridView through the view getters, the layout id, the adapter type and
 * the task factories. A tap opens the image in ImagesViewerActivity, and a long press opens the
 * shared item context menu. Section parameters have no effect here.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.BindView;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.ImagesViewerActivity;
import fr.calmevo.android.adapter.AbsDatasetArrayAdapter;
import fr.calmevo.android.adapter.ImageGridViewAdapter;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetImagesInParentSectionTask;
import fr.calmevo.android.task.UpdateImagesInParentSectionTask;
import fr.calmevo.android.utils.UIUtils;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class ImageGridView extends AbsPaginatedGridView<Image> {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.gridImage)
    GridView gridImage;
    @BindView(R.id.pgLoad)
    ProgressBar pgLoad;
    @BindView(R.id.listSnackbarLayout)
    CoordinatorLayout listSnackbarLayout;

    public ImageGridView(Activity context) {
        super(context);
    }

    @Override
    protected void parentSectionBound(Section parentSection) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_imagegrid;
    }

    @Override
    protected GridView getGridView() {
        return gridImage;
    }

    @Override
    protected Class<? extends AbsDatasetArrayAdapter> getAdapterType() {
        return ImageGridViewAdapter.class;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected ProgressBar getLoaderProgressBar() {
        return pgLoad;
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Image> generateGetTask() {
        // Each call builds a new task for whatever parent section id is current at that moment.
        return new GetImagesInParentSectionTask(getParentActivity(), getParentSectionId());
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Image> generateUpdateTask() {
        return new UpdateImagesInParentSectionTask(getParentActivity(), getParentSectionId());
    }

    @Override
    protected CoordinatorLayout getSnackbarLayout() {
        return listSnackbarLayout;
    }

    @Override
    public void bindWithKey(String key) {
        bind(ComponentViewKeyHelper.Dynamic.Images.getParentSectionIdForImageGridKey(key));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched from the adapter by position and cast to Image, so the adapter type
        // must hold Image items.
        ImagesViewerActivity.start(getParentActivity(), (Image) getAdapter().getItem(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = (Image) getAdapter().getItem(position);
        UIUtils.showItemContextMenu(image.toUnifiedItemModel(), getParentActivity());
        // Returning true marks the long click as handled, so the GridView does not also deliver a
        // regular click for it.
        return true;
    }
}
