/*
 * Synchronises one page of child sections under a parent with the server, using the paginated
 * base's start index and limit for the request, the local comparison and the final read. Each
 * fetched section gets a content type and the parent id before being upserted. Local sections in
 * the same page that the server no longer returns are deleted. The result is read back through
 * GetSectionsInParentTask with the same bounds.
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

public class UpdateSectionsInParentTask extends AbsPaginatedListOfItemsTask<Section> {
    private SectionWebService sectionWebService = WebServiceFactory.getSectionWebService();
    private ISectionRepository sectionRepository = RepositoryFactory.getSectionRepository();
    private Long parentSectionId;

    public UpdateSectionsInParentTask(Context context, Long parentSectionId) {
        super(context);
        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Section> onExecute() throws Exception {
        Response<List<Section>> retrieveds = WebServiceUtil.responseCheck(WebServiceUtil.requestCheck(
                sectionWebService.allInParent(parentSectionId, getStartIndex(), getLimit())).execute());

        List<Section> newSections = retrieveds.body();
        // The local page is captured before any upsert, so sections just written cannot appear in
        // the deletion pass.
        List<Section> actualSections = sectionRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
        List<Long> persistedIDs = new ArrayList<>();
        for (Section s : newSections) {

            // A missing content type is stored as Unknown, so persisted sections always carry a
            // value.
            if (s.getContentType() == null) {
                s.setContentType(SectionContentType.Unknown);
            }
            // The parent id is set locally, which lets findByParentSectionId find these rows on
            // the next sync.
            s.setParentSectionId(parentSectionId);

            sectionRepository.createOrUpdate(s);
            persistedIDs.add(s.getId());
        }
        // For example, if the local page has 10 and 11 and the server returns 11 and 12, then 12
        // is created, 11 is updated and 10 is deleted.
        for (Section s : actualSections) {
            if (!persistedIDs.contains(s.getId())) {
                sectionRepository.deleteById(s.getId());
            }
        }
        return new GetSectionsInParentTask(getContext(), parentSectionId).setStartIndex(getStartIndex()).setLimit(getLimit()).execute();
    }
}
