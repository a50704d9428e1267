package fr.calmevo.android.view.helper;

import fr.calmevo.android.model.enums.SectionContentType;

/**
 * Builds and parses component view keys: a prefix ending in a colon, then "name=value" parameters,
 * for example "SectionList:parentSectionId=7".
 */
public class ComponentViewKeyHelper {
    //<editor-fold desc="General"
    //<editor-fold desc="Types & Enums"

    /**
     * Prefix fot the Cours Details view
     */
    private final static String PREFIX_CoursDetails = "CoursDetails:";

    /**
     * Prefix fot the Cours List Simple View view
     */
    private final static String PREFIX_CoursListSimple = "CoursListSimple:";

    /**
     * Prefix fot the Cours List Details View view
     */
    private final static String PREFIX_CoursListDetails = "CoursListDetails:";

    /**
     * Prefix fot the Cours List Description Only View view
     */
    private final static String PREFIX_CoursListDescriptionOnly = "CoursListDescriptionOnly:";

    /**
     * Prefix fot the Images Grid view
     */
    private final static String PREFIX_ImageGrid = "ImageGrid:";

    /**
     * Prefix fot the Section List view
     */
    private final static String PREFIX_SectionList = "SectionList:";

    /**
     * Prefix fot the Section Tab view
     */
    private final static String PREFIX_SectionTab = "SectionTab:";

    /**
     * Prefix fot the Videos List view
     */
    private final static String PREFIX_VideoList = "VideoList:";

    /**
     * Prefix fot the Favorites List view
     */
    private final static String PREFIX_FavoritesList = "FavoritesList:";

    /**
     * Prefix fot the Radios List view
     */
    private final static String PREFIX_RadioList = "RadioList:";

    /**
     * Prefix for the Custom App Component view
     */
    private final static String PREFIX_AppComponentView = "AppComponentView:";

    /**
     * Prefix for the AllVideosList View
     */
    private final static String PREFIX_AllVideosList = "AllVideosList:";

    /**
     * Enum of possible view contained in the action keys
     */
    public enum ComponentType {
        /**
         * Get a section list action
         */
        SectionList,

        /**
         * view the sections of the TabBar
         */
        SectionTab,

        /**
         * View a Radio List or Directly set the current Radio in the playerView action
         */
        RadioList,

        /**
         * View an Image List in grid type
         */
        ImageGrid,

        /**
         * View a Video List action
         */
        VideoList,

        /**
         * View a SimpleCours List action
         */
        CoursListSimple,

        /**
         * View a DetailsCours List action
         */
        CoursListDetails,

        /**
         * View the details of a cours in a dedicated view
         */
        CoursDetails,

        /**
         * View a DescriptionOnlyCours List action
         */
        CoursListDescriptionOnly,

        /**
         * View for App Specific Components
         */
        AppComponentView,

        /**
         * View for the Static Videos List view
         */
        AllVideosList,

        /**
         * View for the Favorites List view
         */
        FavoritesList,

        /**
         * New Type can be added
         */
        Unknown,
    }
    //</editor-fold>

    /**
     * Retrieves the corresponding {@link ComponentType} from the given key
     *
     * @param componentViewKey View key to get view type from view from
     * @return Correspondent {@link ComponentType}. If the view key is null, or if no corresponding
     * {@link ComponentType} can be found for the given view key, then {@link
     * ComponentType#Unknown} is returned.
     */
    public static ComponentType getContentTypeFromKey(String componentViewKey) {
        // Null and unmatched keys both give Unknown, so unlike ActionKeyHelper this never returns
        // null. Every prefix ends in a colon, so "CoursListSimple:", "CoursListDetails:",
        // "CoursListDescriptionOnly:" and "CoursDetails:" cannot match one another, whatever the
        // order.
        ComponentType componentType = null;
        if (componentViewKey == null)
            componentType = ComponentType.Unknown;
        else if (componentViewKey.startsWith(PREFIX_SectionList))
            componentType = ComponentType.SectionList;
        else if (componentViewKey.startsWith(PREFIX_SectionTab))
            componentType = ComponentType.SectionTab;
        else if (componentViewKey.startsWith(PREFIX_RadioList))
            componentType = ComponentType.RadioList;
        else if (componentViewKey.startsWith(PREFIX_ImageGrid))
            componentType = ComponentType.ImageGrid;
        else if (componentViewKey.startsWith(PREFIX_VideoList))
            componentType = ComponentType.VideoList;
        else if (componentViewKey.startsWith(PREFIX_CoursListSimple))
            componentType = ComponentType.CoursListSimple;
        else if (componentViewKey.startsWith(PREFIX_CoursListDetails))
            componentType = ComponentType.CoursListDetails;
        else if (componentViewKey.startsWith(PREFIX_CoursListDescriptionOnly))
            componentType = ComponentType.CoursListDescriptionOnly;
        else if (componentViewKey.startsWith(PREFIX_CoursDetails))
            componentType = ComponentType.CoursDetails;
        else if (componentViewKey.startsWith(PREFIX_AppComponentView))
            componentType = ComponentType.AppComponentView;
        else if (componentViewKey.startsWith(PREFIX_AllVideosList))
            componentType = ComponentType.AllVideosList;
        else if (componentViewKey.startsWith(PREFIX_FavoritesList))
            componentType = ComponentType.FavoritesList;
        else
            componentType = ComponentType.Unknown;
        return componentType;
    }
    //</editor-fold>
    public static class Static {
        //<editor-fold desc="AllVideosList">

        /**
         * Generates a unique key for the static All Videos List view
         *
         * @return Generated key
         */
        public static String generateAllVideoListKey()
        {
            // Static views take no parameters. The bare prefix is the whole key and is all
            // getContentTypeFromKey needs.
            return PREFIX_AllVideosList;
        }
        //</editor-fold>

        //<editor-fold desc="FavoritesList">

        /**
         * Generates a key for the FavoritesListView key
         *
         * @return
         */
        public static String generateFavoritesListKey() {
            // A bare prefix with no parameters, like the other static key.
            return PREFIX_FavoritesList;
        }
        //</editor-fold>
    }

    public static class Dynamic {

        //<editor-fold desc="Cours"
        public static class Cours {

            //<editor-fold desc="CoursListSimple"
            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.CoursListSimpleView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForCoursListSimpleKey(String key) {
                // Removes "CoursListSimple:parentSectionId=" by length and parses the rest. Any
                // parameter after the id makes parseLong throw, unlike the CoursDetails and
                // ImageGrid parsers, which cut at "&".
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_CoursListSimple).length());
                return Long.parseLong(parentSectionId);
            }
            //</editor-fold>

            //<editor-fold desc="CoursListDetails"
            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.CoursListDetailsView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForCoursListDetailsKey(String key) {
                // Only the header's length is used, not its content. The id must be the last thing
                // in the key.
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_CoursListDetails).length());

                return Long.parseLong(parentSectionId);
            }
            //</editor-fold>

            //<editor-fold desc="CoursListDescriptionOnly"
            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.CoursListDescriptionOnlyView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForCoursListDescriptionOnlyKey(String key) {
                // Only the header's length is used, not its content. The id must be the last thing
                // in the key.
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_CoursListDescriptionOnly).length());

                return Long.parseLong(parentSectionId);
            }
            //</editor-fold>

            //<editor-fold desc="CoursDetails"

            /**
             * Generates a key for the {@link fr.calmevo.android.view.dynamic.CoursDetailsView}
             * of the cours corresponding to the given id.
             *
             * @param coursId
             * @param disableReload
             * @return
             */
            public static String generateKeyForCoursDetails(Long coursId, Boolean disableReload) {
                // A null disableReload leaves the parameter out. That gives three key forms:
                // "CoursDetails:coursId=5", "...coursId=5&disableReload=true" and
                // "...coursId=5&disableReload=false".
                String coursKey = String.format("%scoursId=%d", PREFIX_CoursDetails, coursId);

                if (disableReload != null)
                    coursKey += String.format("&disableReload=%b", disableReload);

                return coursKey;
            }

            /**
             * Extracts the Cours ID from the given {@link fr.calmevo.android.view.dynamic.CoursDetailsView} View key
             *
             * @param key
             * @return
             */
            public static Long getCoursAudioIdForCoursDetailsKey(String key) {
                // Example: "CoursDetails:coursId=12&disableReload=true" leaves
                // "12&disableReload=true", which is then cut at the first "&" to "12".
                String coursId = key.substring(String.format("%scoursId=",
                        PREFIX_CoursDetails).length());

                if (coursId.contains("&"))
                    coursId = coursId.substring(0, coursId.indexOf("&"));

                return Long.parseLong(coursId);
            }

            /**
             * Extracts the disableReload param from the given {@link fr.calmevo.android.view.dynamic.CoursDetailsView} View key
             *
             * @param key
             * @return
             */
            public static Boolean getDisableReloadForCoursDetailsKey(String key) {
                // Returns null when the key has no disableReload parameter, so callers can tell
                // "not set" from false. The match is on the lowercase "true" and "false" that %b
                // writes.
                Boolean disableReload = null;

                if (key.contains("&disableReload=true"))
                    disableReload = true;
                else if (key.contains("&disableReload=false"))
                    disableReload = false;
                return disableReload;
            }
            //</editor-fold>
        }
        //</editor-fold>

        //<editor-fold desc="Videos"
        public static class Videos {
            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.VideoListView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForVideoListKey(String key) {
                // Removes "VideoList:parentSectionId=" by length. The id must be the last thing in
                // the key.
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_VideoList).length());

                return Long.parseLong(parentSectionId);
            }
        }
        //</editor-fold>

        //<editor-fold desc="Images"
        public static class Images {
            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.ImageGridView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForImageGridKey(String key) {
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_ImageGrid).length());

                // Anything from the first "&" on is ignored, so extra parameters may follow the
                // id.
                if (parentSectionId.contains("&"))
                    parentSectionId = parentSectionId.substring(0, parentSectionId.indexOf("&"));

                return Long.parseLong(parentSectionId);
            }
        }
        //</editor-fold>

        //<editor-fold desc="Radios"
        public static class Radios {
            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.RadioListView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForRadioListKey(String key) {
                // Removes "RadioList:parentSectionId=" by length. The id must be the last thing in
                // the key.
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_RadioList).length());

                return Long.parseLong(parentSectionId);
            }
        }
        //</editor-fold>

        //<editor-fold desc="Section"
        public static class Sections {
            //<editor-fold desc="SectionList"

            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.SectionListView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForSectionListKey(String key) {
                // Removes "SectionList:parentSectionId=" by length. The id must be the last thing
                // in the key.
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_SectionList).length());

                return Long.parseLong(parentSectionId);
            }
            //</editor-fold>

            //<editor-fold desc="SectionTab"

            /**
             * Generates a key for any {@link SectionContentType}
             */
            public static String generateKeyForSectionContent(SectionContentType contentType, Long sectionId) {
                // Each list content type maps to its view prefix with a parentSectionId parameter.
                // AppComponentView instead uses containerSectionId, which its own parser expects.
                String key = null;

                // A null contentType throws NullPointerException here. A type with no case below
                // leaves the key null.
                switch (contentType) {
                    case SectionsList:
                        // Example: SectionsList with id 7 gives "SectionList:parentSectionId=7".
                        key = String.format("%sparentSectionId=%d", PREFIX_SectionList, sectionId);
                        break;
                    case SectionsTab:
                        key = String.format("%sparentSectionId=%d", PREFIX_SectionTab, sectionId);
                        break;
                    case CoursListSimple:
                        key = String.format("%sparentSectionId=%d", PREFIX_CoursListSimple, sectionId);
                        break;
                    case CoursListDetails:
                        key = String.format("%sparentSectionId=%d", PREFIX_CoursListDetails, sectionId);
                        break;
                    case CoursListDescriptionOnly:
                        key = String.format("%sparentSectionId=%d", PREFIX_CoursListDescriptionOnly, sectionId);
                        break;
                    case Videos:
                        key = String.format("%sparentSectionId=%d", PREFIX_VideoList, sectionId);
                        break;
                    case GrilleImages:
                        key =  String.format("%sparentSectionId=%d", PREFIX_ImageGrid, sectionId);
                        break;
                    case Radios:
                        key = String.format("%sparentSectionId=%d", PREFIX_RadioList, sectionId);
                        break;
                    case AppComponentView:
                        key = String.format("%scontainerSectionId=%d", PREFIX_AppComponentView, sectionId);
                        break;
                    default:
                        break;
                }

                return key;
            }

            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.SectionsTabView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForSectionTabKey(String key) {
                // Removes "SectionTab:parentSectionId=" by length. The id must be the last thing
                // in the key.
                String parentSectionId = key.substring(String.format("%sparentSectionId=",
                        PREFIX_SectionTab).length());

                return Long.parseLong(parentSectionId);
            }
        }
        //</editor-fold>

        //<editor-fold desc="AppComponentView">
        public static class AppComponentView {

            /**
             * Retrieves the id of the parent section containing
             * a {@link fr.calmevo.android.view.dynamic.AppComponentView}
             *
             * @param key
             * @return
             */
            public static Long getParentSectionIdForAppComponentViewKey(String key) {
                // Must use "containerSectionId=", the name generateKeyForSectionContent writes for
                // this view. Only the header's length matters, because its content is not checked.
                String containerSectionId = key.substring(String.format("%scontainerSectionId=",
                        PREFIX_AppComponentView).length());


                return Long.parseLong(containerSectionId);
            }
        }
        //</editor-fold>
    }
}
