/*
 * Hosts the component view configured on a section. bindWithKey turns the view key into a section
 * id. bind(Long) shows the loader, clears the container and fetches the section, retrying through
 * an update task when the lookup fails. bind(Section) then swaps the loader for the container,
 * fills it with a ComponentViewChooserView built from the section's ComponentViewKey parameter and
 * sets the activity title.
 */
package fr.calmevo.android.view.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.task.GetSectionByIdTask;
import fr.calmevo.android.task.TaskListener;
import fr.calmevo.android.task.UpdateSectionByIdTask;
import fr.calmevo.android.view.ComponentView;
import fr.calmevo.android.view.ComponentViewChooserView;
import fr.calmevo.android.view.helper.ComponentViewKeyHelper;

public class AppComponentView extends ComponentView {
    /**
     * Holds at most one inner component view, sized to fill it.
     */
    @BindView(R.id.subviewContainer)
    FrameLayout subviewContainer;
    /**
     * Cleared when a section id is bound and replaced when a section with a ComponentViewKey is
     * bound.
     */
    private ComponentViewChooserView innerComponentView;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    private Section containerSection;

    public AppComponentView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_appcomponentview, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void bindWithKey(String viewKey) {

        bind(ComponentViewKeyHelper.Dynamic.AppComponentView.getParentSectionIdForAppComponentViewKey(viewKey));
    }

    /**
     * Bind the component view with the corresponding section id. Falls back to
     * updating the section when it cannot be retrieved.
     *
     * @param containerSectionId The current section of the displayed view
     */
    public void bind(final Long containerSectionId) {
        // Resets to a loading state first, so a rebind does not show the previous section's view
        // while the lookup runs.
        pbLoader.setVisibility(View.VISIBLE);
        subviewContainer.setVisibility(View.GONE);
        subviewContainer.removeAllViews();
        innerComponentView = null;

        new GetSectionByIdTask(getParentActivity(), containerSectionId).executeAsync(new TaskListener<Section>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinished(Section item) {
                bind(item);
            }

            @Override
            public void onError(Exception ex) {
                // The lookup failed, so the update task is tried for the same id; the web service
                // error toast appears only if that also fails.
                new UpdateSectionByIdTask(getParentActivity(), containerSectionId).executeAsync(new TaskListener<Section>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinished(Section item) {
                        bind(item);
                    }

                    @Override
                    public void onError(Exception ex) {
                        Toast.makeText(getParentActivity(), R.string.message_error_webservice, Toast.LENGTH_SHORT).show();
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

    public void bind(Section section) {
        containerSection = section;

        pbLoader.setVisibility(View.GONE);
        subviewContainer.setVisibility(View.VISIBLE);
        // A second binding replaces the inner view rather than stacking another.
        subviewContainer.removeAllViews();

        // A section without a ComponentViewKey parameter leaves the container visible but empty.
        if (containerSection.getParsedParameters().containsKey("ComponentViewKey"))
        {
            String innerComponentViewKey = containerSection.getParsedParameters().get("ComponentViewKey");

            // The two-argument constructor binds the inner view with its key at once.
            innerComponentView = new ComponentViewChooserView(getParentActivity(), innerComponentViewKey);
            subviewContainer.addView(innerComponentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Sets the title with no blank check, unlike the paginated views, which keep the current
        // title when the section's title is blank.
        getParentActivity().setTitle(containerSection.getTitle());
    }
}
