/*
 * Synchronises one page of images in a parent section with the server. Each returned image is
 * tagged with the section and upserted, and local images from the same section and window that the
 * server omitted are deleted. The page is then reread through GetImagesInParentSectionTask.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.repository.IImageRepository;
import fr.calmevo.android.webservice.ImageWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UpdateImagesInParentSectionTask extends AbsPaginatedListOfItemsTask<Image> {

    private ImageWebService imageWebService;

    private IImageRepository imageRepository;

    private Long parentSectionId;

    public UpdateImagesInParentSectionTask(Context context, Long parentSectionId) {
        super(context);

        imageWebService = WebServiceFactory.getImageWebService();

        imageRepository = RepositoryFactory.getImageRepository();

        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Image> onExecute() throws Exception {
        Response<List<Image>> retrieveds = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(imageWebService.allInPage(parentSectionId, getStartIndex(), getLimit())).execute());

        List<Image> newImages = retrieveds.body();

        // The local page is read with the same section, start index and limit as the request, so
        // deletions stay within that window.
        List<Image> actuals = imageRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());

        List<Long> persistedIDs = new ArrayList<>();

        for (Image r : newImages) {
            r.setParentSectionId(parentSectionId);

            imageRepository.createOrUpdate(r);

            persistedIDs.add(r.getId());
        }

        // Example: local ids 10 and 11 against server id 11 deletes 10 and updates 11. An empty
        // server page deletes the whole local window.
        for (Image p : actuals) {
            if (!persistedIDs.contains(p.getId())) {
                imageRepository.deleteById(p.getId());
            }
        }

        return new GetImagesInParentSectionTask(getContext(), parentSectionId).setStartIndex(getStartIndex()).setLimit(getLimit()).execute();
    }
}
