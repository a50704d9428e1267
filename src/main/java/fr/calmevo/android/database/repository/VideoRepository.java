/*
 * ORMLite DAO for Video rows with two paged queries, one restricted to a parent section and one
 * over the whole table, sharing the same ordering.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import fr.calmevo.android.database.entity.Video;

import java.sql.SQLException;
import java.util.List;

public class VideoRepository extends BaseDaoImpl<Video, Long> implements IVideoRepository {
    public VideoRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Video.class);
    }

    @Override
    public List<Video> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException {
        // Sorts by DISPLAY_ORDER ascending, then newest DATE_CREATION first among equal orders,
        // before offset and limit cut out the page.
        return queryBuilder().offset(startIndex).limit(limit).orderBy("DISPLAY_ORDER", true).orderBy("DATE_CREATION", false).where().eq("PARENT_SECTION_ID", parentSectionId).query();
    }

    @Override
    public List<Video> all(Long startIndex, Long limit) throws SQLException {
        // Same ordering and paging as findByParentSectionId but without the parent filter, so
        // videos from every section are merged into one sequence.
        return queryBuilder().offset(startIndex).limit(limit).orderBy("DISPLAY_ORDER", true).orderBy("DATE_CREATION", false).query();
    }
}
