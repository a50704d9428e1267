/*
 * Loads one radio from the local database by its id.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.repository.IRadioRepository;
import fr.calmevo.android.exception.ItemNotExistInDatabaseException;

public class GetRadioByIdTask extends UITask<Radio>
{
    private IRadioRepository radioRepository = RepositoryFactory.getRadioRepository();
    private Long radioId;


    public GetRadioByIdTask(Context ctx, Long radioId)
    {
        super(ctx);
        this.radioId = radioId;
    }

    @Override
    protected Radio onExecute() throws Exception
    {
        Radio radio = radioRepository.queryForId(radioId);
        // A missing row throws ItemNotExistInDatabaseException instead of returning null, so async
        // callers receive it through onError and synchronous callers must catch it.
        if(radio == null)
            throw new ItemNotExistInDatabaseException();
        return radio;
    }
}
