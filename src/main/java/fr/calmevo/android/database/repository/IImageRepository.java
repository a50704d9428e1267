/*
 * Declares the Image DAO contract: ORMLite operations keyed by Long plus a paged query for images
 * under a parent section.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.Dao;

import fr.calmevo.android.database.entity.Image;

import java.sql.SQLException;
import java.util.List;

public interface IImageRepository extends Dao<Image, Long> {
    List<Image> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException;
}
