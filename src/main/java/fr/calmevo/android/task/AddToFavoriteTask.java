/*
 * Adds an item to the favorites table unless it is already there, first trying to copy the item
 * into the local database.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.database.repository.IFavoriteRepository;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.FavoritesType;

import java.util.Date;

public class AddToFavoriteTask extends UITask<Void>
{
    private IFavoriteRepository favoriteRepository = RepositoryFactory.getFavoriteRepository();
    private UnifiedItemModel itemModel;

    public AddToFavoriteTask(Context ctx, UnifiedItemModel itemModel)
    {
        super(ctx);
        this.itemModel = itemModel;
    }

    @Override
    protected Void onExecute() throws Exception
    {
        // The check runs synchronously on the same thread; if the item is already a favorite, the
        // task does nothing and returns null.
        boolean isAlreadyFavorite = new CheckIsInFavoriteTask(getContext(), itemModel).execute();
        if(!isAlreadyFavorite)
        {
            try
            {
                // A failed download is only printed, so the favorite row is still written even
                // when the item could not be stored locally.
                new DownloadItemToDatabaseTask(getContext(), itemModel).execute();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

            // The row records the current time, the favorite type mapped from the item type, and
            // the item id. The id and type are the fields CheckIsInFavoriteTask looks up.
            Favorite fav = new Favorite()
                    .setCreationDate(new Date(System.currentTimeMillis()))
                    .setFavoriteType(FavoritesType.getFromItemType(itemModel.getType()))
                    .setItemId(itemModel.getItemId());
            favoriteRepository.createOrUpdate(fav);
        }

        return null;
    }
}
