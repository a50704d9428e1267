/*
 * Lists favorite items and lets each be opened or toggled in or out of favorites. Binding runs
 * GetFavoritesTask asynchronously and hands its result to bindData from the parent view. A tap
 * turns the item into an action key through AndroidActionKeyHelper and runs it. A long press
 * checks the favorite state synchronously, then offers a single dialog choice to add or remove the
 * item. After that task runs, the list is rebound so it shows the change. The three bound views
 * reach the parent through the getter overrides.
 */
package fr.calmevo.android.view.statics;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import fr.calmevo.android.R;
import fr.calmevo.android.model.UnifiedItemModel;
import fr.calmevo.android.task.AddToFavoriteTask;
import fr.calmevo.android.task.CheckIsInFavoriteTask;
import fr.calmevo.android.task.GetFavoritesTask;
import fr.calmevo.android.task.RemoveFromFavoriteTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.view.complement.RecyclerItemClickListener;
import fr.calmevo.android.view.dynamic.UnifiedItemModelListView;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;

import java.util.List;

/**
 * Custom view to display the Favorite list of Items
 */
public class FavoritesListView extends UnifiedItemModelListView implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * The constructor uses recyclerView right after super(), so these ButterKnife fields must
     * already be bound by then or it fails with a null reference.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pgLoad)
    ProgressBar pgLoad;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;


    public FavoritesListView(Activity context) {
        super(context);

        // Routes taps and long presses to onItemClick and onItemLongPress with the adapter
        // position.
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getParentActivity(), this));
    }

    @Override
    public void bindWithKey(String key) {
        // The key is ignored because favorites form a single list.
        bind();
    }

    public void bind() {
        // Fetch the Items List
        new GetFavoritesTask(getParentActivity()).executeAsync(new TaskListener<List<UnifiedItemModel>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(List<UnifiedItemModel> result) {
                FavoritesListView.this.bindData(result);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Item clicked
        final UnifiedItemModel fav = adapter.getDataset().get(position);
        // Compute action key
        final String actionKey = AndroidActionKeyHelper.generateStandardActionKey(fav);
        // Do action
        AndroidActionKeyHelper.doAction(getContext(), actionKey);

    }

    @Override
    public void onItemLongPress(View childView, int position) {
        // Long Item clicked
        final UnifiedItemModel fav = adapter.getDataset().get(position);

        try {
            // Check if the Item is in Favorite
            final Boolean isInFavorite = new CheckIsInFavoriteTask(getParentActivity(), fav).execute();
            // Prompt a context menu to add it to or remove it from favorite
            new AlertDialog.Builder(getParentActivity())
                    .setItems(new String[]{(isInFavorite) ? getParentActivity().getString(R.string.action_remove_from_favorite) : getParentActivity().getString(R.string.action_add_to_favorite)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (isInFavorite) {
                                    // Remove from Favorite
                                    new RemoveFromFavoriteTask(getContext(), fav).execute();
                                } else {
                                    // Add to Favorite
                                    new AddToFavoriteTask(getContext(), fav).execute();
                                }
                                // Reloads the list so a removed item disappears; this is skipped
                                // if the add or remove task throws.
                                bind();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create()
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected ProgressBar getProgressBar() {
        return pgLoad;
    }

    @Override
    protected TextView getEmptyTextView() {
        return tvEmpty;
    }
}
