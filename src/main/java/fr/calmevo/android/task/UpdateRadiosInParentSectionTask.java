/*
 * Synchronises one page of radios in a parent section with the server. The page bounds come from
 * getStartIndex() and getLimit() of the paginated base class. The same bounds drive the web
 * request, the local rows compared against it and the final GetRadiosInParentSectionTask read.
 * Fetched radios are tagged with the parent id and upserted, and local radios in that page whose
 * id was not returned are deleted.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.repository.IRadioRepository;
import fr.calmevo.android.webservice.RadioWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UpdateRadiosInParentSectionTask extends AbsPaginatedListOfItemsTask<Radio> {
    private RadioWebService radioWebService = WebServiceFactory.getRadioWebService();
    private IRadioRepository radioRepository = RepositoryFactory.getRadioRepository();
    private Long parentSectionId;

    public UpdateRadiosInParentSectionTask(Context context, Long parentSectionId) {
        super(context);
        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Radio> onExecute() throws Exception {
        Response<List<Radio>> retrieveds = WebServiceUtil.responseCheck(
                WebServiceUtil.requestCheck(radioWebService.allInPage(parentSectionId, getStartIndex(), getLimit())).execute());
        List<Radio> newRadios = retrieveds.body();
        // This is loaded before the upsert loop, so it holds the page as it was before this sync.
        List<Radio> actualRadios = radioRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
        List<Long> persistedIDs = new ArrayList<>();
        for (Radio r : newRadios) {
            r.setParentSectionId(parentSectionId);
            radioRepository.createOrUpdate(r);
            persistedIDs.add(r.getId());
        }
        // For example, if the local page holds ids 4, 5 and 6 and the server returns 5 and 7, then
        // 7 is created, 5 is updated and 4 and 6 are deleted.
        for (Radio p : actualRadios) {
            if (!persistedIDs.contains(p.getId())) {
                radioRepository.deleteById(p.getId());
            }
        }

        return new GetRadiosInParentSectionTask(getContext(), parentSectionId).setStartIndex(getStartIndex()).setLimit(getLimit()).execute();
    }
}
