/*
 * Declares the Favorite DAO contract, adding to the ORMLite operations keyed by Long a
 * newest-first listing and a lookup by item id and favourite type.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.Dao;

import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.model.enums.FavoritesType;

import java.sql.SQLException;
import java.util.List;

public interface IFavoriteRepository extends Dao<Favorite, Long> {

    List<Favorite> allOrderByCreationDateDesc() throws SQLException;

    List<Favorite> findByItemIdAndType(Long itemId, FavoritesType type) throws SQLException;
}
