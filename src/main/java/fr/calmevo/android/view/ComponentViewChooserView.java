/*
 * Wraps the ComponentView that AndroidComponentViewKeyHelper returns for a view key and makes it
 * this layout's only child. Unless autoBind is false, the child is bound with the key during
 * construction; otherwise the caller binds it later through bind.
 */
package fr.calmevo.android.view;

import android.app.Activity;
import android.widget.RelativeLayout;

import fr.calmevo.android.view.helper.AndroidComponentViewKeyHelper;

public class ComponentViewChooserView extends RelativeLayout {
    private Activity parentActivity;
    private String viewKey;
    private ComponentView componentView;

    public ComponentViewChooserView(Activity parentActivity, String viewKey) {
        this(parentActivity, viewKey, true);
    }

    public ComponentViewChooserView(Activity parentActivity, String viewKey, boolean autoBind) {
        super(parentActivity);
        this.viewKey = viewKey;
        componentView = AndroidComponentViewKeyHelper.getViewFromKey(viewKey, parentActivity);
        addView(componentView);

        if (autoBind) {
            bind();
        }
    }

    /**
     * Rebinds the same child with the key stored at construction, so it can also be called after
     * an automatic bind.
     */
    public void bind() {
        componentView.bindWithKey(viewKey);
    }
}
