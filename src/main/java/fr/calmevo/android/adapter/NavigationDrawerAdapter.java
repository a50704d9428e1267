/*
 * Feeds a navigation drawer list with section titles. In a parallel list it keeps, for each title,
 * a key built from that section's content type and id, so the key at a position belongs to the
 * title shown there.
 */
package fr.calmevo.android.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter<String> {
    /**
     * Same order and length as the adapter's titles; the two lists are only changed together.
     */
    List<String> keys = new ArrayList<>();

    public NavigationDrawerAdapter(Context context) {
        super(context,
                android.R.layout.simple_list_item_activated_1,
                android.R.id.text1);
    }

    public void bindSections(List<Section> sections) {
        regenerateMenuItems(sections);
    }

    private void regenerateMenuItems(List<Section> sections) {
        // Both lists are cleared together so their indices stay aligned. A second call to
        // bindSections replaces the menu rather than adding to it.
        clear();
        keys.clear();
        regenerateDynamicSectionsItems(sections);
    }

    private void regenerateDynamicSectionsItems(List<Section> sections) {
        for (Section s : sections) {
            add(s.getTitle());
            keys.add(ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(s.getContentType(), s.getId()));
        }
    }

    public String getKeyForPosition(int position) {
        // An index with no key, such as one past the last section, throws
        // IndexOutOfBoundsException.
        return keys.get(position);
    }

}
