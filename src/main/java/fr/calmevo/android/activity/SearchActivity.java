/*
 * Lets the user type a query, runs it through SearchTask and lists the results in a RecyclerView,
 * loading further pages as the list is scrolled down. doSearch requests page 0 and replaces the
 * list, and addPage requests the next page and appends to it. Both hand their results to bindData,
 * which updates visibility and advances the page count. The isLoadingData and hasLoadedAllItems
 * flags, together with the disabled search button, keep a second request from starting while one
 * is running. Tapping a result returns an action key for it to the calling activity and closes
 * this one, and a long press opens the item's context menu.
 */
package fr.calmevo.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.calmevo.android.R;
import fr.calmevo.android.adapter.UnifiedItemModelAdapter;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.task.SearchTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.utils.Constants;
import fr.calmevo.android.utils.UIUtils;
import fr.calmevo.android.view.complement.DividerItemDecoration;
import fr.calmevo.android.view.complement.RecyclerItemClickListener;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements RecyclerItemClickListener.OnItemClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.rvSearch) RecyclerView rvSearch;
    @BindView(R.id.btSearch) ImageButton btSearch;
    @BindView(R.id.tvNoResult) TextView tvNoResult;
    @BindView(R.id.pbLoad) ProgressBar pbLoad;
    @BindView(R.id.etQuery) EditText etQuery;
    @BindView(R.id.listSnackbarLayout) CoordinatorLayout listSnackbarLayout;

    protected LinearLayoutManager layoutManager;
    private Snackbar pageLoadingSnackbar;
    protected UnifiedItemModelAdapter adapter;
    /**
     * Set once a page comes back empty and reset by each new search; it stops the scroll listener
     * from asking for more pages.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * True from the moment a request is sent until its listener reports back, so the scroll
     * listener cannot send a second page request meanwhile.
     */
    private boolean isLoadingData = false;
    /**
     * Static, so the last results, their page count and query outlive this activity and are shown
     * again when it is recreated in the same process.
     */
    private static int loadedPages = 0;
    private static List<UnifiedItemModel> dataSetSaved = new ArrayList<>();
    private static String query = "";

    // Loads the next page when the user scrolls down
    private final RecyclerView.OnScrollListener rvScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 means a downward scroll. Any such scroll event, not only one reaching the end
            // of the list, requests the next page while no request is in flight and the last page
            // was not empty.
            if (dy > 0 && !isLoadingData && !hasLoadedAllItems) {
                addPage();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The activity itself handles taps and long presses, through onItemClick and
        // onItemLongPress.
        rvSearch.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
        layoutManager = new LinearLayoutManager(this);
        adapter = new UnifiedItemModelAdapter();
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Shows the results kept in the static list, so a recreated screen shows the last search
        // without querying again.
        adapter.setDataset(dataSetSaved);
        rvSearch.setAdapter(adapter);
        rvSearch.addOnScrollListener(rvScrollListener);

        // Restores the last query text along with those results.
        etQuery.setText(query);
        etQuery.setOnEditorActionListener(this);
    }

    @OnClick(R.id.btSearch)
    protected void btSearchClick() {
        doSearch(etQuery.getText().toString());
    }

    /**
     * The parameter hides the static field of the same name, which is why the field is written as
     * SearchActivity.query below.
     */
    protected void doSearch(String query) {
        pbLoad.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.GONE);
        rvSearch.setVisibility(View.GONE);
        // The button stays disabled until the task reports back, and onEditorAction checks it, so
        // Enter cannot start a parallel search either.
        btSearch.setEnabled(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etQuery.getWindowToken(), 0);

        // A new search starts over: paging restarts at page 0 and the end-of-results flag is
        // cleared.
        hasLoadedAllItems = false;
        loadedPages = 0;
        isLoadingData = true;
        SearchActivity.query = query;

        // Asks for page 0. bindData then raises loadedPages to 1, so the first addPage asks for
        // page 1, the next for page 2, and so on.
        new SearchTask(this, SearchActivity.query, loadedPages).executeAsync(new TaskListener<List<UnifiedItemModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(List<UnifiedItemModel> unifiedItemModels) {
                bindData(unifiedItemModels, true);
                isLoadingData = false;
                btSearch.setEnabled(true);
            }

            @Override
            public void onError(Exception e) {
                // A failed search is shown the same way as a search with no results: an empty list
                // and the no-result text.
                bindData(new ArrayList<UnifiedItemModel>(), true);
                isLoadingData = false;
                btSearch.setEnabled(true);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * resetContent true replaces the list for a new search, and false appends a page. Either way
     * loadedPages is incremented at the end, once per successful response, even when that response
     * is empty.
     */
    protected void bindData(List<UnifiedItemModel> items, boolean resetContent) {
        pbLoad.setVisibility(View.GONE);
        if(resetContent) {
            adapter.setDataset(items);
            // Keeps this list in the static field so it is shown again if the activity is
            // recreated.
            dataSetSaved = items;
            if(items.size() == 0) {
                tvNoResult.setVisibility(View.VISIBLE);
            }
        }
        else {
            adapter.getDataset().addAll(items);
            if(items.size() == 0) {
                // An empty page marks the end of the results, so the scroll listener stops
                // requesting pages.
                hasLoadedAllItems = true;
            }
        }
        // Visibility follows the whole list, not just the last page: appending an empty page to 20
        // items keeps the list shown.
        tvNoResult.setVisibility(adapter.getDataset().size() == 0 ? View.VISIBLE : View.GONE);
        rvSearch.setVisibility(adapter.getDataset().size() != 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        loadedPages++;
    }

    protected void addPage() {
        // Set before the task starts, so further scroll events in the meantime do not send the
        // same page request again.
        isLoadingData = true;
        // An indefinite Snackbar stays up until one of the listener callbacks dismisses it.
        pageLoadingSnackbar = Snackbar.make(listSnackbarLayout, R.string.list_pagination_load, Snackbar.LENGTH_INDEFINITE);
        pageLoadingSnackbar.show();
        btSearch.setEnabled(false);
        new SearchTask(this, SearchActivity.query, loadedPages).executeAsync(new TaskListener<List<UnifiedItemModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(List<UnifiedItemModel> unifiedItemModels) {
                bindData(unifiedItemModels, false);
                isLoadingData = false;
                pageLoadingSnackbar.dismiss();
                btSearch.setEnabled(true);
            }

            @Override
            public void onError(Exception e) {
                // On failure nothing is appended and loadedPages stays unchanged, so the next
                // downward scroll asks for the same page again.
                isLoadingData = false;
                pageLoadingSnackbar.dismiss();
                btSearch.setEnabled(true);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onItemClick(View childView, int position) {
        Intent resultIntent = new Intent();
        // position indexes the adapter's current list, so it matches the row that was tapped.
        resultIntent.putExtra(Constants.KEY_ACTION_KEY, AndroidActionKeyHelper.generateStandardActionKey(adapter.getDataset().get(position)));
        // The caller receives the action key under the result code RESULT_SEARCH_FINISHED rather
        // than RESULT_OK.
        setResult(Constants.RESULT_SEARCH_FINISHED, resultIntent);
        finish();
    }

    @Override
    public void onItemLongPress(View childView, int position) {
        UIUtils.showItemContextMenu(adapter.getDataset().get(position), this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action on the query field, Enter included, starts a search, unless a request
        // is in flight and the search button is disabled.
        if (v == etQuery) {
            if (btSearch.isEnabled()) {
                doSearch(etQuery.getText().toString());
            }
            // Returning true consumes the action for the query field even when no search was
            // started. Other views get false, so their default handling applies.
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate simply closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
