/*
 * Returns one page of the radios under the given parent section, passing the inherited start index
 * and limit to the repository query (by default 0 and 20).
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.repository.IRadioRepository;

import java.util.List;

public class GetRadiosInParentSectionTask extends AbsPaginatedListOfItemsTask<Radio>
{
    private IRadioRepository radioRepository = RepositoryFactory.getRadioRepository();
    private Long parentSectionId;

    public GetRadiosInParentSectionTask(Context ctx, Long parentSectionId)
    {
        super(ctx);
        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Radio> onExecute() throws Exception
    {
        return radioRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
    }
}
