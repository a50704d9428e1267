/*
 * Builds a new view instance for a component view key. The inherited getContentTypeFromKey first
 * resolves the key's prefix to a ComponentType, then a switch picks the matching view class and
 * constructs it with the parent activity.
 */
package fr.calmevo.android.view.helper;

import android.app.Activity;

import fr.calmevo.android.view.ComponentView;
import fr.calmevo.android.view.EmptyView;
import fr.calmevo.android.view.dynamic.AppComponentView;
import fr.calmevo.android.view.dynamic.CoursDetailsView;
import fr.calmevo.android.view.dynamic.CoursListDescriptionOnlyView;
import fr.calmevo.android.view.dynamic.CoursListDetailsView;
import fr.calmevo.android.view.dynamic.CoursListSimpleView;
import fr.calmevo.android.view.dynamic.ImageGridView;
import fr.calmevo.android.view.dynamic.RadioListView;
import fr.calmevo.android.view.dynamic.SectionListView;
import fr.calmevo.android.view.dynamic.SectionsTabView;
import fr.calmevo.android.view.dynamic.VideoListView;
import fr.calmevo.android.view.statics.AllVideoListView;
import fr.calmevo.android.view.statics.FavoritesListView;

/**
 * Adds Android view construction on top of the key parsing inherited from ComponentViewKeyHelper.
 */
public class AndroidComponentViewKeyHelper extends ComponentViewKeyHelper {

    /**
     * Retrieves the corresponding {@link ComponentView} from the given action key
     *
     * @param componentViewKey Action key to get type from
     * @param parentActivity Parent activity of the view
     * @return Instance of {@link ComponentView} corresponding to the given view key
     */
    public static ComponentView getViewFromKey(String componentViewKey, Activity parentActivity) {
        // Never null: a null or unmatched key maps to Unknown, so the switch below does not fail
        // on a null enum.
        ComponentType componentType = getContentTypeFromKey(componentViewKey);
        ComponentView componentView = null;
        // Only the type decides which view is built; the key itself is not handed to the view, and
        // every call creates a new instance. For 'VideoList:parentSectionId=3' this returns a new
        // VideoListView.
        switch (componentType)
        {
            //<editor-fold desc="Static"
            case AllVideosList:
                componentView = new AllVideoListView(parentActivity);
                break;
            case FavoritesList:
                componentView = new FavoritesListView(parentActivity);
                break;
            //</editor-fold>
            //<editor-fold desc="Dynamic">
            case SectionList:
                componentView = new SectionListView(parentActivity);
                break;
            case SectionTab:
                componentView = new SectionsTabView(parentActivity);
                break;
            case AppComponentView:
                componentView = new AppComponentView(parentActivity);
                break;

            case RadioList:
                componentView = new RadioListView(parentActivity);
                break;

            case ImageGrid:
                componentView = new ImageGridView(parentActivity);
                break;

            case VideoList:
                componentView = new VideoListView(parentActivity);
                break;

            case CoursListSimple:
                componentView = new CoursListSimpleView(parentActivity);
                break;
            case CoursListDetails:
                componentView = new CoursListDetailsView(parentActivity);
                break;
            case CoursListDescriptionOnly:
                componentView = new CoursListDescriptionOnlyView(parentActivity);
                break;
            case CoursDetails:
                componentView = new CoursDetailsView(parentActivity);
                break;
            //</editor-fold>
            case Unknown:
            // Unknown, and any ComponentType value without its own case, falls back to an
            // EmptyView, so the method never returns null.
            default:
                componentView = new EmptyView(parentActivity); // TODO UnKnownKeyTypeView
        }
        return componentView;
    }
}
