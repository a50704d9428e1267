/*
 * Base for a plain, non-paginated list of UnifiedItemModel rows with dividers, a progress bar and
 * an empty-state text. The constructor inflates a fixed layout, binds it with ButterKnife, and
 * wires a vertical LinearLayoutManager and a UnifiedItemModelAdapter into the recycler view that
 * subclasses expose through the abstract getters. Subclasses then hand their loaded items to
 * bindData.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.calmevo.android.R;
import fr.calmevo.android.adapter.UnifiedItemModelAdapter;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.view.ComponentView;
import fr.calmevo.android.view.complement.DividerItemDecoration;

import java.util.List;

public abstract class UnifiedItemModelListView extends ComponentView {
    protected LinearLayoutManager layoutManager;
    protected UnifiedItemModelAdapter adapter;

    public UnifiedItemModelListView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_favoriteslist, this, true);
        ButterKnife.bind(this);

        layoutManager = new LinearLayoutManager(getParentActivity());
        adapter = new UnifiedItemModelAdapter();
        // These abstract getters run from the base constructor, before any subclass constructor
        // body. They must therefore return views already injected by the ButterKnife.bind call
        // above.
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getParentActivity(), LinearLayoutManager.VERTICAL));
        getRecyclerView().setAdapter(adapter);
    }

    protected void bindData(List<UnifiedItemModel> items){
        getProgressBar().setVisibility(GONE);
        // An empty list only reveals the empty text and leaves the adapter's dataset unchanged.
        if(items.size() == 0){
            getEmptyTextView().setVisibility(VISIBLE);
        }else {
            adapter.setDataset(items);
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract ProgressBar getProgressBar();
    protected abstract TextView getEmptyTextView();
    protected abstract RecyclerView getRecyclerView();
}
