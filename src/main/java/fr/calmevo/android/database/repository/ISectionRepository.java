/*
 * Declares the Section DAO contract: ORMLite operations keyed by Long, a lookup of sections by
 * menu flag, and a paged query for child sections.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.Dao;

import fr.calmevo.android.database.entity.Section;

import java.sql.SQLException;
import java.util.List;

public interface ISectionRepository extends Dao<Section, Long> {

    List<Section> findByIsInMenu(boolean isInMenu) throws SQLException;

    List<Section> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException;

}
