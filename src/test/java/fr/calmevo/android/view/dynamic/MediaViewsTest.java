/*
 * Robolectric tests of the media section screens (radios, an image grid, video lists), plus direct
 * checks of YouTube link parsing. Each screen test opens a NavigationActivity for a section key
 * and waits for the list or grid to fill. It then taps an item and follows the started intent,
 * building the next activity with Robolectric to check what it loads or starts. The backend's
 * recorded requests, checked through requested, show which thumbnails, pages and images were
 * fetched. The shared S2FAudioPlayer shows what a radio tap plays.
 */
package fr.calmevo.android.view.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.activity.ImagesViewerActivity;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.activity.S2FWebViewActivity;
import fr.calmevo.android.activity.VideoPlayerActivity;
import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;
import fr.calmevo.android.model.enums.SectionContentType;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayer;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayerService;
import fr.calmevo.android.view.helper.ActionKeyHelper;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;
import fr.calmevo.android.webservice.utils.VideoUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MediaViewsTest extends AppTestBase {

    private static String sectionKey(SectionContentType type, long sectionId) {
        return ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(type, sectionId);
    }

    private static RecyclerView list(Activity activity, int count) {
        // Takes the first RecyclerView in the container. Waiting until the attached child count
        // also equals count means every position is laid out, so tap can find any row.
        RecyclerView rv = find(activity.findViewById(R.id.container), RecyclerView.class).get(0);
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count);
        return rv;
    }

    /** Taps a row the way a finger does, through the list's touch listener. */
    private static void tap(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static Intent nextActivity(Activity activity) {
        // Peeking waits without consuming. The intent is then removed, so the next call returns a
        // later one.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void radiosPlayDirectStreamsAndOpenWebPages() {
        NavigationActivity activity = openNavigation(sectionKey(SectionContentType.Radios, 8));
        RecyclerView rv = list(activity, 3);
        List<Radio> radios = ((AbsDatasetRecyclerViewAdapter<Radio, ?>) rv.getAdapter()).getDataset();
        int direct = -1, web = -1;
        for (int i = 0; i < 3; i++) {
            boolean isWeb = radios.get(i).getTitle().equals("Portal Live");
            // web is the index of the web radio; direct is the first other row. Each row's label
            // and web icon are checked on the way.
            if (isWeb) web = i; else if (direct < 0) direct = i;
            View row = rv.getLayoutManager().findViewByPosition(i);
            assertEquals(radios.get(i).getTitle(), ((TextView) row.findViewById(R.id.tvLabel)).getText().toString());
            assertEquals(isWeb, row.findViewById(R.id.tvWebIcon).getVisibility() == View.VISIBLE);
        }
        Radio radio = radios.get(direct);

        tap(rv, direct);
        S2FAudioPlayer player = S2FAudioPlayer.getInstance();
        waitFor(() -> player.getState() == S2FAudioPlayerState.playing);
        assertEquals(radio.getStreamUrl(), player.getPlayerItem().getAudioUrl());
        // The tap also starts S2FAudioPlayerService, seen as the next started service.
        assertEquals(S2FAudioPlayerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // Looked up on the whole activity, not the container, so this is the mini player's title.
        TextView miniTitle = (TextView) activity.findViewById(R.id.tvTitle);
        waitFor(() -> radio.getTitle().equals(miniTitle.getText().toString()));

        tap(rv, web);
        Intent intent = nextActivity(activity);
        assertEquals(S2FWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Opening the web radio stops the stream started by the direct one.
        waitFor(() -> player.getState() == S2FAudioPlayerState.stopped);
        WebView webView = (WebView) Robolectric.buildActivity(S2FWebViewActivity.class, intent).setup().get().findViewById(R.id.webView);
        assertEquals("https://radio.portal.example/live", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void imageGridLoadsThumbnailsPagesAndOpensTheViewer() {
        NavigationActivity activity = openNavigation(sectionKey(SectionContentType.GrilleImages, 7));
        GridView grid = (GridView) activity.findViewById(R.id.gridImage);
        waitFor(() -> grid.getCount() == 50 && grid.getChildCount() > 0);
        // Both thumbnail sources must be requested, and the first cell must hold a drawable with a
        // non-zero intrinsic width, not just any drawable.
        waitFor(() -> requested("/media/lake-thumb.png") && requested("image/read/thumb?imageId=")
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivImage)).getDrawable() != null
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivImage)).getDrawable().getIntrinsicWidth() > 0);
        assertFalse(requested("parentSectionId=0&"));
        // No text in the list's snackbar layout may show the pagination-end message after the
        // first page.
        assertTrue(find(activity.findViewById(R.id.listSnackbarLayout), TextView.class).stream()
                .noneMatch(t -> activity.getString(R.string.list_pagination_end).contentEquals(t.getText())));

        // Selecting the last of the 50 items loads the next page from startIndex=50, which adds 7
        // for 57.
        grid.setSelection(49);
        waitFor(() -> grid.getCount() == 57);
        assertTrue(requested("startIndex=50"));

        // Offline, the gallery pages through the images stored on the first visit
        backend.setForcedStatus(500);
        // A second activity opened while the backend fails must still show 50 images and page to
        // 57.
        NavigationActivity offline = openNavigation(sectionKey(SectionContentType.GrilleImages, 7));
        GridView stored = (GridView) offline.findViewById(R.id.gridImage);
        waitFor(() -> stored.getCount() == 50 && stored.getChildCount() > 0);
        stored.setSelection(49);
        waitFor(() -> stored.getCount() == 57);
        backend.setForcedStatus(0);

        int position = 5;
        Image image = (Image) grid.getItemAtPosition(position);
        // Scrolls back to the top and runs pending layout, so child index 5 is position 5 when
        // clicked.
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        Intent intent = nextActivity(activity);
        assertEquals(ImagesViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is expected to run without a support action bar.
        assertNull(Robolectric.buildActivity(ImagesViewerActivity.class, intent).setup().get().getSupportActionBar());
        waitFor(() -> requested("/image/read?imageId=" + image.getId()));

        // Opening an image by action key with id 1 starts the viewer too; building it fetches that
        // image's full file.
        AndroidActionKeyHelper.doAction(activity, ActionKeyHelper.OpenImage.generateKey(1L));
        Robolectric.buildActivity(ImagesViewerActivity.class, nextActivity(activity)).setup();
        waitFor(() -> requested("/media/lake.png"));
    }

    /** Taps the video and returns what the video player hands it to. */
    private static Intent playVideo(NavigationActivity activity, RecyclerView rv, String title) {
        List<Video> videos = ((AbsDatasetRecyclerViewAdapter<Video, ?>) rv.getAdapter()).getDataset();
        for (int i = 0; i < videos.size(); i++) {
            // Taps every row with that title. nextActivity then takes the first intent started.
            if (videos.get(i).getTitle().equals(title)) tap(rv, i);
        }
        Intent intent = nextActivity(activity);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Only create runs. The player activity must have finished by then, and the activity it
        // started is what the test checks.
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).create().get();
        assertTrue(player.isFinishing());
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void videosShowThumbnailsAndOpenInTheirPlayer() {
        NavigationActivity activity = openNavigation(sectionKey(SectionContentType.Videos, 6));
        RecyclerView rv = list(activity, 3);
        waitFor(() -> requested("video/thumb?videoId=3")
                && ((ImageView) rv.getChildAt(0).findViewById(R.id.ivThumb)).getDrawable().getIntrinsicWidth() > 0);

        Intent youtube = playVideo(activity, rv, "Patience Explained");
        assertEquals("CALMEVO0001", youtube.getStringExtra(YouTubeStandalonePlayer.EXTRA_VIDEO_ID));
        Intent mp4 = playVideo(activity, rv, "Forest Walk");
        assertEquals(Intent.ACTION_VIEW, mp4.getAction());
        assertEquals("video/*", mp4.getType());
        assertEquals("https://media.portal.example/videos/forest-walk.mp4", mp4.getDataString());
        Intent other = playVideo(activity, rv, "Breathing Guide");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertNull(other.getType());
        assertEquals("https://vimeo.com/123456789", other.getDataString());

        // The static all-videos list shows four videos and uses the same YouTube handling.
        NavigationActivity all = openNavigation(ComponentViewKeyHelper.Static.generateAllVideoListKey());
        RecyclerView allList = list(all, 4);
        assertEquals("CALMEVO0002", playVideo(all, allList, "Guest Talk on Calm").getStringExtra(YouTubeStandalonePlayer.EXTRA_VIDEO_ID));
    }

    @Test
    public void youtubeLinkForms() {
        // The four forms are a short link with a time parameter, a mobile watch URL with v after
        // another parameter, an embed without a scheme, and a no-cookie embed. Each must give the
        // same id, keeping its dash and underscore.
        for (String url : new String[]{"https://youtu.be/abc-_12?t=3", "http://m.youtube.com/watch?feature=share&v=abc-_12",
                "www.youtube.com/embed/abc-_12", "https://www.youtube-nocookie.com/embed/abc-_12"}) {
            assertEquals(url, "abc-_12", VideoUtils.extractVideoIdFromYoutubeUrl(url));
        }
        assertFalse(VideoUtils.isYoutube("https://vimeo.com/123456789"));
        // A YouTube channel URL has no video, so it does not count as a YouTube video.
        assertFalse(VideoUtils.isYoutube("https://www.youtube.com/channel/abc"));
    }
}
