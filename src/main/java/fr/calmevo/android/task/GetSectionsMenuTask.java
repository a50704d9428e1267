/*
 * Reads from the local database the sections flagged as belonging to the menu, with no paging and
 * no network call.
 */
package fr.calmevo.android.task;

import android.content.Context;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.repository.ISectionRepository;

import java.util.List;

public class GetSectionsMenuTask extends UITask<List<Section>> {

    private ISectionRepository sectionRepository;

    public GetSectionsMenuTask(Context context) {
        super(context);

        sectionRepository = RepositoryFactory.getSectionRepository();
    }

    @Override
    protected List<Section> onExecute() throws Exception {
        // Only the true flag is queried, so sections not marked for the menu never appear in the
        // result.
        return sectionRepository.findByIsInMenu(true);
    }

}
