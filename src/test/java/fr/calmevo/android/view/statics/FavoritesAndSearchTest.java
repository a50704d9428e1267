/*
 * Checks the item menu, the favorites list, the report form and the search screen. Items are
 * reached through a search or through the favorites key. They are acted on with taps and long
 * presses, whose menu is read from the latest AlertDialog. Outcomes are checked through started
 * intents, activity results, toasts, local repositories and the requests and reports the backend
 * recorded. Favorites are added and checked by calling the tasks' execute directly on the test
 * thread, so the repository state is settled before the next assertion.
 */
package fr.calmevo.android.view.statics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonParser;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.activity.ItemReportActivity;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.activity.SearchActivity;
import fr.calmevo.android.adapter.UnifiedItemModelAdapter;
import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.model.enums.ItemType;
import fr.calmevo.android.model.enums.SectionContentType;
import fr.calmevo.android.task.AddToFavoriteTask;
import fr.calmevo.android.task.CheckIsInFavoriteTask;
import fr.calmevo.android.utils.Constants;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FavoritesAndSearchTest extends AppTestBase {

    @Test
    public void itemMenuTogglesFavoriteOpensReportAndShares() throws Exception {
        // The test expects the first result for "patience" to be the section Patience Stories.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView rv = searchFor(search, "patience");
        UnifiedItemModel section = items(rv).get(0);
        assertEquals("Patience Stories", section.getTitle());

        // A long press opens the item menu; for an item that is not yet a favorite, it offers add,
        // report and share in this order.
        touch(rv, 0, true);
        assertEquals(Arrays.asList(search.getString(R.string.action_add_to_favorite),
                search.getString(R.string.action_report), search.getString(R.string.action_share)), menuLabels());
        // Chooses add and waits until the check task sees the favorite; the section, id 23, is
        // then also stored in the local section repository.
        chooseInMenu(0);
        waitFor(() -> isFavorite(search, section));
        assertNotNull(RepositoryFactory.getSectionRepository().queryForId(23L));

        // Once the item is a favorite, the first entry becomes remove, and choosing it undoes the
        // add.
        touch(rv, 0, true);
        assertEquals(search.getString(R.string.action_remove_from_favorite), menuLabels().get(0));
        chooseInMenu(0);
        waitFor(() -> !isFavorite(search, section));

        // The report entry starts ItemReportActivity with an intent that carries the item, so the
        // form built from it shows the title.
        touch(rv, 0, true);
        chooseInMenu(1);
        Intent report = shadowOf(search).getNextStartedActivity();
        ItemReportActivity form = Robolectric.buildActivity(ItemReportActivity.class, report).setup().get();
        assertEquals("Patience Stories", ((TextView) form.findViewById(R.id.tvItemTitle)).getText().toString());

        // Share wraps a text intent in a chooser; the text begins with the title and ends with the
        // section's app link path.
        touch(rv, 0, true);
        chooseInMenu(2);
        Intent chooser = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Patience Stories") && text.endsWith("/app/section/23"));
    }

    @Test
    public void favoritesListIsNewestFirstWithoutStaleOnesAndActsOnItems() throws Exception {
        // With no favorites, the empty text shows and the progress bar is gone.
        NavigationActivity empty = openFavorites();
        waitFor(() -> empty.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.pgLoad).getVisibility());

        // Adds four favorites in this order. The test expects video 999 to be dropped from the
        // list and from the repository, which leaves 3.
        addFavorite(ItemType.Radio, 2L);
        addFavorite(ItemType.Video, 999L);
        addFavorite(ItemType.Video, 1L);
        addFavorite(ItemType.Section, 23L);
        NavigationActivity nav = openFavorites();
        RecyclerView rv = (RecyclerView) nav.findViewById(R.id.container).findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Lets the rows bind before their titles and icons are read.
        layout();
        // The expected order is newest first: the section added last comes first and the radio
        // added first comes last.
        assertEquals(Arrays.asList("Patience Stories", "Patience Explained", "Patience FM"),
                items(rv).stream().map(UnifiedItemModel::getTitle).collect(Collectors.toList()));
        assertEquals(3, RepositoryFactory.getFavoriteRepository().queryForAll().size());
        // Each type has its own icon: a folder for a section, a video camera for a video and a
        // radio for a radio.
        int[] icons = {R.drawable.ic_folder_white_36dp, R.drawable.ic_videocam_white_36dp, R.drawable.ic_radio_white_36dp};
        for (int i = 0; i < 3; i++) {
            ImageView icon = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivIcon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        while (shadowOf(nav).getNextStartedActivity() != null) ;
        // The queue of started screens was drained just before, so the intent read next is the one
        // this tap started: the section opens as a detailed course list for id 23.
        touch(rv, 0, false);
        assertEquals(ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(SectionContentType.CoursListDetails, 23L),
                shadowOf(nav).getNextStartedActivity().getStringExtra(NavigationActivity.EXTRA_VIEW_KEY));

        UnifiedItemModel video = items(rv).get(1);
        touch(rv, 1, true);
        // In the favorites list, the menu offers only remove.
        assertEquals(Arrays.asList(nav.getString(R.string.action_remove_from_favorite)), menuLabels());
        chooseInMenu(0);
        // The favorite is gone right after the menu choice, while the row leaves the list only
        // later.
        assertFalse(isFavorite(nav, video));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Removing the middle row keeps the order of the others.
        assertEquals(Arrays.asList("Patience Stories", "Patience FM"),
                items(rv).stream().map(UnifiedItemModel::getTitle).collect(Collectors.toList()));
    }

    @Test
    public void aRowBoundAgainWithoutThumbnailGetsNoneFromItsEarlierItem() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        UnifiedItemModelAdapter adapter = new UnifiedItemModelAdapter();
        // Creates one row by hand with the search list as parent, so the same holder can be bound
        // twice.
        UnifiedItemModelAdapter.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) search.findViewById(R.id.rvSearch), 0);
        ImageView thumb = row.itemView.findViewById(R.id.ivThumb);
        // Delays every backend answer by 300 ms, so the thumbnail request for video 1 is still
        // pending when the row is bound again.
        backend.setDelay(300);
        adapter.setDataset(Arrays.asList(new UnifiedItemModel().setType(ItemType.Video).setItemId(1L).setTitle("Patience Explained")
                .setThumbnailUrl(WebServiceUtil.generateVideoThumbnailLink(1L))));
        adapter.onBindViewHolder(row, 0);
        // Waits until the thumbnail request has reached the backend, so the rebinding happens
        // while it is in flight.
        waitFor(() -> requested("video/thumb?videoId=1"));
        // Rebinds the same row to a radio, which has no thumbnail url.
        adapter.setDataset(Arrays.asList(new UnifiedItemModel().setType(ItemType.Radio).setItemId(2L).setTitle("Patience FM")));
        adapter.onBindViewHolder(row, 0);
        // Uses waitFor as a 1.5 s pause that keeps the main looper running, so a late thumbnail
        // load would land before the check; the row must still show a transparent color.
        long loaded = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > loaded);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) thumb.getDrawable()).getColor());
    }

    @Test
    public void reportSendsChosenTypeMessageAndItemAndTellsTheOutcome() {
        SearchActivity host = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The form is started from a host activity, and the intent it started builds the form.
        ItemReportActivity.start(host, new UnifiedItemModel().setType(ItemType.Radio).setItemId(2L).setTitle("Patience FM"));
        ItemReportActivity form = Robolectric.buildActivity(ItemReportActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((Spinner) form.findViewById(R.id.spReportType)).setSelection(2);
        ((EditText) form.findViewById(R.id.etMessage)).setText("The stream is silent");

        // The first send fails with 500: a not-sent toast appears and the form stays open for
        // another try.
        backend.setForcedStatus(500);
        form.findViewById(R.id.btSend).performClick();
        waitFor(() -> form.getString(R.string.report_not_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());

        // The second send succeeds, so the form finishes with a sent toast. The backend received
        // one report, which shows the failed send posted nothing it kept. Spinner index 2 arrives
        // as Unavailable.
        backend.setForcedStatus(0);
        form.findViewById(R.id.btSend).performClick();
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(JsonParser.parseString(
                "{itemType:'Radio',itemId:2,reportType:'Unavailable',message:'The stream is silent'}")), backend.getReports());
    }

    @Test
    public void searchPagesResultsOfSeveralTypesAndOpensTheChosenOne() {
        // Builds the navigation screen from a plain intent; its search menu item starts
        // SearchActivity for a result under the search request code.
        NavigationActivity nav = navigation(new Intent(S2FApplication.getInstance(), NavigationActivity.class));
        shadowOf(nav).clickMenuItem(R.id.action_search);
        ShadowActivity.IntentForResult started = shadowOf(nav).getNextStartedActivityForResult();
        assertEquals(Constants.ACTIVITY_REQUEST_SEARCH, started.requestCode);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        // A blank query shows the no result text and sends no search request.
        searchFor(search, "  ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoResult).getVisibility());
        assertTrue(searchRequests().isEmpty());

        // The test expects "Patience" to give 25 items of all five types, each title containing
        // the word in any case.
        RecyclerView first = searchFor(search, "Patience");
        assertEquals(View.GONE, search.findViewById(R.id.tvNoResult).getVisibility());
        assertEquals(25, items(first).size());
        Set<ItemType> types = items(first).stream().map(UnifiedItemModel::getType).collect(Collectors.toSet());
        assertEquals(EnumSet.of(ItemType.Section, ItemType.Cours, ItemType.Image, ItemType.Radio, ItemType.Video), types);
        assertTrue(items(first).stream().allMatch(i -> i.getTitle().toLowerCase().contains("patience")));

        // Recreated, the screen shows the same results and goes on with their next page; the
        // keyboard's search key does nothing while that page loads
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        RecyclerView rv = (RecyclerView) again.findViewById(R.id.rvSearch);
        // Lets the recreated screen lay out its rows before they are counted and scrolled.
        layout();
        assertEquals(25, items(rv).size());
        rv.scrollBy(0, 300);
        ((EditText) again.findViewById(R.id.etQuery)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> items(rv).size() == 32);
        waitFor(() -> again.findViewById(R.id.btSearch).isEnabled());
        // Two search requests in all, the first query and page 1, show that recreating the screen
        // sent none.
        assertEquals(2, searchRequests().size());
        assertTrue(searchRequests().toString(), searchRequests().get(1).contains("page=1"));
        rv.scrollBy(0, 300);
        // The next scroll requests page 2.
        waitFor(() -> searchRequests().size() == 3 && again.findViewById(R.id.btSearch).isEnabled());
        assertTrue(searchRequests().toString(), searchRequests().get(2).contains("page=2"));
        // Page 2 added nothing, so a further scroll sends no fourth request and the count stays
        // 32.
        rv.scrollBy(0, 300);
        layout();
        assertEquals(32, items(rv).size());
        assertEquals(3, searchRequests().size());

        // Tapping the first result finishes the search with the search result code and the item's
        // standard action key.
        rv.scrollToPosition(0);
        layout();
        touch(rv, 0, false);
        assertTrue(again.isFinishing());
        assertEquals(Constants.RESULT_SEARCH_FINISHED, shadowOf(again).getResultCode());
        Intent result = shadowOf(again).getResultIntent();
        assertEquals(AndroidActionKeyHelper.generateStandardActionKey(items(rv).get(0)), result.getStringExtra(Constants.KEY_ACTION_KEY));
        while (shadowOf(nav).getNextStartedActivity() != null) ;
        // Feeding that result back to the navigation screen opens the section's detailed course
        // list, which is the next started intent after the drain.
        shadowOf(nav).receiveResult(started.intent, Constants.RESULT_SEARCH_FINISHED, result);
        assertEquals(ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(SectionContentType.CoursListDetails, 23L),
                shadowOf(nav).getNextStartedActivity().getStringExtra(NavigationActivity.EXTRA_VIEW_KEY));
    }

    /**
     * Types the query, clicks search and waits for the button to be enabled again. The helper
     * takes that as the end of the search and then lets layout run.
     */
    private static RecyclerView searchFor(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.etQuery)).setText(query);
        search.findViewById(R.id.btSearch).performClick();
        waitFor(() -> search.findViewById(R.id.btSearch).isEnabled());
        layout();
        return (RecyclerView) search.findViewById(R.id.rvSearch);
    }

    private static List<String> searchRequests() {
        // Keeps the backend's recorded search requests in the order they were received.
        return backend.getRequests().stream().filter(r -> r.contains("search/client")).collect(Collectors.toList());
    }

    private static NavigationActivity openFavorites() {
        return openNavigation(ComponentViewKeyHelper.Static.generateFavoritesListKey());
    }

    /** The navigation screen, with its mini player bound to the audio service. */
    private static NavigationActivity navigation(Intent intent) {
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    /**
     * Runs the add task on the test thread and then waits 5 ms, so consecutive favorites are a few
     * milliseconds apart and their time order is defined.
     */
    private static void addFavorite(ItemType type, long id) throws Exception {
        new AddToFavoriteTask(S2FApplication.getInstance(), new UnifiedItemModel().setType(type).setItemId(id)).execute();
        Thread.sleep(5);
    }

    /**
     * Wraps the task's checked exception in an AssertionError, so the check can be used inside
     * waitFor lambdas.
     */
    private static boolean isFavorite(Activity activity, UnifiedItemModel item) {
        try {
            return new CheckIsInFavoriteTask(activity, item).execute();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<UnifiedItemModel> items(RecyclerView rv) {
        // Reads the adapter's whole dataset, not only the rows that are laid out.
        return ((UnifiedItemModelAdapter) rv.getAdapter()).getDataset();
    }

    /** Lets the pending layout passes run. */
    private static void layout() {
        // Advances the main looper's clock by 100 ms and runs what was posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A tap, or a press held past the long press timeout, in the middle of the row at position. */
    private static void touch(RecyclerView rv, int position, boolean longPress) {
        // The row must be laid out, since findViewHolderForAdapterPosition gives no holder
        // otherwise; its middle is taken in the list's own coordinates.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Idling one second before the UP passes the long press timeout, so the long press
            // fires and no tap follows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the UP posted, such as the click or the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> menuLabels() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Reads each entry's text through toString, in list order.
        String[] labels = new String[list.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.getAdapter().getItem(i).toString();
        }
        return Arrays.asList(labels);
    }

    private static void chooseInMenu(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Runs what the menu choice posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
