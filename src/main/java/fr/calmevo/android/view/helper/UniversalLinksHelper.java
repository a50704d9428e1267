package fr.calmevo.android.view.helper;

import org.apache.commons.lang3.math.NumberUtils;

import timber.log.Timber;

public class UniversalLinksHelper {

    /**
     * Convert an app link or web link ending in "type/id" to an action key.
     * Supported types are section, image, video, cours and radio; id is an integer.
     * Returns null when no id can be extracted or the type is unknown.
     */
    public static String getActionKeyFromUrl(String url) {
        String actionKey = null;
        String linkPath = "";

        // The prefix is cut off by its length, so it must start the string. With no known prefix
        // linkPath stays empty and the method returns null.
        if (url.contains("portalapp://app/"))
            linkPath = url.substring("portalapp://app/".length());
        else if (url.contains("https://www.portal.example/app/"))
            linkPath = url.substring("https://www.portal.example/app/".length());
        else if (url.contains("https://media.portal.example/app/"))
            linkPath = url.substring("https://media.portal.example/app/".length());

        if (!linkPath.contains("/")) {
            Timber.e("No backslash in url so there is no id");
        } else {
            // The id is everything after the first slash, then cut at "?" or "/". For example,
            // "video/42?x=1" gives "42".
            String id = linkPath.substring(linkPath.indexOf("/") + 1);
            if (!NumberUtils.isDigits(id)) {
                if (id.contains("?")) {
                    id = id.substring(0, id.indexOf("?"));
                } else if (id.contains("/")) {
                    id = id.substring(0, id.indexOf("/"));
                }
                if (!NumberUtils.isDigits(id)) {
                    Timber.e("Unparseable id");
                    return actionKey;
                }
            }
            long idLong = Long.parseLong(id);


            // The type must sit right before the id, as in "cours/7". An unknown type leaves the
            // result null.
            if (linkPath.contains("section/" + id)) {
                actionKey = ActionKeyHelper.OpenSection.generateKey(idLong);
            } else if (linkPath.contains("image/" + id)) {
                actionKey = ActionKeyHelper.OpenImage.generateKey(idLong);
            } else if (linkPath.contains("video/" + id)) {
                actionKey = ActionKeyHelper.OpenVideo.generateKey(idLong);
            } else if (linkPath.contains("cours/" + id)) {
                actionKey = ActionKeyHelper.OpenCours.generateKey(idLong);
            } else if (linkPath.contains("radio/" + id)) {
                actionKey = ActionKeyHelper.OpenRadio.generateKey(idLong);
            }
        }

        return actionKey;
    }
}
