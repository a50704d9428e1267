/*
 * Robolectric tests of the course screens: section course lists in three layouts, the course
 * details screen, and its favorite menu item. Each test opens a NavigationActivity by view key
 * through open, list or details, and stores it in the activity field. The view helpers then read
 * only inside that activity's R.id.container. Rows are checked against the adapter's dataset, and
 * taps are sent as touch events through the RecyclerView. Started activities, the shared audio
 * player and the backend's recorded requests show what each action did.
 */
package fr.calmevo.android.view.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.model.enums.FavoritesType;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;
import fr.calmevo.android.model.enums.SectionContentType;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayerService;
import fr.calmevo.android.utils.TextUtils;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.Test;

public class CoursViewsTest extends AppTestBase {

    /**
     * Replaced on each open, so every helper reads the most recently opened screen and never an
     * earlier one.
     */
    private NavigationActivity activity;

    private void open(String key) {
        activity = openNavigation(key);
    }

    /** A view of the shown component (the mini player has views with the same ids). */
    private View v(int id) {
        return activity.findViewById(R.id.container).findViewById(id);
    }

    private String shown(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Opens a section's course list and waits until the section and count rows are bound. */
    private RecyclerView list(SectionContentType type, long sectionId, String title, int count) {
        open(ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(type, sectionId));
        RecyclerView rv = (RecyclerView) v(R.id.recyclerView);
        // All three must hold: the title, the full count and at least one attached child. This way
        // cellsMatch and tap find bound rows; the count alone could hold before the title or any
        // row is set.
        waitFor(() -> title.equals(activity.getTitle().toString()) && rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return rv;
    }

    private static List<Cours> courses(RecyclerView rv) {
        // Unchecked generic cast. An adapter that is not an AbsDatasetRecyclerViewAdapter fails
        // here with ClassCastException.
        return ((AbsDatasetRecyclerViewAdapter<Cours, ?>) rv.getAdapter()).getDataset();
    }

    private static String text(View row, int id) {
        TextView tv = (TextView) row.findViewById(id);
        // Null when the row has no such view, which is how cellsMatch tells that a layout leaves
        // out the label or content field.
        return tv == null ? null : tv.getText().toString();
    }

    private static boolean hasAudio(Cours c) {
        return c.getAudio_url() != null && !c.getAudio_url().isEmpty();
    }

    /** Every shown row: title, formatted content, author (hidden when empty), speaker icon rule. */
    private static boolean cellsMatch(RecyclerView rv, boolean label, boolean content, boolean playOnClick) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Children are only the attached rows, so index i differs from the dataset position
            // after scrolling. The adapter position picks the matching course.
            Cours c = courses(rv).get(rv.getChildAdapterPosition(row));
            // A null author counts as empty, so the row must show "" and hide tvAuthor.
            String author = c.getAuthor() == null ? "" : c.getAuthor();
            // Any failing check rejects the whole list. Label and content must equal the course
            // data when their flag is set, and be absent (null) when it is not. tvAuthor must be
            // visible exactly when the author is non-empty. The speaker icon must be visible
            // exactly when playOnClick is set and the audio URL is non-empty; for example, a
            // course with an empty audio_url must hide it even with playOnClick true.
            if (!Objects.equals(label ? c.getTitle() : null, text(row, R.id.tvLabel))
                    || !Objects.equals(content ? TextUtils.getFormattedStringFromHtml(c.getDescription()).toString() : null, text(row, R.id.tvContent))
                    || !author.equals(text(row, R.id.tvAuthor))
                    || (row.findViewById(R.id.tvAuthor).getVisibility() == View.VISIBLE) == author.isEmpty()
                    || (row.findViewById(R.id.tvSpeakerIcon).getVisibility() == View.VISIBLE) != (playOnClick && hasAudio(c))) {
                return false;
            }
        }
        return true;
    }

    private static void tap(RecyclerView rv, String title) {
        // Linear search by title. An unknown title runs off the dataset and throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!courses(rv).get(position).getTitle().equals(title)) position++;
        // Null for a position that is not laid out, so the course must be on screen.
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Row centre in the RecyclerView's own coordinates, since getX and getY are relative to
        // the parent.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same point, 20 ms apart, goes through the list's touch handling
        // the way a finger tap does, rather than calling a click listener directly.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The key of the NavigationActivity the current one started. */
    private String openedKey() {
        // Peeking does not consume the intent. getNextStartedActivity then removes it, so each
        // call returns the next started activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getStringExtra(NavigationActivity.EXTRA_VIEW_KEY);
    }

    private static S2FAudioPlayerItem playerItem() {
        return S2FApplication.getInstance().getAudioPlayer().getPlayerItem();
    }

    /** Waits until the player (behind S2FAudioPlayerService) plays that course. */
    private static void waitPlaying(long coursId) {
        // Both the course id and the playing state must match; an item alone does not show that
        // playback started.
        waitFor(() -> playerItem() != null && playerItem().getItemId() == coursId
                && S2FApplication.getInstance().getAudioPlayer().getState() == S2FAudioPlayerState.playing);
    }

    private static List<String> requestsSince(int index) {
        // Pass the request count taken before an action to get only the requests that action
        // caused.
        List<String> requests = backend.getRequests();
        return requests.subList(index, requests.size());
    }

    @Test
    public void courseListsShowTheirCellsPageAndRefresh() {
        RecyclerView simple = list(SectionContentType.CoursListSimple, 4, "Quick Listen", 3);
        waitFor(() -> cellsMatch(simple, true, false, true));
        // one without author, one without audio
        assertEquals(Arrays.asList("Breathing Count", "One Minute Calm", "Silent Pause"),
                courses(simple).stream().map(Cours::getTitle).collect(Collectors.toList()));

        RecyclerView descriptions = list(SectionContentType.CoursListDescriptionOnly, 5, "Listen and Read", 3);
        waitFor(() -> cellsMatch(descriptions, false, true, true));

        // No PlayAudioOnClick: no speaker icon, though these courses have audio.
        RecyclerView details = list(SectionContentType.CoursListDetails, 3, "Daily Talks", 20);
        waitFor(() -> cellsMatch(details, true, true, false));
        assertTrue(hasAudio(courses(details).get(0)));
        int before = backend.getRequests().size();
        // Scrolling far past the end reaches the last row and loads the next page: 20 rows become
        // 25, and the first new request asks for startIndex=20.
        details.scrollBy(0, 100000);
        waitFor(() -> details.getAdapter().getItemCount() == 25);
        assertTrue(requestsSince(before).get(0).contains("startIndex=20"));
        // Brings the appended rows on screen so cellsMatch checks them too.
        details.scrollBy(0, 100000);
        waitFor(() -> cellsMatch(details, true, true, false));

        before = backend.getRequests().size();
        ((CoursListDetailsView) v(R.id.listSnackbarLayout).getParent()).onRefresh();
        waitFor(() -> details.getAdapter().getItemCount() == 20);
        assertTrue(requestsSince(before).get(0).contains("startIndex=0"));
    }

    @Test
    public void tapOpensDetailsAndOrPlaysAsTheSectionSays() {
        // Default: opens the details from the database, no playing.
        RecyclerView details = list(SectionContentType.CoursListDetails, 3, "Daily Talks", 20);
        Cours first = courses(details).get(0);
        tap(details, first.getTitle());
        // The default tap opens details with disableReload true and starts no playback.
        assertEquals(ComponentViewKeyHelper.Dynamic.Cours.generateKeyForCoursDetails(first.getId(), true), openedKey());
        assertNull(playerItem());

        // PlayAudioOnClick=1, OpenCoursOnClick=0: plays only, and nothing for a course without audio.
        RecyclerView quick = list(SectionContentType.CoursListSimple, 4, "Quick Listen", 3);
        tap(quick, "Silent Pause");
        // Runs pending main-thread work from the tap so the null check covers anything it would
        // have started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(playerItem());
        tap(quick, "Breathing Count");
        waitPlaying(11);
        // The details intent from the first tap was already taken by openedKey, so null here means
        // the play-only taps started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // PlayAudioOnClick=1, OpenCoursOnClick=1: both.
        RecyclerView both = list(SectionContentType.CoursListDescriptionOnly, 5, "Listen and Read", 3);
        tap(both, "Letting Go");
        waitPlaying(13);
        assertEquals(ComponentViewKeyHelper.Dynamic.Cours.generateKeyForCoursDetails(13L, true), openedKey());
    }

    /**
     * disableReload is a Boolean so tests can pass null as well as true or false; the wait is on
     * the shown title in the container.
     */
    private void details(long coursId, Boolean disableReload, String title) {
        open(ComponentViewKeyHelper.Dynamic.Cours.generateKeyForCoursDetails(coursId, disableReload));
        waitFor(() -> title.equals(shown(R.id.tvTitle)));
    }

    @Test
    public void courseDetailsLoadFromTheBackendOrTheDatabase() {
        details(1, null, "Morning Breath");
        // With a null flag the course is requested from the backend.
        assertTrue(backend.getRequests().toString().contains("cours/?coursId=1"));
        assertEquals("Sit upright and follow ten slow breaths.", shown(R.id.tvContent).trim());
        assertEquals(View.VISIBLE, v(R.id.tvAuthor).getVisibility());
        assertEquals("Amina Rahal", shown(R.id.tvAuthor));
        assertEquals(View.GONE, v(R.id.pgLoad).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.btPlay).getVisibility());
        v(R.id.btPlay).performClick();
        waitPlaying(1);

        details(2, false, "Body Scan");
        assertEquals(View.GONE, v(R.id.tvAuthor).getVisibility());
        assertEquals(View.GONE, v(R.id.btPlay).getVisibility());

        // Backend down: the stored copy.
        backend.setForcedStatus(500);
        details(1, false, "Morning Breath");
        // Reset right after opening, so later requests are not failed.
        backend.setForcedStatus(0);
        // disableReload: no request for it.
        int before = backend.getRequests().size();
        details(2, true, "Body Scan");
        // With disableReload true the course loads without any request to cours/.
        assertFalse(requestsSince(before).toString().contains("cours/"));
    }

    @Test
    public void favoriteMenuItemAddsAndRemovesTheCourse() throws Exception {
        // The course comes from a backend slower than the screen's own half-second check
        backend.setDelay(800);
        details(4, false, "Evening Unwind");
        // Reset after opening, so only the course request is slowed.
        backend.setDelay(0);
        waitFor(() -> activity.getActionsMenu() != null && activity.getActionsMenu().findItem(R.id.action_favorite).isVisible());
        MenuItem item = activity.getActionsMenu().findItem(R.id.action_favorite);
        // Add, then remove. Before each tap the title must name the action the tap performs. After
        // it, the favorites repository holds course 4 only after the add.
        for (boolean add : new boolean[]{true, false}) {
            assertEquals(activity.getString(add ? R.string.action_add_to_favorite : R.string.action_remove_from_favorite), item.getTitle().toString());
            activity.getActionsMenu().performIdentifierAction(R.id.action_favorite, 0);
            assertEquals(add, !RepositoryFactory.getFavoriteRepository().findByItemIdAndType(4L, FavoritesType.FAVORITES_COURS).isEmpty());
        }
        // After removal the item offers adding again.
        assertEquals(activity.getString(R.string.action_add_to_favorite), item.getTitle().toString());
    }
}
