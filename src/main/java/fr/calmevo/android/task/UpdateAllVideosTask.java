/*
 * Synchronises one page of all videos with the server, then returns that page as read back from
 * the local database through GetAllVideosTask. Server videos are upserted and keep the parent
 * section id already stored locally. Local videos in the same page window that the server no
 * longer returned are deleted.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.database.repository.IVideoRepository;
import fr.calmevo.android.webservice.VideoWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UpdateAllVideosTask extends AbsPaginatedListOfItemsTask<Video> {

    private VideoWebService videoWebService;

    private IVideoRepository videoRepository;

    public UpdateAllVideosTask(Context context) {
        super(context);

        videoWebService = WebServiceFactory.getVideoWebService();

        videoRepository = RepositoryFactory.getVideoRepository();
    }

    @Override
    protected List<Video> onExecute() throws Exception {
        Response<List<Video>> retrieveds = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(videoWebService.allInPage(0L, getStartIndex(), getLimit())).execute());

        List<Video> actuals = videoRepository.all(getStartIndex(), getLimit());

        List<Long> persistedIDs = new ArrayList<>();

        List<Video> newVideos = retrieveds.body();
        for (Video r : newVideos) {
            Video inDbVideo = videoRepository.queryForId(r.getId());

            if (inDbVideo != null) {
                // The existing row's parent section id is copied onto the server copy before the
                // upsert, so the update keeps it.
                r.setParentSectionId(inDbVideo.getParentSectionId());
            }

            videoRepository.createOrUpdate(r);

            persistedIDs.add(r.getId());
        }

        // Example: if the local page holds ids 1, 2 and 3 and the server returns 2, 3 and 4, then
        // 4 is created, 2 and 3 are updated, and 1 is deleted.
        for (Video p : actuals) {
            if (!persistedIDs.contains(p.getId())) {
                videoRepository.deleteById(p.getId());
            }
        }

        return new GetAllVideosTask(getContext()).setStartIndex(getStartIndex()).setLimit(getLimit()).execute();
    }

}
