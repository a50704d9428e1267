/*
 * Synchronises one page of videos in a parent section with the server. The start index and limit
 * from the paginated base bound the web request, the local rows compared against it and the final
 * GetVideosInParentSectionTask read. Fetched videos are tagged with the parent id and upserted,
 * and local videos in that page whose id was not returned are deleted.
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

public class UpdateVideosInParentSectionTask extends AbsPaginatedListOfItemsTask<Video> {
    private VideoWebService videoWebService = WebServiceFactory.getVideoWebService();
    private IVideoRepository videoRepository = RepositoryFactory.getVideoRepository();
    private Long parentSectionId;

    public UpdateVideosInParentSectionTask(Context context, Long parentSectionId) {
        super(context);
        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Video> onExecute() throws Exception {
        Response<List<Video>> retrieveds = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(
                videoWebService.allInPage(parentSectionId, getStartIndex(), getLimit())).execute());
        // The local page is read before the upsert loop, so it reflects the state before this
        // sync.
        List<Video> actuals = videoRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
        List<Long> persistedIDs = new ArrayList<>();
        List<Video> newVideos = retrieveds.body();
        for (Video r : newVideos) {
            r.setParentSectionId(parentSectionId);
            videoRepository.createOrUpdate(r);
            persistedIDs.add(r.getId());
        }
        // For example, if the local page holds 1, 2 and 3 and the server returns 2, then 2 is
        // updated and 1 and 3 are deleted.
        for (Video p : actuals) {
            if (!persistedIDs.contains(p.getId())) {
                videoRepository.deleteById(p.getId());
            }
        }

        return new GetVideosInParentSectionTask(getContext(), parentSectionId).setStartIndex(getStartIndex()).setLimit(getLimit()).execute();
    }
}
