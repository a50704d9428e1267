/*
 * Lists the videos of one parent section in a refreshable, paginated recycler list by filling in
 * the hooks of AbsRecyclerListPaginatedView, using the same layout as the section list.
 * bindWithKey turns a video-list key into the parent section id for the inherited bind. The get
 * and update task factories read that id back through getParentSectionId. A tap hands the video to
 * AndroidActionKeyHelper.openVideo, and a long press shows the shared context menu built from the
 * video's unified item model.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import fr.calmevo.android.R;
import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.adapter.VideoListViewAdapter;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetVideosInParentSectionTask;
import fr.calmevo.android.task.UpdateVideosInParentSectionTask;
import fr.calmevo.android.utils.UIUtils;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class VideoListView extends AbsRecyclerListPaginatedView<Video> {
    /**
     * Injected by ButterKnife from the ids in the layout named by getLayoutId. This constructor
     * does no binding, so these fields hold views only once that binding has been done.
     */
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.pgLoad) ProgressBar pgLoad;
    @BindView(R.id.listSnackbarLayout) CoordinatorLayout listSnackbarLayout;

    public VideoListView(Activity context) {
        super(context);

    }

    @Override
    protected void parentSectionBound(Section parentSection) {}

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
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
    protected int getLayoutId() {
        return R.layout.view_simple_recyclerlist_refreshable_paginated;
    }

    @Override
    protected Class<? extends AbsDatasetRecyclerViewAdapter> getAdapterType() {
        return VideoListViewAdapter.class;
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Video> generateGetTask() {
        return new GetVideosInParentSectionTask(getParentActivity(),getParentSectionId());
    }
    @Override
    protected AbsPaginatedListOfItemsTask<Video> generateUpdateTask() {
        return new UpdateVideosInParentSectionTask(getParentActivity(),getParentSectionId());
    }
    @Override
    protected CoordinatorLayout getSnackbarLayout() {
        return listSnackbarLayout;
    }

    @Override
    public void bindWithKey(String key) {
        bind(ComponentViewKeyHelper.Dynamic.Videos.getParentSectionIdForVideoListKey(key));
    }

    @Override
    public void onItemClick(View view, int position, Video item) {
        // Unlike sections, videos open directly through the helper instead of through a navigation
        // key. The position argument is ignored.
        AndroidActionKeyHelper.openVideo(getParentActivity(),item);
    }

    @Override
    protected void onItemLongPress(View view, int position, Video item){
        UIUtils.showItemContextMenu(item.toUnifiedItemModel(),getParentActivity());
    }
}
