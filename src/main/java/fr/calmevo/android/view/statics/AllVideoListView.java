/*
 * Shows every video in one paginated list by handing the parent VideoListView the tasks that fetch
 * and refresh all videos.
 */
package fr.calmevo.android.view.statics;

import android.app.Activity;

import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetAllVideosTask;
import fr.calmevo.android.task.UpdateAllVideosTask;
import fr.calmevo.android.view.dynamic.VideoListView;

/**
 * Custom view to display the list of all videos
 */
public class AllVideoListView extends VideoListView {

    public AllVideoListView(Activity context) {
        super(context);
    }

    @Override
    public void bindWithKey(String key) {
        // The key is ignored and a fixed id of 0 is bound, so every key yields the same list.
        bind(0l);
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Video> generateGetTask() {
        // A new task is built on each call, so each load gets its own instance.
        return new GetAllVideosTask(getParentActivity());
    }

    @Override
    protected AbsPaginatedListOfItemsTask<Video> generateUpdateTask() {
        return new UpdateAllVideosTask(getParentActivity());
    }
}
