/*
 * Builds the drawer's view, binds its widgets with ButterKnife, and loads the menu sections
 * asynchronously with GetSectionsMenuTask into a NavigationDrawerAdapter. A row tap, or the
 * automatic first pick after loading, goes through selectItem. selectItem checks the row and asks
 * the host NavigationActivity to show that section with the adapter's key for the position. The
 * share button sends text carrying the app's store link through a chooser, and the contact button
 * opens a mail composer addressed to the contact string resource.
 */
package fr.calmevo.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lmntrx.livin.library.droidawesome.DroidAwesomeImageButton;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.adapter.NavigationDrawerAdapter;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.GetSectionsMenuTask;
import fr.calmevo.android.task.TaskListener;

import java.util.List;

/**
 * Drawer of the NavigationActivity: the menu sections from the local database, and the share-app
 * and contact buttons.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * These four fields are filled by ButterKnife.bind in onCreateView and are null before it
     * runs.
     */
    @BindView(R.id.lvDrawer)
    ListView mDrawerListView;
    @BindView(R.id.pbLoad)
    ProgressBar pbLoad;
    @BindView(R.id.btShare)
    DroidAwesomeImageButton btShare;
    @BindView(R.id.btContact)
    DroidAwesomeImageButton btContact;

    /**
     * Created empty in onCreateView and filled only when the section task finishes.
     */
    private NavigationDrawerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Must run before any bound field below is used.
        ButterKnife.bind(this, view);

        adapter = new NavigationDrawerAdapter(getActivity());
        mDrawerListView.setAdapter(adapter);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });

        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The store link is built from the running package name, so it follows the
                // installed application id.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.nav_share_app_text,
                        "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
            }
        });

        btContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email. The
                // subject is the app name.
                Intent contactIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.nav_contact_email)));
                contactIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                startActivity(Intent.createChooser(contactIntent, getString(R.string.nav_contact)));
            }
        });

        loadSections();
        return view;
    }

    private void loadSections() {
        // The progress bar stays visible until the task reports either finished or an error.
        // onStart and onCancel leave it unchanged.
        pbLoad.setVisibility(View.VISIBLE);
        new GetSectionsMenuTask(getActivity()).executeAsync(new TaskListener<List<Section>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(List<Section> sections) {
                // Only a successful load fills the adapter; the error path below leaves the drawer
                // empty.
                pbLoad.setVisibility(View.GONE);
                adapter.bindSections(sections);
                // Started without a view key (from the splash or an app link): the first section
                // is shown.
                if (!getActivity().getIntent().hasExtra(NavigationActivity.EXTRA_VIEW_KEY) && adapter.getCount() > 0) {
                    // Nothing is auto-selected when the activity was started with EXTRA_VIEW_KEY.
                    // With no sections, index 0 does not exist, so nothing is selected either.
                    selectItem(0);
                }
            }

            @Override
            public void onError(Exception e) {
                // The failure is only printed, so the drawer stays empty with no message to the
                // user.
                e.printStackTrace();
                pbLoad.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shared by row taps and the automatic first selection. The cast below throws
     * ClassCastException if the host activity is not a NavigationActivity.
     */
    private void selectItem(int position) {
        // Marks the row as checked in the ListView so it shows as the current section.
        mDrawerListView.setItemChecked(position, true);
        ((NavigationActivity) getActivity()).showSection(adapter.getItem(position), adapter.getKeyForPosition(position));
    }
}
