/*
 * Refreshes one section from the web service by fetching it by id and upserting it into the local
 * section repository. It then returns the row read back by GetSectionByIdTask. A failing request
 * or response check throws before anything is written.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.repository.ISectionRepository;
import fr.calmevo.android.webservice.SectionWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import retrofit2.Response;

public class UpdateSectionByIdTask extends UITask<Section> {
    private SectionWebService sectionWebService = WebServiceFactory.getSectionWebService();
    private ISectionRepository sectionRepository = RepositoryFactory.getSectionRepository();
    private Long sectionId;

    public UpdateSectionByIdTask(Context context, Long sectionId) {
        super(context);
        this.sectionId = sectionId;
    }

    @Override
    protected Section onExecute() throws Exception {
        // The call is executed synchronously, and the body is stored only after both
        // WebServiceUtil checks return.
        Response<Section> retrieved = WebServiceUtil.responseCheck(
                WebServiceUtil.requestCheck(sectionWebService.getOne(sectionId)).execute());
        sectionRepository.createOrUpdate(retrieved.body());
        // Reading back through the repository task means the caller sees the persisted state, not
        // the raw response.
        return new GetSectionByIdTask(getContext(), sectionId).execute();
    }
}
