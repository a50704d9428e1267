/*
 * ORMLite DAO for Radio rows with a paged query for the radios under a given parent section.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import fr.calmevo.android.database.entity.Radio;

import java.sql.SQLException;
import java.util.List;

public class RadioRepository extends BaseDaoImpl<Radio, Long> implements IRadioRepository {

    public RadioRepository(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Radio.class);
    }

    @Override
    public List<Radio> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException {
        // Radios are sorted by TITLE ascending only, with no display-order or date key; with
        // startIndex 20 and limit 10 the query returns the 21st to 30th titles.
        return queryBuilder().offset(startIndex).limit(limit).orderBy("TITLE", true).where().eq("PARENT_SECTION_ID", parentSectionId).query();
    }
}
