/*
 * ORMLite DAO for Favorite rows with two lookups: every favourite listed newest first, and the
 * favourites matching one item id and favourite type.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.model.enums.FavoritesType;

import java.sql.SQLException;
import java.util.List;

public class FavoriteRepository extends BaseDaoImpl<Favorite, Long> implements IFavoriteRepository {

    public FavoriteRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Favorite.class);
    }

    @Override
    public List<Favorite> allOrderByCreationDateDesc() throws SQLException {
        // No filter or limit, so the whole table is loaded, sorted by CREATION_DATE descending.
        return queryBuilder().orderBy("CREATION_DATE", false).query();
    }

    @Override
    public List<Favorite> findByItemIdAndType(Long itemId, FavoritesType type) throws SQLException {
        // Both conditions must hold; an empty list means the item has no favourite of that type,
        // and any duplicate rows are all returned.
        return queryBuilder().where().eq("ITEM_ID", itemId).and().eq("FAVORITE_TYPE", type).query();
    }
}
