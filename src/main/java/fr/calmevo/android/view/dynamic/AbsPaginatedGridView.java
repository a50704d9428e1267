package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import fr.calmevo.android.adapter.AbsDatasetArrayAdapter;

import java.util.List;

/**
 * View for paginated list of items displayed in a grid view
 *
 * @param <I> The type of the item displayed in the view adapter
 */
public abstract class AbsPaginatedGridView<I> extends AbsPaginatedView<I>
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
    private AbsDatasetArrayAdapter adapter;

    public AbsPaginatedGridView(Activity context)
    {
        super(context);
        // Grid pages hold 50 items instead of the default 20 used by AbsPaginatedView.
        setLimit(50l);
        try
        {
            // getAdapterType() must name a class with an accessible no-argument constructor. A
            // failure here is only logged.
            adapter = getAdapterType().newInstance();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // The superclass constructor has already inflated and bound the layout, so getGridView()
        // can return the bound view here.
        getGridView().setAdapter(adapter);
        getGridView().setOnItemClickListener(this);
        getGridView().setOnItemLongClickListener(this);
        getGridView().setOnScrollListener(scrollListener);
    }

    protected abstract GridView getGridView();

    public AbsDatasetArrayAdapter getAdapter()
    {
        return adapter;
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // Also the start index of the fallback page fetch in addPage.
            setTotalItemCount(totalItemCount);
            // Requests the next page once the last item is on screen. The loading and
            // all-retrieved flags stop repeated scroll events from asking twice.
            // An empty grid is not bound yet, so it asks for nothing.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
            {
                if (!isLoadingData() && !hasRetrievedAllData())
                {
                    addPage();
                }
            }
        }
    };

    abstract protected Class<? extends AbsDatasetArrayAdapter> getAdapterType();

    @Override
    protected void onInitialItemsRetrieved(List<I> items)
    {
        getAdapter().clear();
        getAdapter().addAll(items);
        getAdapter().notifyDataSetChanged();
        // After the initial items are shown, a refresh fetches the latest data, which replaces
        // them in onRefreshedItems.
        doRefresh();
    }

    @Override
    protected void onRefreshedItems(List<I> items)
    {
        getAdapter().clear();
        getAdapter().addAll(items);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onPageAdded(int beforeAddItemsCount)
    {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void addItemToDataset(I item)
    {
        getAdapter().add(item);
    }

    @Override
    protected List<I> getViewDataSet()
    {
        return getAdapter().getAllItems();
    }
}
