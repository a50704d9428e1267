/*
 * Loads one cours from the local database by its id.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.repository.ICoursRepository;
import fr.calmevo.android.exception.ItemNotExistInDatabaseException;

public class GetCoursByIdTask extends UITask<Cours>
{
    private ICoursRepository coursRepository = RepositoryFactory.getCoursRepository();
    private Long coursId;


    public GetCoursByIdTask(Context ctx, Long coursId)
    {
        super(ctx);
        this.coursId = coursId;
    }

    @Override
    protected Cours onExecute() throws Exception
    {
        Cours cours = coursRepository.queryForId(coursId);
        // A missing row throws ItemNotExistInDatabaseException instead of returning null, so async
        // callers receive it through onError and synchronous callers must catch it.
        if(cours == null)
            throw new ItemNotExistInDatabaseException();
        else
            return cours;
    }
}
