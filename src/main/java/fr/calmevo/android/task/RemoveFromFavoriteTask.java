/*
 * Removes an item from the local favorites. It maps the item's type to a favorites type, finds
 * favorite rows matching the item id and that type, and deletes the first one found. Nothing
 * happens when the item is not a favorite.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.database.repository.IFavoriteRepository;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.FavoritesType;

import java.util.List;

public class RemoveFromFavoriteTask extends UITask<Void> {

    private IFavoriteRepository favoriteRepository;

    private UnifiedItemModel itemModel;

    public RemoveFromFavoriteTask(Context context, UnifiedItemModel item) {
        super(context);

        favoriteRepository = RepositoryFactory.getFavoriteRepository();

        itemModel = item;
    }

    @Override
    protected Void onExecute() throws Exception {
        FavoritesType favType = FavoritesType.getFromItemType(itemModel.getType());

        // An item type with no favorites mapping is reported as a NullPointerException with a
        // message, rather than being ignored.
        if (favType == null) {
            throw new NullPointerException("Favorite Type doesn't exist");
        }

        List<Favorite> repoList = favoriteRepository.findByItemIdAndType(itemModel.getItemId(), favType);

        boolean exist = repoList != null && repoList.size() != 0;

        if (exist) {
            // Only the first match is removed, so any other rows for the same item and type stay.
            favoriteRepository.deleteById(repoList.get(0).getId());
        }

        return null;
    }
}
