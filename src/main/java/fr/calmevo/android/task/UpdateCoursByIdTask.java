/*
 * Fetches one cours from the server by id, stores it locally with createOrUpdate, and returns it
 * as read back through GetCoursByIdTask. The result is therefore the database row rather than the
 * raw response.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.repository.ICoursRepository;
import fr.calmevo.android.webservice.CoursWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import retrofit2.Response;

public class UpdateCoursByIdTask extends UITask<Cours> {

    private CoursWebService coursWebService;

    private ICoursRepository coursRepository;

    private Long coursId;

    public UpdateCoursByIdTask(Context context, Long id) {
        super(context);

        coursWebService = WebServiceFactory.getCoursWebService();

        coursRepository = RepositoryFactory.getCoursRepository();

        coursId = id;
    }

    @Override
    protected Cours onExecute() throws Exception {
        // The call and its response pass through the WebServiceUtil checks before the body is
        // stored.
        Response<Cours> retrieved = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(coursWebService.getOne(coursId)).execute());

        coursRepository.createOrUpdate(retrieved.body());

        return new GetCoursByIdTask(getContext(), coursId).execute();
    }
}
