/*
 * ORMLite DAO for Section rows with two queries, one for sections flagged for the menu and one for
 * paged child sections, both sorted by display order then title.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import fr.calmevo.android.database.entity.Section;

import java.sql.SQLException;
import java.util.List;

public class SectionRepository extends BaseDaoImpl<Section, Long> implements ISectionRepository {

    public SectionRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Section.class);
    }

    @Override
    public List<Section> findByIsInMenu(boolean isInMenu) throws SQLException {
        // Unpaged; sections C with order 2, B with order 1 and A with order 1 come back as A, B,
        // C, since the title only breaks ties.
        return queryBuilder().orderBy("DISPLAY_ORDER", true).orderBy("TITLE", true).where().eq("IS_IN_MENU", isInMenu).query();
    }

    @Override
    public List<Section> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException {
        // Same ordering as the menu query, with startIndex rows skipped and at most limit rows
        // returned.
        return queryBuilder().offset(startIndex).limit(limit).orderBy("DISPLAY_ORDER", true).orderBy("TITLE", true).where().eq("PARENT_SECTION_ID", parentSectionId).query();
    }
}
