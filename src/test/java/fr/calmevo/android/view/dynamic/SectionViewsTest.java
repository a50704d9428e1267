/*
 * Checks the section screens that NavigationActivity opens from a generated component view key.
 * These are a section list that shows stored child sections and then the backend's pages, with
 * paging on scroll and pull to refresh, a tab screen with one pager page per child section, and a
 * screen that shows the app view a section names. Each test drives the real activity under
 * Robolectric. The app's tasks run on their own threads against the local backend, so waitFor
 * keeps pumping the main looper until the expected state appears, and the forced status switches
 * the backend between failing and answering.
 */
package fr.calmevo.android.view.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.model.enums.SectionContentType;
import fr.calmevo.android.view.complement.SlidingTabLayout;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;
import fr.calmevo.android.view.statics.AllVideoListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SectionViewsTest extends AppTestBase {

    /**
     * Builds the key for the content type and section id, then opens the navigation screen on it,
     * the same way the app navigates to a section.
     */
    private static NavigationActivity open(SectionContentType type, long sectionId) {
        return openNavigation(ComponentViewKeyHelper.Dynamic.Sections.generateKeyForSectionContent(type, sectionId));
    }

    /**
     * Collects the texts depth first in tree order, which is why the tab titles can be compared as
     * an ordered list.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView tv : find(root, TextView.class)) texts.add(tv.getText().toString());
        return texts;
    }

    /**
     * Gives null while no row is laid out for the position yet, so a waitFor condition on it keeps
     * polling until the list has been laid out.
     */
    private static String label(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tvLabel)).getText().toString();
    }

    /**
     * Dispatches one gesture at x. The first y is a DOWN, the last is an UP and any between are
     * MOVEs, each 20 ms after the one before. The tap below passes two equal ys, so it is a down
     * and an up at the same point.
     */
    private static void touch(View view, float x, float... ys) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0));
        }
    }

    @Test
    public void sectionListShowsStoredChildrenThenTheBackendsAndOpensATappedChild() throws Exception {
        // Stores a child of section 1 before the screen opens, under an id the test expects the
        // backend not to list, so its removal after a successful refresh can be checked.
        Section stale = new Section().setId(999L).setTitle("Old shelf").setContentType(SectionContentType.SectionsList).setParentSectionId(1L);
        stale.setDisplayOrder(0);
        RepositoryFactory.getSectionRepository().createOrUpdate(stale);

        // Backend down: the stored child is shown and stays after the failed refresh.
        backend.setForcedStatus(503);
        // Waits for both the first page request (start 0, limit 20) and the stored row, so the
        // refresh has already failed before the count is checked.
        RecyclerView offline = (RecyclerView) open(SectionContentType.SectionsList, 1).findViewById(R.id.recyclerView);
        waitFor(() -> requested("section/all?parentSectionId=1&startIndex=0&limit=20") && "Old shelf".equals(label(offline, 0)));
        assertEquals(1, offline.getAdapter().getItemCount());

        // Backend up: the refresh replaces it with the backend's first page and drops the stale one.
        backend.setForcedStatus(0);
        // Opens a fresh screen on the same section, now with the backend answering.
        NavigationActivity activity = open(SectionContentType.SectionsList, 1);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Twenty rows is one full page at the limit the request asks for.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "Topic 01".equals(label(rv, 0)));
        assertNull(RepositoryFactory.getSectionRepository().queryForId(999L));

        // Taps the middle of the second row. The key of the started screen must name a simple
        // course list for child section 101, the id the test expects for that row.
        View row = rv.getLayoutManager().findViewByPosition(1);
        float y = row.getY() + row.getHeight() / 2f;
        touch(rv, row.getWidth() / 2f, y, y);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("CoursListSimple:parentSectionId=101", intent.getStringExtra(NavigationActivity.EXTRA_VIEW_KEY));
        // Builds the started screen from that intent to check that it really shows one
        // CoursListSimpleView.
        NavigationActivity child = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        assertEquals(1, find(child.findViewById(R.id.container), CoursListSimpleView.class).size());
    }

    @Test
    public void pagingLoadsNextPagesToTheEndAndPullToRefreshStartsOver() {
        NavigationActivity activity = open(SectionContentType.SectionsList, 1);
        SectionListView view = find(activity.findViewById(R.id.container), SectionListView.class).get(0);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Also waits for a laid out child, since scrolling does nothing on a list with no laid out
        // rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && rv.getChildCount() > 0);

        // Scrolling far past the end requests start index 20. The test expects five more rows, 25
        // in all, and expects this short page not to mark all data as retrieved.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 25 && !view.isLoadingData());
        assertTrue(requested("startIndex=20&limit=20"));
        assertFalse(view.hasRetrievedAllData());

        // Only the next request, at start index 40, marks paging as done, and the snackbar then
        // says No more items while the count stays 25.
        rv.scrollBy(0, 100000);
        waitFor(() -> view.hasRetrievedAllData() && texts(activity.findViewById(R.id.listSnackbarLayout)).contains("No more items."));
        assertTrue(requested("startIndex=40&limit=20"));
        assertEquals(25, rv.getAdapter().getItemCount());

        // A pull (the layout calls its listener once the spinner has settled) brings back the
        // first page and lets scrolling page again.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refreshLayout);
        // Calls the refresh listener directly, and the spinner must show at once.
        view.onRefresh();
        assertTrue(refresh.isRefreshing());
        // The refresh drops the later pages: it leaves 20 rows, one loaded page and paging enabled
        // again.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && !refresh.isRefreshing());
        assertEquals(1, view.getLoadedPages());
        assertFalse(view.hasRetrievedAllData());
        // Scrolls back to the top and waits for the first row, so the next long scroll reaches the
        // end again and loads a second page.
        rv.scrollToPosition(0);
        waitFor(() -> label(rv, 0) != null);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
    }

    @Test
    public void sectionsTabShowsOnePagePerChildAndTabsOnlyForSeveral() {
        // The test expects section 2 to have three children, so the pager gets three pages and the
        // tab strip shows their titles in this order.
        NavigationActivity activity = open(SectionContentType.SectionsTab, 2);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingTabLayout);
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(Arrays.asList("Evening", "Morning", "Reflections"), texts(tabs));
        // The pager creates its pages after the adapter is set, so the first page's
        // CoursListDetailsView is waited for.
        waitFor(() -> find(pager, CoursListDetailsView.class).size() == 1);

        // Clicking the third title moves the pager to index 2 at once; its page then turns out to
        // be a description-only course list.
        find(tabs, TextView.class).get(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> find(pager, CoursListDescriptionOnlyView.class).size() == 1);

        // Section 9 has a single child, which gives one page and hides the tab strip.
        NavigationActivity single = open(SectionContentType.SectionsTab, 9);
        ViewPager singlePager = (ViewPager) single.findViewById(R.id.pager);
        waitFor(() -> singlePager.getAdapter().getCount() == 1 && singlePager.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, single.findViewById(R.id.slidingTabLayout).getVisibility());
    }

    @Test
    public void appComponentViewShowsTheViewItsSectionNames() {
        // Section 11 names an app view. The screen takes that view's title and puts an
        // AllVideoListView in its sub view container.
        NavigationActivity activity = open(SectionContentType.AppComponentView, 11);
        View container = activity.findViewById(R.id.subviewContainer);
        waitFor(() -> "Every Video".contentEquals(activity.getTitle()) && find(container, AllVideoListView.class).size() == 1);
        RecyclerView rv = find(container, RecyclerView.class).get(0);
        // After the video list fills to 4 rows, the loader must be hidden.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.pbLoader).getVisibility());
    }
}
