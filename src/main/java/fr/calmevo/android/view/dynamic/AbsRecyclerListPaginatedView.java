/*
 * Shows the paged items in a vertical RecyclerView with dividers, using an adapter created by
 * reflection from getAdapterType. Its scroll listener requests the next page on downward scrolls
 * that reach the last item. Page items go straight into the adapter's dataset, followed by one
 * ranged insert notification. Clicks and long presses become item callbacks by looking up the
 * position in that dataset.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import fr.calmevo.android.adapter.AbsDatasetRecyclerViewAdapter;
import fr.calmevo.android.view.complement.DividerItemDecoration;
import fr.calmevo.android.view.complement.RecyclerItemClickListener;

import java.util.List;

public abstract class AbsRecyclerListPaginatedView<I> extends AbsPaginatedView<I>
        implements RecyclerItemClickListener.OnItemClickListener
{
    private LinearLayoutManager layoutManager;

    private AbsDatasetRecyclerViewAdapter adapter;

    public AbsRecyclerListPaginatedView(Activity context)
    {
        super(context);

        // The adapter class needs a public no-argument constructor; if creating it fails, the
        // exception is printed and the RecyclerView is given a null adapter.
        try
        {
            adapter = getAdapterType().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        layoutManager = new LinearLayoutManager(getParentActivity());
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getParentActivity(), LinearLayoutManager.VERTICAL));
        getRecyclerView().setAdapter(adapter);
        getRecyclerView().addOnItemTouchListener(new RecyclerItemClickListener(getParentActivity(), this));
        getRecyclerView().addOnScrollListener(rvScrollListener);
    }

    protected abstract RecyclerView getRecyclerView();

    abstract protected Class<? extends AbsDatasetRecyclerViewAdapter> getAdapterType();

    @Override
    protected void onInitialItemsRetrieved(List<I> items)
    {
        adapter.setDataset(items);
        adapter.notifyDataSetChanged();
        // After showing the get task's items, doRefresh reloads them through the update task.
        doRefresh();
    }

    @Override
    protected void onRefreshedItems(List<I> items)
    {
        adapter.setDataset(items);
        adapter.notifyDataSetChanged();
    }

    public AbsDatasetRecyclerViewAdapter<I, ?> getAdapter()
    {
        return adapter;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // The position indexes the adapter dataset directly.
        onItemClick(view, position, getAdapter().getDataset().get(position));
    }

    /**
     * Same dataset lookup by position as for clicks.
     */
    @Override
    public void onItemLongPress(View childView, int position)
    {
        onItemLongPress(childView, position, getAdapter().getDataset().get(position));
    }

    protected abstract void onItemClick(View view, int position, I item);

    protected abstract void onItemLongPress(View childView, int position, I item);

    @Override
    protected void onPageAdded(int beforeAddItemsCount)
    {
        // The notification covers the items from the count captured before the page was appended.
        getAdapter().notifyItemRangeInserted(beforeAddItemsCount, getViewDataSet().size() - beforeAddItemsCount);
    }

    @Override
    protected List<I> getViewDataSet()
    {
        return getAdapter().getDataset();
    }

    @Override
    protected void addItemToDataset(I item)
    {
        // Appends to the list the adapter returns; the adapter is only notified later, in
        // onPageAdded.
        getViewDataSet().add(item);
    }


    private int visibleItemCount, pastVisiblesItems;
    private final RecyclerView.OnScrollListener rvScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls can trigger a page; upward or zero-delta events leave the counts
        // as they were.
        if (dy > 0)
        {
            visibleItemCount = layoutManager.getChildCount();
            AbsRecyclerListPaginatedView.this.setTotalItemCount(layoutManager.getItemCount());
            pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

            if (!isLoadingData() && !hasRetrievedAllData())
            {
                // True when the last visible row is the last item: 6 rows visible from position 14
                // with 20 items gives 20 >= 20, so a page is requested.
                if ((visibleItemCount + pastVisiblesItems) >= getTotalItemCount())
                {
                    addPage();
                }
            }
        }
        }
    };


}
