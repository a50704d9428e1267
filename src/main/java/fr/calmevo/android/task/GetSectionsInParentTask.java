/*
 * Loads one page of the sections whose parent is the given section from the local database. The
 * page window comes from the start index and limit of the paginated base task.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.repository.ISectionRepository;

import java.util.List;

public class GetSectionsInParentTask extends AbsPaginatedListOfItemsTask<Section> {

    /**
     * Obtained once from RepositoryFactory in the constructor and reused on every run.
     */
    private ISectionRepository sectionRepository;

    private Long parentSectionId;

    public GetSectionsInParentTask(Context context, Long parentSectionId) {
        super(context);

        sectionRepository = RepositoryFactory.getSectionRepository();

        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Section> onExecute() throws Exception {
        return sectionRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
    }
}
