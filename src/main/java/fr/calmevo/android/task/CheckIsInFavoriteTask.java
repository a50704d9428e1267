/*
 * Answers whether an item already has a favorite row, looking it up by item id and by the favorite
 * type derived from the item's type.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.database.repository.IFavoriteRepository;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.FavoritesType;

import java.util.List;

public class CheckIsInFavoriteTask extends UITask<Boolean>
{
    private IFavoriteRepository favoriteRepository = RepositoryFactory.getFavoriteRepository();
    private UnifiedItemModel itemModel;

    public CheckIsInFavoriteTask(Context ctx, UnifiedItemModel itemModel)
    {
        super(ctx);
        this.itemModel = itemModel;
    }

    @Override
    protected Boolean onExecute() throws Exception
    {
        FavoritesType type = FavoritesType.getFromItemType(itemModel.getType());
        List<Favorite> repoList = favoriteRepository.findByItemIdAndType(itemModel.getItemId(), type);
        // A null list and an empty list both count as not a favorite; one or more matching rows,
        // duplicates included, give true.
        return repoList != null && repoList.size() != 0;
    }
}
