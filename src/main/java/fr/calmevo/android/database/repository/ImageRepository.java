/*
 * ORMLite DAO for Image rows with a paged query for the images under a given parent section.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import fr.calmevo.android.database.entity.Image;

import java.sql.SQLException;
import java.util.List;

public class ImageRepository extends BaseDaoImpl<Image, Long> implements IImageRepository {

    public ImageRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Image.class);
    }

    @Override
    public List<Image> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException {
        // Images are ordered by DATE_CREATION alone, newest first, with no display-order key; the
        // page skips startIndex rows and holds at most limit rows.
        return queryBuilder().offset(startIndex).limit(limit).orderBy("DATE_CREATION", false).where().eq("PARENT_SECTION_ID", parentSectionId).query();
    }
}
