/*
 * Returns one page of the images under the given parent section, passing the inherited start index
 * and limit to the repository query (by default 0 and 20).
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.repository.IImageRepository;

import java.util.List;

public class GetImagesInParentSectionTask extends AbsPaginatedListOfItemsTask<Image>
{
    private IImageRepository imageRepository = RepositoryFactory.getImageRepository();
    private Long parentSectionId;

    public GetImagesInParentSectionTask(Context ctx, Long parentSectionId)
    {
        super(ctx);
        this.parentSectionId = parentSectionId;
    }

    @Override
    protected List<Image> onExecute() throws Exception
    {
        return imageRepository.findByParentSectionId(parentSectionId, getStartIndex(), getLimit());
    }
}
