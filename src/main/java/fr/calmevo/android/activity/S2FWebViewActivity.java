/*
 * Opens a URL in a full-screen WebView with JavaScript enabled, and closes when the action bar's
 * Up button is pressed. Callers go through start, which stores the URL under KEY_URL. onCreate
 * reads the URL back from that same extra, so both sides must use the one key.
 */
package fr.calmevo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.calmevo.android.R;

/**
 * Shows a web page (e.g. a radio whose stream is a web page) in a WebView.
 */
public class S2FWebViewActivity extends AppCompatActivity {
    /**
     * Private, so start is the only way to supply the URL this activity loads.
     */
    private static final String KEY_URL = "fr.calmevo.android.activity.KEY_URL";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = (WebView) findViewById(R.id.webView);
        // Pages that rely on scripts, such as web players, only work with this on.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        // The URL comes only from the extra that start writes.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity instead of navigating to a declared parent. Every other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, S2FWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        // A context that is not an Activity, such as a service or the application, has no task to
        // launch into. Without FLAG_ACTIVITY_NEW_TASK, startActivity throws from such a context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
