/*
 * Lists the cours of one parent section in a refreshable, paginated RecyclerView. Loading, paging
 * and refresh are left to AbsRecyclerListPaginatedView, which this class supplies with its four
 * view getters, the layout id, the adapter type and the two task factories. Once the parent
 * section is known, its parsed parameters decide whether a tap plays the audio, opens the details
 * screen, or both. Subclasses change only the adapter and the key parser and inherit the rest.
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
import fr.calmevo.android.adapter.CoursCommonAdapter;
import fr.calmevo.android.adapter.CoursListSimpleViewAdapter;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetCoursInParentSectionTask;
import fr.calmevo.android.task.UpdateCoursInParentSectionTask;
import fr.calmevo.android.utils.UIUtils;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class CoursListSimpleView extends AbsRecyclerListPaginatedView<Cours> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pgLoad)
    ProgressBar pgLoad;
    @BindView(R.id.listSnackbarLayout)
    CoordinatorLayout listSnackbarLayout;

    public CoursListSimpleView(Activity context) {
        super(context);
    }

    /**
     * These defaults apply when the section lacks the matching parameter: a tap does not play
     * audio, and it does open the details screen.
     */
    protected boolean playOnClick = false;

    protected boolean openOnClick = true;

    @Override
    protected void parentSectionBound(Section parentSection) {
        // A parameter counts as true only when its value is exactly "1". Any other value, such as
        // "true", sets the flag false, and an absent key leaves the default.
        if (parentSection.getParsedParameters().containsKey("PlayAudioOnClick")) {
            playOnClick = parentSection.getParsedParameters().get("PlayAudioOnClick").equals("1");
        }
        if (parentSection.getParsedParameters().containsKey("OpenCoursOnClick")) {
            openOnClick = parentSection.getParsedParameters().get("OpenCoursOnClick").equals("1");
        }
        // lock the speaker toggling to false if not playOnClick
        ((CoursCommonAdapter) getAdapter()).setDisableSpeakerIcon(!playOnClick);
        // The cast requires every adapter type used here and in subclasses to be a
        // CoursCommonAdapter. The refresh then redraws rows already on screen with the new speaker
        // setting.
        getAdapter().notifyDataSetChanged();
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
        return R.layout.view_simple_recyclerlist_refreshable_paginated;
    }

    @Override
    protected Class<? extends AbsDatasetRecyclerViewAdapter> getAdapterType() {
        return CoursListSimpleViewAdapter.class;
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Cours> generateGetTask() {
        // Each call builds a new task for whatever parent section id is current at that moment.
        return new GetCoursInParentSectionTask(getParentActivity(), getParentSectionId());
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Cours> generateUpdateTask() {
        return new UpdateCoursInParentSectionTask(getParentActivity(), getParentSectionId());
    }

    @Override
    protected void onItemClick(View view, int position, Cours cours) {
        // Both actions can fire on one tap: with both flags on and a non-empty audio URL, the
        // cours starts playing and the details screen opens. The details key is built with true as
        // its second argument.
        if (playOnClick && cours.getAudio_url() != null && cours.getAudio_url().length() > 0) {
            AndroidActionKeyHelper.playCours(getParentActivity(), cours, cours.getParentSectionId());
        }
        if (openOnClick) {
            NavigationActivity.navigateTo(ComponentViewKeyHelper.Dynamic.Cours.generateKeyForCoursDetails(cours.getId(), true), getParentActivity());
        }
    }

    @Override
    protected void onItemLongPress(View view, int position, Cours item) {
        UIUtils.showItemContextMenu(item.toUnifiedItemModel(), getParentActivity());
    }

    @Override
    public void bindWithKey(String key) {
        // Subclasses override this with their own key parser; the id that comes out goes to the
        // inherited bind.
        bind(ComponentViewKeyHelper.Dynamic.Cours.getParentSectionIdForCoursListSimpleKey(key));
    }
}
