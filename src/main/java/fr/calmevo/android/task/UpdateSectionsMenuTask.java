/*
 * Synchronises the sections shown in the menu with the server. It requests menu sections with the
 * fixed arguments 0 and 200, upserts each one after giving it a content type, and deletes local
 * menu sections that the response does not include. It returns the list read back by
 * GetSectionsMenuTask.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.repository.ISectionRepository;
import fr.calmevo.android.model.enums.SectionContentType;
import fr.calmevo.android.webservice.SectionWebService;
import fr.calmevo.android.webservice.WebServiceFactory;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UpdateSectionsMenuTask extends UITask<List<Section>> {
    private SectionWebService sectionWebService = WebServiceFactory.getSectionWebService();
    private ISectionRepository sectionRepository = RepositoryFactory.getSectionRepository();

    public UpdateSectionsMenuTask(Context context) {
        super(context);
    }

    @Override
    protected List<Section> onExecute() throws Exception {
        Response<List<Section>> retrieveds = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(
                sectionWebService.allInMenu(0L, 200L)).execute());

        List<Section> newMenusSections = retrieveds.body();
        // Unlike the paged tasks, the comparison set is every local section flagged as in the
        // menu. Any such section missing from this single response is deleted.
        List<Section> actualSections = sectionRepository.findByIsInMenu(true);
        List<Long> persistedIDs = new ArrayList<>();
        for (Section s : newMenusSections) {
            // Sections without a content type are saved as Unknown, as in the parent-section sync.
            if (s.getContentType() == null) {
                s.setContentType(SectionContentType.Unknown);
            }
            sectionRepository.createOrUpdate(s);
            persistedIDs.add(s.getId());
        }
        for (Section s : actualSections) {
            if (!persistedIDs.contains(s.getId())) {
                sectionRepository.deleteById(s.getId());
            }
        }
        // The result comes from the local store after the writes and deletes.
        return new GetSectionsMenuTask(getContext()).execute();
    }
}
