/*
 * Returns one page of all videos from the local repository, using the start index and limit
 * inherited from AbsPaginatedListOfItemsTask, by default 0 and 20.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.database.repository.IVideoRepository;

import java.util.List;

public class GetAllVideosTask extends AbsPaginatedListOfItemsTask<Video>
{
    private IVideoRepository videoRepository = RepositoryFactory.getVideoRepository();

    public GetAllVideosTask(Context ctx)
    {
        super(ctx);
    }

    @Override
    protected List<Video> onExecute() throws Exception
    {
        return videoRepository.all(getStartIndex(), getLimit());
    }
}
