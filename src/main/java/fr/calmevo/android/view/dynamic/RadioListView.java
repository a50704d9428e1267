/*
 * Lists the radios of one parent section in the same refreshable, paginated RecyclerView layout as
 * the cours lists. It supplies the views, adapter type and task factories to
 * AbsRecyclerListPaginatedView. A tap plays the radio, and a long press opens the shared item
 * context menu. Unlike the cours list, it has no section parameters that change what a tap does.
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
import fr.calmevo.android.adapter.RadioListViewAdapter;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetRadiosInParentSectionTask;
import fr.calmevo.android.task.UpdateRadiosInParentSectionTask;
import fr.calmevo.android.utils.UIUtils;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class RadioListView extends AbsRecyclerListPaginatedView<Radio> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pgLoad)
    ProgressBar pgLoad;
    @BindView(R.id.listSnackbarLayout)
    CoordinatorLayout listSnackbarLayout;

    public RadioListView(Activity context) {
        super(context);
    }

    @Override
    protected void parentSectionBound(Section parentSection) {

    }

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
    protected CoordinatorLayout getSnackbarLayout() {
        return listSnackbarLayout;
    }

    @Override
    protected int getLayoutId() {
        // This layout is shared with CoursListSimpleView, so every id bound above must exist in
        // it.
        return R.layout.view_simple_recyclerlist_refreshable_paginated;
    }

    @Override
    protected Class<? extends AbsDatasetRecyclerViewAdapter> getAdapterType() {
        return RadioListViewAdapter.class;
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Radio> generateGetTask() {
        return new GetRadiosInParentSectionTask(getParentActivity(), getParentSectionId());
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Radio> generateUpdateTask() {
        return new UpdateRadiosInParentSectionTask(getParentActivity(), getParentSectionId());
    }

    @Override
    public void bindWithKey(String key) {
        // The parent section id is read with the radio-list key format and then passed to the
        // inherited bind.
        bind(ComponentViewKeyHelper.Dynamic.Radios.getParentSectionIdForRadioListKey(key));
    }

    @Override
    public void onItemClick(View view, int position, Radio radio) {
        // Playback is tagged with the list's parent section id, not one read from the radio.
        // CoursListSimpleView instead uses each item's own parent section id.
        AndroidActionKeyHelper.playRadio(getParentActivity(), radio, getParentSectionId());
    }

    @Override
    protected void onItemLongPress(View view, int position, Radio item) {
        UIUtils.showItemContextMenu(item.toUnifiedItemModel(), getParentActivity());
    }

}
