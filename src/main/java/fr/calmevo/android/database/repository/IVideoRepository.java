/*
 * Declares the Video DAO contract: ORMLite operations keyed by Long, a paged query by parent
 * section, and a paged listing of every video.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.Dao;

import fr.calmevo.android.database.entity.Video;

import java.sql.SQLException;
import java.util.List;

public interface IVideoRepository extends Dao<Video, Long> {

    List<Video> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException;

    List<Video> all(Long startIndex, Long limit) throws SQLException;
}
