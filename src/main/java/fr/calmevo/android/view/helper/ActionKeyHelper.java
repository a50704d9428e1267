package fr.calmevo.android.view.helper;

/**
 * Action keys identifying possible actions
 */
public class ActionKeyHelper {
    //<editor-fold desc="PREFIXES">
    /**
     * {@link #DisplayComponentView} action prefix
     */
    private static String PREFIX_DisplayComponentView = "DisplayComponentView:";

    /**
     * {@link #OpenRadio} action prefix
     */
    private static String PREFIX_OpenRadio = "OpenRadio:";

    /**
     * {@link #OpenImage} action prefix
     */
    private static String PREFIX_OpenImage = "OpenImage:";

    /**
     * {@link #OpenCoursDetails} action prefix
     */
    private static String PREFIX_OpenCoursDetails = "OpenCoursDetails:";

    /**
     * {@link #OpenVideo} action prefix
     */
    private static String PREFIX_OpenVideo = "OpenVideo:";

    /**
     * {@link #OpenSection} action prefix
     */
    private static String PREFIX_OpenSection = "OpenSection:";
    //</editor-fold>

    /**
     * Enum of possible action contained in the action keys
     */
    public enum ActionType
    {
        /**
         * Go to a component view action
         */
        DisplayComponentView,

        /**
         * Play a {@link Radio} action
         */
        OpenRadio,

        /**
         * View an {@link Image} action
         */
        OpenImage,

        /**
         * View a {@link Cours} details action
         */
        OpenCoursDetails,

        /**
         * View a {@link Video} action
         */
        OpenVideo,

        /**
         * View a {@link Section} action
         */
        OpenSection,
    }

    /**
     * Retrieves the corresponding {@link ActionType} from the given action key
     *
     * @param actionViewKey Action key to get type from
     * @return Correspondent {@link ActionType}. If the action key is null, or if no corresponding
     * {@link ActionType} can be found for the given action key, then null is returned.
     */
    public static ActionType getActionTypeFromKey(String actionViewKey) {
        // Every key is a prefix ending in a colon followed by its parameters. The colon stops any
        // prefix from matching another, so the order of these checks does not matter as long as
        // new prefixes keep that ending.
        ActionType actionType = null;
        if (actionViewKey != null)
        {
            if (actionViewKey.startsWith(PREFIX_DisplayComponentView))
                actionType = ActionType.DisplayComponentView;
            else if (actionViewKey.startsWith(PREFIX_OpenRadio))
                actionType = ActionType.OpenRadio;
            else if (actionViewKey.startsWith(PREFIX_OpenImage))
                actionType = ActionType.OpenImage;
            else if (actionViewKey.startsWith(PREFIX_OpenCoursDetails))
                actionType = ActionType.OpenCoursDetails;
            else if (actionViewKey.startsWith(PREFIX_OpenVideo))
                actionType = ActionType.OpenVideo;
            else if (actionViewKey.startsWith(PREFIX_OpenSection))
                actionType = ActionType.OpenSection;
        }
        // Stays null when the key is null or starts with none of the known prefixes. Callers must
        // treat null as "no action".
        return actionType;
    }


    /**
     * {@link ActionKeyHelper.DisplayComponentView}
     * <br/><br/>
     * <b>Allows to generate or extract infos from a Key used to identify necessary information to
     * view a component in the app</b>
     */
    public static class DisplayComponentView {
        /**
         * Generates a unique key for the given parameters
         *
         * @param componentViewKey
         * @return
         */
        public static String generateKey(String componentViewKey) {
            // The component view key is appended unchanged after "componentViewKey=", so it may
            // itself contain colons and parameters. Example: "SectionList:parentSectionId=7"
            // becomes "DisplayComponentView:componentViewKey=SectionList:parentSectionId=7".
            return String.format("%scomponentViewKey=%s", PREFIX_DisplayComponentView, componentViewKey);
        }

        /**
         * Retrieves the parameters encoded in the given key
         *
         * @param actionKey
         */
        public static String getComponentViewKey(String actionKey) {
            // The header is removed by its length only; its content is never checked, so callers
            // must have matched the type first. Everything after it is returned untouched, so the
            // example above gives back "SectionList:parentSectionId=7". A key shorter than the
            // header throws StringIndexOutOfBoundsException.
            return actionKey.substring(String.format("%scomponentViewKey=",
                    PREFIX_DisplayComponentView).length());
        }
    }

    /**
     * {@link ActionKeyHelper.OpenRadio}
     * <br/><br/>
     * <b>Allows to generate or extract infos from a Key used to identify necessary information to
     * generate a play radio  action in the app</b>
     */
    public static class OpenRadio {
        /**
         * Generates a unique key for the given parameters
         *
         * @param radioId
         * @return
         */
        public static String generateKey(Long radioId) {
            // Example: id 42 gives "OpenRadio:radioId=42". A null id is written as "null", which
            // the matching parser rejects.
            return String.format("%sradioId=%d", PREFIX_OpenRadio, radioId);
        }

        /**
         * Retrieves the parameters encoded in the given key
         *
         * @param actionKey
         */
        public static Long getRadioIdFromKey(String actionKey) {
            // "OpenRadio:radioId=" is 18 characters, so "OpenRadio:radioId=42" leaves "42".
            String radioId = actionKey.substring(String.format("%sradioId=",
                    PREFIX_OpenRadio).length());

            // Throws NumberFormatException unless the remainder is a plain decimal long with
            // nothing after it.
            return Long.parseLong(radioId);
        }
    }

    /**
     * {@link ActionKeyHelper.OpenImage}
     * <br/><br/>
     * <b>Allows to generate or extract infos from a Key used to identify necessary information to
     * generate a view image action in the app</b>
     */
    public static class OpenImage {
        /**
         * Generates a unique key for the given parameters
         *
         * @param imageId
         * @return
         */
        public static String generateKey(Long imageId) {
            // Example: id 3 gives "OpenImage:imageId=3". The parser below must use the same header
            // text.
            return String.format("%simageId=%d", PREFIX_OpenImage, imageId);
        }

        /**
         * Retrieves the parameters encoded in the given key
         *
         * @param actionKey
         */
        public static Long getImageIdFromKey(String actionKey) {
            String imageId = actionKey.substring(String.format("%simageId=",
                    PREFIX_OpenImage).length());

            // Throws NumberFormatException if anything other than the id follows the header.
            return Long.parseLong(imageId);
        }
    }


    /**
     * {@link ActionKeyHelper.OpenVideo}
     * <br/><br/>
     * <b>Allows to generate or extract infos from a Key used to identify necessary information to
     * generate a view video action in the app</b>
     */
    public static class OpenVideo {
        /**
         * Generates a unique key for the given parameters
         *
         * @param videoId
         * @return
         */
        public static String generateKey(Long videoId) {
            // Example: id 8 gives "OpenVideo:videoId=8".
            return String.format("%svideoId=%d", PREFIX_OpenVideo, videoId);
        }

        /**
         * Retrieves the parameters encoded in the given key
         *
         * @param actionKey
         */
        public static Long getVideoIdFromKey(String actionKey) {
            String videoId = actionKey.substring(String.format("%svideoId=",
                    PREFIX_OpenVideo).length());

            // Throws NumberFormatException if anything other than the id follows the header.
            return Long.parseLong(videoId);
        }
    }

    /**
     * {@link ActionKeyHelper.OpenCours}
     * <br/><br/>
     * <b>Allows to generate or extract infos from a Key used to identify necessary information to
     * generate a display cours details action in the app</b>
     */
    public static class OpenCours {
        /**
         * Generates a unique key for the given parameters
         *
         * @param coursId
         * @return
         */
        public static String generateKey(Long coursId) {
            // Uses the OpenCoursDetails prefix, so these keys are recognised as
            // ActionType.OpenCoursDetails even though the class is named OpenCours.
            return String.format("%scoursId=%d", PREFIX_OpenCoursDetails, coursId);
        }

        /**
         * Retrieves the parameters encoded in the given key
         *
         * @param actionKey
         */
        public static Long getCoursIdFromKey(String actionKey) {
            String coursId = actionKey.substring(String.format("%scoursId=",
                    PREFIX_OpenCoursDetails).length());

            // Throws NumberFormatException if anything other than the id follows the header.
            return Long.parseLong(coursId);
        }
    }

    /**
     * {@link ActionKeyHelper.OpenSection}
     * <br/><br/>
     * <b>Allows to generate or extract infos from a Key used to identify necessary information to
     * generate a display section action in the app</b>
     */
    public static class OpenSection {
        /**
         * Generates a unique key for the given parameters
         *
         * @param sectionId
         * @return
         */
        public static String generateKey(Long sectionId) {
            // The generator and parser use the identical format string, so the header removed in
            // getSectionIdFromKey always has the length written here. Changing one of them without
            // the other breaks parsing.
            return String.format("%sectionId=%d", PREFIX_OpenSection, sectionId);
        }

        /**
         * Retrieves the parameters encoded in the given key
         *
         * @param actionKey
         */
        public static Long getSectionIdFromKey(String actionKey) {
            String sectionId = actionKey.substring(String.format("%sectionId=",
                    PREFIX_OpenSection).length());

            return Long.parseLong(sectionId);
        }
    }
}
