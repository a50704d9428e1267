/*
 * Lists the child sections of one parent section in a refreshable, paginated recycler list by
 * filling in the hooks of AbsRecyclerListPaginatedView. bindWithKey extracts the parent section id
 * from a view key and hands it to the inherited bind. The get and update task factories both read
 * that id back through getParentSectionId, so a key should be bound before either task is
 * generated. Tapping a row navigates by a content key, and a long press opens the shared item
 * context menu.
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
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.adapter.SectionListViewAdapter;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetSectionsInParentTask;
import fr.calmevo.android.task.UpdateSectionsInParentTask;
import fr.calmevo.android.utils.UIUtils;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class SectionListView extends AbsRecyclerListPaginatedView<Section> {
    /**
     * Injected by ButterKnife from the ids in the layout named by getLayoutId. This constructor
     * does no binding itself, so these fields hold views only once that binding has been done.
     */
    @BindView(R.id.refreshLayout) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.pgLoad) ProgressBar pgLoad;
    @BindView(R.id.listSnackbarLayout) CoordinatorLayout listSnackbarLayout;

    public SectionListView(Activity context) {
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
        return SectionListViewAdapter.class;
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Section> generateGetTask() {
        return new GetSectionsInParentTask(getParentActivity(),getParentSectionId());
    }
    @Override
    protected AbsPaginatedListOfItemsTask<Section> generateUpdateTask() {
        return new UpdateSectionsInParentTask(getParentActivity(),getParentSectionId());
    }
    @Override
    protected CoordinatorLayout getSnackbarLayout() {
        return listSnackbarLayout;
    }

    @Override
    public void bindWithKey(String key) {
        bind(ComponentViewKeyHelper.Dynamic.Sections.getParentSectionIdForSectionListKey(key));
    }

    @Override
    public void onItemClick(View view, int position, Section item) {
        // Navigation goes through a key built from the clicked section's content type and its id,
        // rather than by opening a view directly. The position argument is not used.
        NavigationActivity.navigateTo(ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(item.getContentType(),item.getId()),getParentActivity());
    }

    @Override
    protected void onItemLongPress(View view, int position, Section item){
        UIUtils.showItemContextMenu(item.toUnifiedItemModel(),getParentActivity());
    }
}
