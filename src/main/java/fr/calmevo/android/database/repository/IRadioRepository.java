/*
 * Declares the Radio DAO contract: ORMLite operations keyed by Long plus a paged query for radios
 * under a parent section.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.Dao;

import fr.calmevo.android.database.entity.Radio;

import java.sql.SQLException;
import java.util.List;

public interface IRadioRepository extends Dao<Radio, Long> {

    List<Radio> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException;

}
