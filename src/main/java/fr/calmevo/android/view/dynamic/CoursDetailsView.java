/*
 * Shows one cours: its title, its HTML-formatted description, an optional author and a play
 * button, plus a favorite toggle in the action menu of the hosting NavigationActivity. bindWithKey
 * reads an id and a reload flag from the key. It then either refreshes the cours through
 * UpdateCoursByIdTask or goes straight to GetCoursByIdTask, and the refresh falls back to
 * GetCoursByIdTask on error. Both paths end in bindData, which stores the cours in currentCours,
 * and then in bindFavoriteMenuItem. The menu item is set up again half a second after attach, and
 * on detach it is hidden and its listener is cleared, so it only acts while this view is on
 * screen.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.task.AddToFavoriteTask;
import fr.calmevo.android.task.CheckIsInFavoriteTask;
import fr.calmevo.android.task.GetCoursByIdTask;
import fr.calmevo.android.task.RemoveFromFavoriteTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.task.UpdateCoursByIdTask;
import fr.calmevo.android.utils.TextUtils;
import fr.calmevo.android.view.ComponentView;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class CoursDetailsView extends ComponentView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvAuthor)
    TextView tvAuthor;
    @BindView(R.id.btPlay)
    ImageButton btPlay;
    @BindView(R.id.pgLoad)
    ProgressBar pgLoad;

    public CoursDetailsView(Activity context) {
        super(context);
        getParentActivity().setTitle(R.string.app_name);
        // inflate view
        LayoutInflater.from(context).inflate(R.layout.view_coursdetails, this, true);
        // Inflation must come first, because binding looks up the annotated children by id inside
        // this view; if binding ran before inflation, those fields would find nothing.
        ButterKnife.bind(this);

        btPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the cours last passed to bindData, tagged with that cours' own parent
                // section id.
                AndroidActionKeyHelper.playCours(getParentActivity(), currentCours, currentCours.getParentSectionId());
            }
        });
        setFont();
    }

    @Override
    public void bindWithKey(String key) {
        Long coursId = ComponentViewKeyHelper.Dynamic.Cours.getCoursAudioIdForCoursDetailsKey(key);
        Boolean disableReload = ComponentViewKeyHelper.Dynamic.Cours.getDisableReloadForCoursDetailsKey(key);
        bind(coursId, disableReload);
    }

    /**
     * Null until a load reaches bindData; the favorite menu code, the play button and the delayed
     * attach check all read it.
     */
    private Cours currentCours;

    private void setFont() {
        // Only the description gets this asset font; the title and author keep the layout's
        // typeface.
        Typeface face = Typeface.createFromAsset(getParentActivity().getAssets(), "fonts/DroidNaskh-Regular.ttf");
        tvContent.setTypeface(face);
    }

    private void bind(final Long coursAudioId, final Boolean disableReload) {
        // Only an explicit true skips the server; a null or false flag both take the refresh path.
        if (disableReload != null && disableReload) {
            doLoadFromBdd(coursAudioId);
        } else {
            doRefreshFromServerAndLoad(coursAudioId);
        }
    }

    /**
     * This is the end of the chain, with no further retry: on error it only hides the progress bar
     * and leaves the texts and currentCours as they were.
     */
    private void doLoadFromBdd(Long coursAudioId) {
        new GetCoursByIdTask(getParentActivity(), coursAudioId)
                .executeAsync(
                        new TaskListener<Cours>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                                pgLoad.setVisibility(GONE);
                            }

                            @Override
                            public void onFinished(Cours cours) {
                                bindData(cours);
                                bindFavoriteMenuItem();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
    }

    private void doRefreshFromServerAndLoad(final Long coursAudioId) {
        UpdateCoursByIdTask updateTask = new UpdateCoursByIdTask(getParentActivity(), coursAudioId);
        // Toasts are off because a failure here is not final: onError retries through
        // doLoadFromBdd with the same id, and that path is the one that hides the progress bar.
        updateTask.setDisplayToastError(false);
        updateTask
                .executeAsync(
                        new TaskListener<Cours>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(Exception e) {
                                e.printStackTrace();
                                doLoadFromBdd(coursAudioId);
                            }

                            @Override
                            public void onFinished(Cours cours) {
                                bindData(cours);
                                bindFavoriteMenuItem();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
    }

    /**
     * Hides the loader and fills the views. A null author becomes an empty string, which hides
     * tvAuthor. The play button shows only for a non-empty audio URL, so an audio_url of "" hides
     * it just as null does.
     */
    private void bindData(Cours cours) {
        currentCours = cours;
        pgLoad.setVisibility(GONE);
        tvTitle.setText(cours.getTitle());
        tvContent.setText(TextUtils.getFormattedStringFromHtml(cours.getDescription()));
        tvAuthor.setText(cours.getAuthor() != null ? cours.getAuthor() : "");
        tvAuthor.setVisibility(tvAuthor.getText().length() > 0 ? VISIBLE : GONE);
        setPlayButtonDisplayed(cours.getAudio_url() != null && cours.getAudio_url().length() > 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initialize favorite menu icon
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Waits half a second on a background thread before touching the menu. The
                    // menu work then has to be posted back with runOnUiThread. If the wait is
                    // interrupted it ends early and the binding still goes ahead.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getParentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // needs the current cours to be loaded, and the view still attached
                        if (currentCours != null && ViewCompat.isAttachedToWindow(CoursDetailsView.this)) {
                            bindFavoriteMenuItem();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // close favorite menu item
        unbindFavoriteMenuItem();
    }

    private void setPlayButtonDisplayed(boolean display) {
        this.btPlay.setVisibility(display ? VISIBLE : GONE);
    }


    private void unbindFavoriteMenuItem() {
        // The cast requires the parent activity to be a NavigationActivity. The method returns
        // quietly when there is no menu or no favorite item, and otherwise it stops clicks from
        // reaching this view's currentCours after detach.
        Menu menu = ((NavigationActivity) getParentActivity()).getActionsMenu();
        if (menu == null) {
            return;
        }
        MenuItem favoriteMenuItem = menu.findItem(R.id.action_favorite);
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setVisible(false);
            favoriteMenuItem.setOnMenuItemClickListener(null);
        }
    }

    /**
     * Does nothing while the menu or the item is missing. The favorite check runs synchronously
     * through execute(). If it throws, the item is left untouched, neither shown nor given a
     * listener. Otherwise the title names the action a click would take.
     */
    private void bindFavoriteMenuItem() {
        Menu menu = ((NavigationActivity) getParentActivity()).getActionsMenu();
        if (menu == null) {
            return;
        }
        MenuItem favoriteMenuItem = menu.findItem(R.id.action_favorite);
        if (favoriteMenuItem == null) {
            return;
        }
        boolean isInFavorite;
        try {
            isInFavorite = new CheckIsInFavoriteTask(getParentActivity(), currentCours.toUnifiedItemModel()).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        favoriteMenuItem.setVisible(true);
        if (isInFavorite) {
            favoriteMenuItem.setTitle(R.string.action_remove_from_favorite);
        } else {
            favoriteMenuItem.setTitle(R.string.action_add_to_favorite);
        }
        // The listener asks for the favorite status again on each click instead of reusing
        // isInFavorite, so the toggle follows changes made elsewhere between clicks. The title
        // switches only after the add or remove call returns without throwing.
        favoriteMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final MenuItem item) {
                // should remove favorite
                try {
                    if (new CheckIsInFavoriteTask(getParentActivity(), currentCours.toUnifiedItemModel()).execute()) {
                        new RemoveFromFavoriteTask(getParentActivity(), currentCours.toUnifiedItemModel()).execute();
                        item.setTitle(R.string.action_add_to_favorite);
                    }
                    // should add favorite
                    else {
                        new AddToFavoriteTask(getParentActivity(), currentCours.toUnifiedItemModel()).execute();
                        item.setTitle(R.string.action_remove_from_favorite);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true consumes the click, even when a favorite task threw.
                return true;
            }
        });
    }
}
