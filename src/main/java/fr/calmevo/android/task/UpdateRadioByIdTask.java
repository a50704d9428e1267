/*
 * Refreshes one radio from the web service by fetching it by id and writing it into the local
 * repository. It then reads it back through GetRadioByIdTask, so the caller gets the stored copy.
 * Both the request and the response pass through the WebServiceUtil checks before the body is
 * used.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.repository.IRadioRepository;
import fr.calmevo.android.webservice.RadioWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import retrofit2.Response;

public class UpdateRadioByIdTask extends UITask<Radio> {
    private RadioWebService radioWebService = WebServiceFactory.getRadioWebService();
    private IRadioRepository radioRepository = RepositoryFactory.getRadioRepository();
    private Long radioId;

    public UpdateRadioByIdTask(Context context, Long radioId) {
        super(context);
        this.radioId = radioId;
    }

    @Override
    protected Radio onExecute() throws Exception {
        // The Retrofit call runs synchronously through execute(), and the body is saved only if
        // both checks return without throwing.
        Response<Radio> retrieved = WebServiceUtil.responseCheck(
                WebServiceUtil.requestCheck(radioWebService.getOne(radioId)).execute());
        radioRepository.createOrUpdate(retrieved.body());
        // The result comes from the local store, not from the network body.
        return new GetRadioByIdTask(getContext(), radioId).execute();
    }
}
