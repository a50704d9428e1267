package fr.calmevo.android.webservice.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads YouTube links: youtube.com/watch?v=ID, youtu.be/ID, youtube.com/embed/ID, /v/ID and
 * /shorts/ID, with or without scheme, www. or m.
 */
public class VideoUtils {
    private static final Pattern YOUTUBE_URL = Pattern.compile(
            "^(?:https?://)?(?:www\\.|m\\.)?(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/|shorts/)|youtu\\.be/)([\\w-]+)",
            Pattern.CASE_INSENSITIVE);

    public static boolean isYoutube(String url) {
        return extractVideoIdFromYoutubeUrl(url) != null;
    }

    /**
     * @return the video id, or null when the url is not a YouTube video link
     */
    public static String extractVideoIdFromYoutubeUrl(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_URL.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }
}
