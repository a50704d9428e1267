/*
 * Drives a paged list tied to a section. bind fetches the parent section, falling back to an
 * update task, and loads the first page from the get task; subclasses can follow with doRefresh,
 * which reloads from the update task and resets paging to one page. Subclass scroll listeners
 * report the visible item count through setTotalItemCount and call addPage near the end. addPage
 * appends a page, drops items already shown and reports the insert through onPageAdded. The
 * loadingData and retrievedAllData flags, set in these task callbacks, decide whether another page
 * may be requested.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.AbsPaginatedListOfItemsTask;
import fr.calmevo.android.task.GetSectionByIdTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.task.UpdateSectionByIdTask;
import fr.calmevo.android.view.ComponentView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class AbsPaginatedView<I> extends ComponentView implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Set once an appended page comes back empty. Both the initial load and each refresh reset it,
     * so either one re-enables paging.
     */
    private boolean retrievedAllData = false;
    /**
     * True from a page request's onStart until the page is bound or both requests have failed.
     * Scroll listeners check it so the same page is not requested twice.
     */
    private boolean loadingData = false;
    /**
     * Pages counted towards the next start index. doRefresh sets it to 1, and each non-empty
     * appended page adds one, even when every item in that page was a duplicate.
     */
    private int loadedPages = 0;
    /**
     * Indefinite snackbar shown while a page loads, kept so the success and failure callbacks can
     * dismiss it.
     */
    private Snackbar pageLoadingSnackbar;
    /**
     * Page size passed to every task, and also the multiplier for addPage's start index.
     */
    private long limit = 20;
    private Section parentSection;
    private Long parentSectionId;
    /**
     * Item count last reported by a subclass scroll listener. It is the fallback page's start
     * index and the count passed to onPageAdded.
     */
    private int totalItemCount = 0;

    /**
     * Inflates and binds the layout before anything else, because the abstract getters called next
     * return views from it. getLayoutId runs inside this super constructor, so it cannot rely on
     * subclass fields assigned afterwards.
     */
    public AbsPaginatedView(Activity context)
    {
        super(context);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        getSwipeRefreshLayout().setOnRefreshListener(this);
        getSwipeRefreshLayout().setRefreshing(false);
    }

    protected abstract int getLayoutId();

    protected abstract SwipeRefreshLayout getSwipeRefreshLayout();

    protected abstract CoordinatorLayout getSnackbarLayout();

    protected abstract ProgressBar getLoaderProgressBar();

    /**
     * Starts two independent requests: the parent section lookup, only when the id is positive,
     * and the first page of items in every case. A null or non-positive id skips the section, so
     * parentSectionBound is not called and the title is not changed.
     */
    public void bind(final Long parentSectionId)
    {
        if (parentSectionId != null && parentSectionId > 0)
        {
            new GetSectionByIdTask(getParentActivity(), parentSectionId).executeAsync(new TaskListener<Section>() {
                @Override
                public void onStart() { }

                @Override
                public void onFinished(Section item) {
                    bindParentSection(item);
                }

                @Override
                public void onError(Exception e) {
                    // The section could not be read, so the update task is tried for the same id;
                    // a failure there is ignored.
                    new UpdateSectionByIdTask(getParentActivity(), parentSectionId).executeAsync(new TaskListener<Section>() {
                        @Override
                        public void onStart() { }

                        @Override
                        public void onFinished(Section item) {
                            bindParentSection(item);
                        }

                        @Override
                        public void onError(Exception e) { }

                        @Override
                        public void onCancel() { }
                    });
                }

                @Override
                public void onCancel() { }
            });
        }

        this.parentSectionId = parentSectionId;
        getSwipeRefreshLayout().setRefreshing(false);
        generateGetTask().setLimit(limit).executeAsync(new TaskListener<List<I>>()
        {
            @Override
            public void onStart() { }

            @Override
            public void onFinished(List<I> itemsToDisplay)
            {
                // An empty first page leaves the loader visible; doRefresh hides it once its own
                // result arrives.
                if (itemsToDisplay.size() > 0)
                {
                    getLoaderProgressBar().setVisibility(View.GONE);
                }

                // New first-page data means paging may continue, even if an earlier page had
                // reached the end.
                retrievedAllData = false;
                onInitialItemsRetrieved(itemsToDisplay);
            }

            @Override
            public void onError(Exception ex)
            {
                ex.printStackTrace();
            }

            @Override
            public void onCancel() { }
        });
    }

    private void bindParentSection(Section section)
    {
        parentSection = section;
        parentSectionBound(parentSection);
        // A blank title leaves the activity's current title in place.
        if (StringUtils.isNotBlank(section.getTitle()))
        {
            getParentActivity().setTitle(section.getTitle());
        }
    }

    /**
     * Refresh the view and retrieve lastest data
     */
    protected void doRefresh()
    {
        AbsPaginatedListOfItemsTask<I> task = generateUpdateTask();
        // Refresh errors raise no toast; a failure only stops the swipe indicator and prints the
        // trace.
        task.setDisplayToastError(false);
        task.setLimit(limit);
        task.executeAsync(new TaskListener<List<I>>()
        {
            @Override
            public void onStart() { }

            @Override
            public void onFinished(List<I> itemsToDisplay)
            {
                getSwipeRefreshLayout().setRefreshing(false);
                retrievedAllData = false;
                // The refreshed result counts as the first page, so with limit 20 the next addPage
                // starts at index 20.
                loadedPages = 1;
                if (itemsToDisplay.size() == 0)
                {
                    Toast.makeText(getParentActivity(), R.string.warning_no_items, Toast.LENGTH_LONG).show();
                }
                getLoaderProgressBar().setVisibility(View.GONE);

                onRefreshedItems(itemsToDisplay);
            }

            @Override
            public void onError(Exception ex)
            {
                getSwipeRefreshLayout().setRefreshing(false);
                ex.printStackTrace();
            }

            @Override
            public void onCancel() { }
        });
    }

    protected abstract AbsPaginatedListOfItemsTask<I> generateUpdateTask();

    protected abstract AbsPaginatedListOfItemsTask<I> generateGetTask();

    /**
     * Add a new page to the current page collection
     */
    protected void addPage()
    {
        // Assumes every loaded page was full: with limit 20 and two pages loaded, the request
        // starts at 40.
        final long startIndex = this.limit * this.loadedPages;

        AbsPaginatedListOfItemsTask<I> task = generateUpdateTask();
        task.setLimit(limit).setStartIndex(startIndex).executeAsync(new TaskListener<List<I>>()
        {
            @Override
            public void onStart()
            {
                // loadingData is raised only here, so the guard in the scroll listeners depends on
                // the task calling onStart.
                loadingData = true;
                pageLoadingSnackbar = Snackbar.make(getSnackbarLayout(), R.string.list_pagination_load, Snackbar.LENGTH_INDEFINITE);
                pageLoadingSnackbar.show();
            }

            @Override
            public void onFinished(List<I> data)
            {
                bindPageData(data);
                if (pageLoadingSnackbar != null)
                {
                    pageLoadingSnackbar.dismiss();
                }
            }

            @Override
            public void onError(Exception ex)
            {
                ex.printStackTrace();

                // The update task failed, so the get task is asked for a page starting at the
                // current item count, for example at 37 when 37 items are shown, instead of at
                // limit times pages.
                AbsPaginatedListOfItemsTask<I> task = generateGetTask();
                task.setLimit(limit).setStartIndex((long) totalItemCount).executeAsync(new TaskListener<List<I>>()
                {
                    @Override
                    public void onStart() { }

                    @Override
                    public void onFinished(List<I> data) {
                        bindPageData(data);
                        if (pageLoadingSnackbar != null)
                        {
                            pageLoadingSnackbar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Exception ex)
                    {
                        // Both requests failed. Clearing the flag lets a later scroll retry, and
                        // retrievedAllData stays false.
                        loadingData = false;
                        ex.printStackTrace();
                        if (pageLoadingSnackbar != null)
                        {
                            pageLoadingSnackbar.dismiss();
                        }
                    }

                    @Override
                    public void onCancel() { }
                });
            }

            @Override
            public void onCancel() { }
        });
    }

    /**
     * Bind the new page of items with the view
     *
     * @param data The items to add to the list view
     */
    private void bindPageData(List<I> data)
    {
        // Cleared first so that both success paths reopen paging.
        loadingData = false;

        // An empty page marks the end. No more pages are requested until the next initial load or
        // refresh resets the flag.
        if (data.size() == 0)
        {
            retrievedAllData = true;
            Snackbar.make(getSnackbarLayout(), R.string.list_pagination_end, Snackbar.LENGTH_SHORT).show();
        }
        else
        {
            // The count before appending is the one the scroll listener last reported, not the
            // dataset size.
            int originItemCount = totalItemCount;
            for (final I item : data)
            {
                // Compares each new item with equals against every item currently in the dataset
                // and skips matches, so an overlap between pages is not shown twice. For example,
                // dataset A,B,C and page C,D adds only D.
                boolean doublon = false;
                for (I dsItem : getViewDataSet())
                {
                    if (item.equals(dsItem))
                    {
                        doublon = true;
                    }
                }

                if (!doublon)
                {
                    addItemToDataset(item);
                }
            }

            // Counted even when all the page's items were duplicates.
            loadedPages++;
            onPageAdded(originItemCount);
        }
    }

    public void onRefresh()
    {
        // Swipe callback: shows the indicator, then reloads; doRefresh clears the indicator on
        // finish or error.
        getSwipeRefreshLayout().setRefreshing(true);
        doRefresh();
    }

    /**
     * Callback method called when the parent section has been retrieved and binded
     */
    protected abstract void parentSectionBound(Section parentSection);

    /**
     * Callback method called when the initial data to be displayed has been retrieved
     */
    protected abstract void onInitialItemsRetrieved(List<I> items);

    /**
     * Callback method called when the view data has been refreshed
     */
    protected abstract void onRefreshedItems(List<I> items);

    /**
     * Callback method called when a new page of items has added to the view adapter
     *
     * @param originalItemCount
     *                          The item count of the view before the page have been added.
     */
    protected abstract void onPageAdded(int originalItemCount);

    /**
     * Appends without notifying; onPageAdded notifies once the whole page is in.
     */
    protected abstract void addItemToDataset(I item);

    protected abstract List<I> getViewDataSet();

    public long getLimit()
    {
        return limit;
    }

    public void setLimit(long limit)
    {
        this.limit = limit;
    }

    public Long getParentSectionId()
    {
        return parentSectionId;
    }

    public Snackbar getPageLoadingSnackbar()
    {
        return pageLoadingSnackbar;
    }

    public int getLoadedPages()
    {
        return loadedPages;
    }

    public boolean isLoadingData()
    {
        return loadingData;
    }

    public boolean hasRetrievedAllData()
    {
        return retrievedAllData;
    }

    public void setTotalItemCount(int totalItemCount)
    {
        this.totalItemCount = totalItemCount;
    }

    public int getTotalItemCount()
    {
        return totalItemCount;
    }
}
