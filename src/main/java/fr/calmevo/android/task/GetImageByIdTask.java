/*
 * Loads one image from the local database by its id.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.repository.IImageRepository;
import fr.calmevo.android.exception.ItemNotExistInDatabaseException;

public class GetImageByIdTask extends UITask<Image>
{
    private IImageRepository imageRepository = RepositoryFactory.getImageRepository();
    private Long imageId;


    public GetImageByIdTask(Context ctx, Long imageId)
    {
        super(ctx);
        this.imageId = imageId;
    }

    @Override
    protected Image onExecute() throws Exception
    {
        Image image = imageRepository.queryForId(imageId);
        // A missing row throws ItemNotExistInDatabaseException instead of returning null, so async
        // callers receive it through onError and synchronous callers must catch it.
        if(image == null)
            throw new ItemNotExistInDatabaseException();
        return image;
    }
}
