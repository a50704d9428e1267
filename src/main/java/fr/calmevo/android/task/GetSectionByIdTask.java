/*
 * Loads one section from the local database by its id.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.repository.ISectionRepository;
import fr.calmevo.android.exception.ItemNotExistInDatabaseException;

public class GetSectionByIdTask extends UITask<Section>
{
    private ISectionRepository sectionRepository = RepositoryFactory.getSectionRepository();
    private Long sectionId;

    public GetSectionByIdTask(Context ctx, Long sectionId)
    {
        super(ctx);
        this.sectionId = sectionId;
    }

    @Override
    protected Section onExecute() throws Exception
    {
        Section section = sectionRepository.queryForId(sectionId);
        // A missing row throws ItemNotExistInDatabaseException instead of returning null, so async
        // callers receive it through onError and synchronous callers such as the update tasks must
        // catch it.
        if(section == null)
            throw new ItemNotExistInDatabaseException();
        return section;
    }
}
