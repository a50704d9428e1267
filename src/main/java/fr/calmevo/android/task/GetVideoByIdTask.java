/*
 * Looks up one video by its id in the local database and turns a missing row into an error instead
 * of a null result.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.database.repository.IVideoRepository;
import fr.calmevo.android.exception.ItemNotExistInDatabaseException;

public class GetVideoByIdTask extends UITask<Video> {

    private IVideoRepository videoRepository;

    private Long videoId;

    public GetVideoByIdTask(Context context, Long videoId) {
        super(context);

        videoRepository = RepositoryFactory.getVideoRepository();

        this.videoId = videoId;
    }

    @Override
    protected Video onExecute() throws Exception {
        Video v = videoRepository.queryForId(videoId);
        // Callers therefore get an ItemNotExistInDatabaseException rather than a null video.
        if (v == null) throw new ItemNotExistInDatabaseException();
        return v;
    }

}
