/*
 * Checks the navigation screen against the test backend after the start task has stored the menu.
 * The drawer lists twelve sections, and tapping each one shows its view and title. The options
 * menu opens favorites, all videos and search, and app links resolve through the manifest to the
 * right item. An unknown view key falls back to the empty view. The helpers poll the main looper
 * because much of the work runs on background tasks.
 */
package fr.calmevo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.service.audioplayer.S2FAudioPlayer;
import fr.calmevo.android.utils.Constants;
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
import fr.calmevo.android.view.helper.ActionKeyHelper;
import fr.calmevo.android.view.statics.AllVideoListView;
import fr.calmevo.android.view.statics.FavoritesListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class NavigationActivityTest extends AppTestBase {

    @Before
    public void start() throws Exception {
        // The start task stores the menu sections the drawer reads; without it the drawer never
        // reaches twelve entries.
        runStart();
    }

    private static NavigationActivity launch(Intent intent) {
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    /** The app link as a browser hands it on: resolved through the manifest, or null. */
    private static Intent link(String url) {
        // Resolving through the package manager applies the manifest's intent filters, so a link
        // that no filter accepts yields null instead of an intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = S2FApplication.getInstance().getPackageManager().resolveActivity(intent, 0);
        // Setting the resolved class lets launch build exactly the activity the system would pick
        // for the link.
        return info == null ? null : intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static View shownView(Activity activity) {
        // The container's first child is the view chooser, and the chooser's first child is the
        // view currently displayed. Both must exist or this throws.
        ViewGroup chooser = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        return chooser.getChildAt(0);
    }

    private static Intent nextStarted(final Activity activity) {
        // The one-element array lets the lambda keep what it polled. Each getNextStartedActivity
        // call consumes an intent, so the non-null one must be stored rather than fetched again.
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ShadowActivity.IntentForResult nextStartedForResult(final Activity activity) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    private static void clickMenu(NavigationActivity activity, int id) {
        // The actions menu exists only once the options menu has been created, which can come
        // after setup returns.
        waitFor(() -> activity.getActionsMenu() != null);
        activity.getActionsMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void drawerListsMenuSectionsAndTapShowsTheirViews() {
        NavigationActivity activity = launch(new Intent());
        ListView lvDrawer = (ListView) activity.findViewById(R.id.lvDrawer);
        // Twelve is the number of menu sections the test backend serves.
        waitFor(() -> lvDrawer.getCount() == 12);

        List<String> titles = Arrays.asList("Meditation Courses", "Daily Talks", "Library", "Listen and Read", "Quick Listen",
                "Gallery", "Videos", "Radios", "Stories", "My Favorites", "Every Video", "Podcasts");
        List<Class<?>> views = Arrays.<Class<?>>asList(SectionsTabView.class, CoursListDetailsView.class, SectionListView.class,
                CoursListDescriptionOnlyView.class, CoursListSimpleView.class, ImageGridView.class, VideoListView.class,
                RadioListView.class, SectionsTabView.class, AppComponentView.class, AppComponentView.class, EmptyView.class);
        // Started from the splash: the first section is shown.
        assertTrue(shownView(activity) instanceof SectionsTabView);
        assertEquals("Meditation Courses", activity.getTitle().toString());
        // While shown, SectionsTabView locks the title against the titles of its pages.
        activity.setTitle("Evening");
        assertEquals("Meditation Courses", activity.getTitle().toString());
        // Going from the last section to the first makes every tap replace the previously shown
        // view, ending on the first section that was shown at start. performItemClick receives the
        // position as both position and id.
        for (int i = titles.size() - 1; i >= 0; i--) {
            assertEquals(titles.get(i), lvDrawer.getItemAtPosition(i));
            lvDrawer.performItemClick(null, i, i);
            assertEquals(views.get(i), shownView(activity).getClass());
            assertEquals(titles.get(i), activity.getTitle().toString());
        }

        activity.findViewById(R.id.btShare).performClick();
        // The share button starts a chooser; the share intent itself is the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=fr.calmevo.android"));
        activity.findViewById(R.id.btContact).performClick();
        // The contact button also goes through a chooser, whose inner intent carries the mailto
        // address as its data.
        Intent contact = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:contact@portal.example", contact.getDataString());
    }

    @Test
    public void menuOpensFavoritesAndAllVideos() {
        NavigationActivity activity = launch(new Intent());
        clickMenu(activity, R.id.action_favorites_list);
        assertTrue(shownView(activity) instanceof FavoritesListView);
        assertEquals("Favorites", activity.getTitle().toString());
        clickMenu(activity, R.id.action_all_videos);
        assertTrue(shownView(activity) instanceof AllVideoListView);
        assertEquals("All videos", activity.getTitle().toString());
    }

    @Test
    public void searchResultIsPerformedInANewNavigationActivity() {
        NavigationActivity activity = launch(new Intent());
        clickMenu(activity, R.id.action_search);
        ShadowActivity.IntentForResult search = nextStartedForResult(activity);
        assertEquals(Constants.ACTIVITY_REQUEST_SEARCH, search.requestCode);
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());

        // Sending the search result with an action key for course 4 makes the activity start a new
        // navigation activity for result. The new activity's view key names the view, then its
        // parameters joined by &.
        shadowOf(activity).receiveResult(search.intent, Constants.RESULT_SEARCH_FINISHED,
                new Intent().putExtra(Constants.KEY_ACTION_KEY, ActionKeyHelper.OpenCours.generateKey(4L)));
        ShadowActivity.IntentForResult result = nextStartedForResult(activity);
        assertEquals(Constants.ACTIVITY_REQUEST_NAVIGATION, result.requestCode);
        Intent navigation = result.intent;
        assertEquals("CoursDetails:coursId=4&disableReload=false", navigation.getStringExtra(NavigationActivity.EXTRA_VIEW_KEY));
        assertTrue(shownView(launch(navigation)) instanceof CoursDetailsView);
    }

    @Test
    public void appLinksOpenTheirItems() {
        // Each link first opens a navigation activity, which then starts the item's screen, so the
        // test reads the next intent that first activity started.
        Intent section = nextStarted(launch(link("portalapp://app/section/3")));
        assertEquals("CoursListDetails:parentSectionId=3", section.getStringExtra(NavigationActivity.EXTRA_VIEW_KEY));
        Intent cours = nextStarted(launch(link("https://www.portal.example/app/cours/4?from=web")));
        assertEquals("CoursDetails:coursId=4&disableReload=false", cours.getStringExtra(NavigationActivity.EXTRA_VIEW_KEY));
        Intent image = nextStarted(launch(link("https://media.portal.example/app/image/1")));
        assertEquals(ImagesViewerActivity.class.getName(), image.getComponent().getClassName());
        Intent video = nextStarted(launch(link("portalapp://app/video/2")));
        assertEquals(2L, (long) ((Video) video.getSerializableExtra("fr.calmevo.android.activity.KEY_VIDEO_OBJECT")).getId());

        // An image link with the custom scheme still resolves to NavigationActivity. A link with
        // another host, or an https link whose path lacks the app segment, matches no filter.
        assertEquals(NavigationActivity.class.getName(), link("portalapp://app/image/1").getComponent().getClassName());
        assertNull(link("portalapp://other/section/3"));
        assertNull(link("https://www.portal.example/section/3"));
        // A radio link starts playback rather than a screen. So the test polls the shared player
        // for item 1 with its title, then stops it so that audio does not run on into the next
        // test.
        launch(link("portalapp://app/radio/1"));
        waitFor(() -> {
            S2FAudioPlayerItem item = S2FAudioPlayer.getInstance().getPlayerItem();
            return item != null && item.getItemId() == 1L && "Calm Waves Radio".equals(item.getAudioTitle());
        });
        S2FAudioPlayer.getInstance().stop(false);
    }

    @Test
    public void unknownKeyShowsEmptyViewInANewTask() {
        // Started from the application context, navigateTo adds FLAG_ACTIVITY_NEW_TASK, which
        // Android requires for starting an activity outside an activity. A view name the app does
        // not know shows the EmptyView.
        NavigationActivity.navigateTo("Podcast:id=1", S2FApplication.getInstance());
        Intent intent = shadowOf(S2FApplication.getInstance()).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        NavigationActivity activity = launch(intent);
        assertTrue(shownView(activity) instanceof EmptyView);

        // The empty view's update button opens the app's store page through a market URI.
        activity.findViewById(R.id.btUpdate).performClick();
        assertEquals("market://details?id=fr.calmevo.android", nextStarted(activity).getDataString());
    }
}
