/*
 * Returns one page of the cours under the given parent section, passing the inherited start index
 * and limit to the repository query (by default 0 and 20).
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.repository.ICoursRepository;

import java.util.List;

public class GetCoursInParentSectionTask extends AbsPaginatedListOfItemsTask<Cours>
{
    private ICoursRepository coursRepository = RepositoryFactory.getCoursRepository();
    private Long parentSectionId;

    public GetCoursInParentSectionTask(Context ctx, Long parentSectionId)
    {
        super(ctx);
        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Cours> onExecute() throws Exception
    {
        return coursRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
    }
}
