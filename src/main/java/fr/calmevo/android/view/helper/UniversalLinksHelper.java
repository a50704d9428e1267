package fr.calmevo.android.view.helper;

import org.apache.commons.lang3.math.NumberUtils;

import timber.log.Timber;

public class UniversalLinksHelper {

    /**
     * Convert an app link or web link ending in "type/id" to an action key.
     * Supported types are section, image, video, cours and radio; id is an integer.
     * Returns null when no id can be extracted or the type is unknown.
     */
    public static String getActionKeyFromUrl(String str) {
        String newStr = null;
        String strtmp = "";

        // The prefix is cut off by its length, so it must start the string. With no known prefix
        // strtmp stays empty and the method returns null.
        if (str.contains("portalapp://app/"))
            strtmp = str.substring("portalapp://app/".length());
        else if (str.contains("https://www.portal.example/app/"))
            strtmp = str.substring("https://www.portal.example/app/".length());
        else if (str.contains("https://media.portal.example/app/"))
            strtmp = str.substring("https://media.portal.example/app/".length());

        if (!strtmp.contains("/")) {
            Timber.e("No backslash in url so there is no id");
        } else {
            // The id is everything after the first slash, then cut at "?" or "/". For example,
            // "video/42?x=1" gives "42".
            String id = strtmp.substring(strtmp.indexOf("/") + 1);
            if (!NumberUtils.isDigits(id)) {
                if (id.contains("?")) {
                    id = id.substring(0, id.indexOf("?"));
                } else if (id.contains("/")) {
                    id = id.substring(0, id.indexOf("/"));
                }
                if (!NumberUtils.isDigits(id)) {
                    Timber.e("Unparseable id");
                    return newStr;
                }
            }
            long idLong = Long.parseLong(id);


            // The type must sit right before the id, as in "cours/7". An unknown type leaves the
            // result null.
            if (strtmp.contains("section/" + id)) {
                newStr = ActionKeyHelper.OpenSection.generateKey(idLong);
            } else if (strtmp.contains("image/" + id)) {
                newStr = ActionKeyHelper.OpenImage.generateKey(idLong);
            } else if (strtmp.contains("video/" + id)) {
                newStr = ActionKeyHelper.OpenVideo.generateKey(idLong);
            } else if (strtmp.contains("cours/" + id)) {
                newStr = ActionKeyHelper.OpenCours.generateKey(idLong);
            } else if (strtmp.contains("radio/" + id)) {
                newStr = ActionKeyHelper.OpenRadio.generateKey(idLong);
            }
        }

        return newStr;
    }
}
