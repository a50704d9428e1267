// Stand-in for the YouTube Android Player API's YouTubeStandalonePlayer (library not served here):
// createVideoIntent gives a plain ACTION_VIEW intent on the video's YouTube watch page.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    public static final String EXTRA_VIDEO_ID = "video_id";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)
                + (timeMillis > 0 ? "&t=" + (timeMillis / 1000) + "s" : "")));
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }
}
