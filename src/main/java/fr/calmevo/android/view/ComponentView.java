package fr.calmevo.android.view;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Base for key-driven views. It keeps the hosting Activity so subclasses can start tasks and set
 * its title.
 */
public abstract class ComponentView extends RelativeLayout {
    private Activity parentActivity;

    public ComponentView(Activity context) {
        super(context);
        parentActivity = context;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    /**
     * Bind the view with the corresponding section
     *
     * @param viewKey The view key
     */
    public abstract void bindWithKey(String viewKey);
}
