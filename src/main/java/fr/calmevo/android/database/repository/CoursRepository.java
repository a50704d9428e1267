/*
 * ORMLite DAO for Cours rows that adds one paged query for the courses under a given parent
 * section.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import fr.calmevo.android.database.entity.Cours;

import java.sql.SQLException;
import java.util.List;

public class CoursRepository extends BaseDaoImpl<Cours, Long> implements ICoursRepository {

    public CoursRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Cours.class);
    }

    @Override
    public List<Cours> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException {
        // Sorts by DISPLAY_ORDER ascending and, among equal orders, by DATE_CREATION newest first;
        // startIndex rows of that sequence are skipped and at most limit rows returned, so pages
        // stay consistent.
        return queryBuilder()
                .offset(startIndex)
                .limit(limit)
                .orderBy("DISPLAY_ORDER", true)
                .orderBy("DATE_CREATION", false)
                .where()
                .eq("PARENT_SECTION_ID", parentSectionId).query();
    }
}
