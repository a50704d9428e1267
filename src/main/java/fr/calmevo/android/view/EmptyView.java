/*
 * Fallback ComponentView that inflates view_empty and wires its update button to the app's store
 * page. The same content is shown whatever view key it is bound with.
 */
package fr.calmevo.android.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.calmevo.android.R;

/**
 * Shown for a component view key this version of the app does not know; btUpdate opens the store
 * page of the app.
 */
public class EmptyView extends ComponentView {
    @BindView(R.id.btUpdate)
    Button btUpdate;

    public EmptyView(Activity context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this view, and
        // ButterKnife.bind(this) finds btUpdate among them.
        LayoutInflater.from(context).inflate(R.layout.view_empty, this, true);
        ButterKnife.bind(this);

        btUpdate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getContext().getPackageName();
                try {
                    // The market: scheme targets an installed store app. With no app handling it,
                    // startActivity throws ActivityNotFoundException, and the store's web page is
                    // opened instead.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
    }

    /**
     * Nothing to bind: the key is ignored.
     */
    @Override
    public void bindWithKey(String viewKey) {
    }
}
