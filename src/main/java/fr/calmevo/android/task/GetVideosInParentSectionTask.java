/*
 * Loads one page of the videos attached to a given parent section from the local database. The
 * page window comes from getStartIndex and getLimit of the paginated base task.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.database.repository.IVideoRepository;

import java.util.List;

public class GetVideosInParentSectionTask extends AbsPaginatedListOfItemsTask<Video> {

    private IVideoRepository videoRepository;

    private Long parentSectionId;

    public GetVideosInParentSectionTask(Context context, Long parentSectionId) {
        super(context);

        videoRepository = RepositoryFactory.getVideoRepository();

        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Video> onExecute() throws Exception {
        // Reads local rows only, so the result reflects whatever was last stored for this section.
        return videoRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
    }

}
