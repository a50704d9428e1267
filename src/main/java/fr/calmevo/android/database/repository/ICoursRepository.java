/*
 * Declares the Cours DAO contract: the ORMLite operations keyed by Long plus a paged lookup by
 * parent section.
 */
package fr.calmevo.android.database.repository;

import com.j256.ormlite.dao.Dao;

import fr.calmevo.android.database.entity.Cours;

import java.sql.SQLException;
import java.util.List;

public interface ICoursRepository extends Dao<Cours, Long> {

    List<Cours> findByParentSectionId(Long parentSectionId, Long startIndex, Long limit) throws SQLException;

}
