/*
 * Shows the child sections of a parent section as pages of a ViewPager, and reveals the sliding
 * tab strip only when there are two or more pages. bind first runs UpdateSectionsInParentTask with
 * its error toast turned off. If that task fails, it falls back to GetSectionsInParentTask and
 * shows a webservice error toast only when the fallback also yields an empty list. Both paths end
 * in bindDataset, which fills the shared pager adapter, hides the progress bar and adjusts the
 * action bar elevation. While attached, the view locks the title of a NavigationActivity host.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.adapter.SectionsTabPagerAdapter;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.GetSectionsInParentTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.task.UpdateSectionsInParentTask;
import fr.calmevo.android.view.ComponentView;
import fr.calmevo.android.view.complement.SlidingTabLayout;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;
import fr.calmevo.android.webservice.utils.ViewUtil;

import java.util.List;

/**
 * Here we are not using a basic tabbed view component
 * Design is a view pager with no tab when we have only one item,
 * 2 or more result gives viewpager with tabs (1 tab for 1 item)
 */
public class SectionsTabView extends ComponentView {
    @BindView(R.id.pgLoad) ProgressBar pgLoad;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.slidingTabLayout) SlidingTabLayout slidingTabLayout;
    /**
     * Created once in the constructor and reused; each bind replaces its dataset instead of
     * building a new adapter.
     */
    private SectionsTabPagerAdapter adapter;
    private Long parentSectionId;

    public SectionsTabView(Activity context) {
        super(context);
        // Inflation must come before ButterKnife.bind, or the @BindView fields would find no
        // views. The pager can only be given its adapter after both steps.
        LayoutInflater.from(context).inflate(R.layout.view_sectionstab,this,true);
        ButterKnife.bind(this);
        adapter = new SectionsTabPagerAdapter(getParentActivity());
        pager.setAdapter(adapter);
    }

    @Override
    public void bindWithKey(String key) {
        bind(ComponentViewKeyHelper.Dynamic.Sections.getParentSectionIdForSectionTabKey(key));
    }

    public void bind(final Long parentSectionId){
        // Hides the pager and tabs behind the spinner until bindDataset runs.
        setIsLoading(true);
        this.parentSectionId = parentSectionId;
        UpdateSectionsInParentTask updateTask = new UpdateSectionsInParentTask(getParentActivity(),parentSectionId);
        // The update failure is not shown to the user, because the local read in onError is tried
        // next.
        updateTask.setDisplayToastError(false);
        updateTask.executeAsync(new TaskListener<List<Section>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(List<Section> pages) {
                bindDataset(pages);
            }

            // Any failure of the remote update falls through to reading the locally stored
            // sections for the same parent. The final parameter is what lets this nested listener
            // capture the parent id.
            @Override
            public void onError(Exception exception) {
                exception.printStackTrace();
                //Load local Data
                new GetSectionsInParentTask(getParentActivity(),parentSectionId).executeAsync(new TaskListener<List<Section>>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onFinished(List<Section> pages) {
                        bindDataset(pages);
                        // The toast appears only when the failed update is followed by an empty
                        // local result. For example, one cached section is still displayed without
                        // a toast.
                        if(pages.size() == 0){
                            Toast.makeText(getParentActivity(),R.string.message_error_webservice, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void bindDataset(List<Section> pages){
        adapter.setDataset(pages);
        adapter.notifyDataSetChanged();
        // The tab strip is handed the pager again after every dataset change, so it works from the
        // adapter's current pages.
        slidingTabLayout.setViewPager(pager);
        // setIsLoading(false) makes the tabs visible, so the size check below must come after it
        // to decide their final visibility.
        setIsLoading(false);
        // With 3 sections there are 3 tabs and the action bar elevation is set to 0, so no shadow
        // separates the bar from the strip. With 0 or 1 section the strip is gone and the bar gets
        // an 8dp elevation converted to pixels.
        if(pages.size() > 1) {
            slidingTabLayout.setVisibility(VISIBLE);
            // Elevation is only touched on API 21 or later with an AppCompatActivity host, since
            // getSupportActionBar comes from AppCompat.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getParentActivity() instanceof AppCompatActivity) {
                ((AppCompatActivity) getParentActivity()).getSupportActionBar().setElevation(0);
            }
        }else {
            slidingTabLayout.setVisibility(GONE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getParentActivity() instanceof AppCompatActivity) {
                ((AppCompatActivity) getParentActivity()).getSupportActionBar().setElevation(ViewUtil.convertDpToPixel(8f,getParentActivity()));
            }
        }
    }
    /**
     * Loading and content are exclusive: the spinner is shown alone, and leaving the loading state
     * shows both the pager and the tabs.
     */
    private void setIsLoading(boolean isLoading){
        pgLoad.setVisibility(isLoading?VISIBLE:GONE);
        pager.setVisibility(isLoading?GONE:VISIBLE);
        slidingTabLayout.setVisibility(isLoading?GONE:VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a NavigationActivity host has a title lock; any other activity is left unchanged.
        if(getParentActivity() instanceof NavigationActivity)
            ((NavigationActivity)getParentActivity()).setTitleLocked(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The lock is released before super.onDetachedFromWindow, the reverse of the order used on
        // attach.
        if(getParentActivity() instanceof NavigationActivity)
            ((NavigationActivity)getParentActivity()).setTitleLocked(false);
        super.onDetachedFromWindow();
    }
}
