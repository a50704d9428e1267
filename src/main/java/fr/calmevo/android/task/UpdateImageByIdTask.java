/*
 * Fetches one image by id from the server, upserts it into the local database, and returns the
 * stored row via GetImageByIdTask. Callers therefore get the database version of the image.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.repository.IImageRepository;
import fr.calmevo.android.webservice.ImageWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import retrofit2.Response;

public class UpdateImageByIdTask extends UITask<Image> {

    /**
     * Web service and repository are obtained from their factories in the constructor and used by
     * onExecute.
     */
    ImageWebService imageWebService;

    IImageRepository imageRepository;

    private Long imageId;

    public UpdateImageByIdTask(Context context, Long id) {
        super(context);

        imageWebService = WebServiceFactory.getImageWebService();

        imageRepository = RepositoryFactory.getImageRepository();

        this.imageId = id;
    }

    @Override
    protected Image onExecute() throws Exception {
        Response<Image> retrieved = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(imageWebService.getOne(imageId)).execute());

        imageRepository.createOrUpdate(retrieved.body());

        return new GetImageByIdTask(getContext(), imageId).execute();
    }
}
