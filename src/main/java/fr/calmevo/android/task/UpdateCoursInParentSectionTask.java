/*
 * Synchronises one page of cours in a parent section. It fetches the page from the server, stores
 * each item under that section, and deletes local cours in the same page window that the server
 * did not return. It then returns the page as reread by GetCoursInParentSectionTask.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.repository.ICoursRepository;
import fr.calmevo.android.webservice.CoursWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UpdateCoursInParentSectionTask extends AbsPaginatedListOfItemsTask<Cours> {

    private CoursWebService coursWebService;

    private ICoursRepository coursRepository;

    private Long parentSectionId;

    public UpdateCoursInParentSectionTask(Context context, Long parentSectionId) {
        super(context);

        coursWebService = WebServiceFactory.getCoursWebService();

        coursRepository = RepositoryFactory.getCoursRepository();

        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Cours> onExecute() throws Exception {
        Response<List<Cours>> retrieveds = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(coursWebService.allInPage(parentSectionId, getStartIndex(), getLimit())).execute());

        List<Cours> actuals = coursRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());

        List<Long> persistedIDs = new ArrayList<>();
        List<Cours> newCourss = retrieveds.body();

        for (Cours r : newCourss) {
            // The parent id is set on each item so that the local section query, used by the
            // delete pass and the final read, finds it.
            r.setParentSectionId(parentSectionId);

            coursRepository.createOrUpdate(r);

            persistedIDs.add(r.getId());
        }

        // Comparison is by id within the current window only. For example, local ids 5 and 6
        // against server ids 6 and 7 deletes 5, updates 6 and adds 7.
        for (Cours p : actuals) {
            if (!persistedIDs.contains(p.getId())) {
                coursRepository.deleteById(p.getId());
            }
        }

        return new GetCoursInParentSectionTask(getContext(), parentSectionId).setStartIndex(getStartIndex()).setLimit(getLimit()).execute();
    }
}
