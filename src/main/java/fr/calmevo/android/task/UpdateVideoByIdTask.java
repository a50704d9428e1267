/*
 * Refreshes one video from the web service by fetching it by id and upserting it into the local
 * video repository. It then returns the copy read back by GetVideoByIdTask. A failing request or
 * response check throws before the repository is touched.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.database.repository.IVideoRepository;
import fr.calmevo.android.webservice.VideoWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import retrofit2.Response;

public class UpdateVideoByIdTask extends UITask<Video> {
    private VideoWebService videoWebService = WebServiceFactory.getVideoWebService();
    private IVideoRepository videoRepository = RepositoryFactory.getVideoRepository();
    private Long videoId;

    public UpdateVideoByIdTask(Context context, Long videoId) {
        super(context);
        this.videoId = videoId;
    }

    @Override
    protected Video onExecute() throws Exception {
        // The call is synchronous, and both checks must pass before the body is saved.
        Response<Video> retrieved = WebServiceUtil.responseCheck(
                WebServiceUtil.requestCheck(videoWebService.getOne(videoId)).execute());
        videoRepository.createOrUpdate(retrieved.body());
        // The caller receives the stored video rather than the raw response body.
        return new GetVideoByIdTask(getContext(), videoId).execute();
    }
}
