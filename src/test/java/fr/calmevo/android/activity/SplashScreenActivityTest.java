/*
 * Checks the splash screen's start-up paths against the test backend. A first start stores the
 * menu, registers the push token and opens navigation. A first start with no backend shows an
 * error and finishes once the error is dismissed. A later start survives a server error by using
 * the stored menu. Status 426 brings up an update dialog, and a non-production environment shows
 * its name.
 */
package fr.calmevo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.manager.StorageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void firstStartStoresMenuRegistersTokenAndOpensNavigation() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Start-up work runs on background tasks, so the test waits until the splash finishes
        // itself.
        waitFor(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // The menu is requested exactly once on a start.
        assertEquals(backend.getRequests().stream().filter(r -> r.contains("section/all/menu")).count(), 1);
        assertFalse(RepositoryFactory.getSectionRepository().findByIsInMenu(true).isEmpty());
        // The current Firebase token is both sent in the first push registration and saved as the
        // last registered token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                backend.getPushRegistrations().get(0).get("token").getAsString());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), StorageManager.getInstance().getLastRegisteredFCMToken());
        assertEquals(S2FApplication.getInstance().getAppVersionCode(), StorageManager.getInstance().getSavedAppVersion());
        // The production environment shows an empty name.
        assertEquals("", ((TextView) splash.findViewById(R.id.tvEnvironmentName)).getText().toString());
    }

    @Test
    public void firstStartWithoutBackendShowsErrorAndClosingItFinishes() {
        // With the server stopped, every request fails. The finally block nulls backend so that
        // the next test's setup starts a fresh server.
        backend.stop();
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(splash.getString(R.string.message_error_first_start_no_network),
                    shadowOf(dialog).getMessage().toString());
            assertFalse(splash.isFinishing());
            // The first start stays unmarked, so the next launch is treated as a first start
            // again.
            assertFalse(StorageManager.getInstance().isFirstStartPassed());

            dialog.dismiss();
            waitFor(splash::isFinishing);
            // Dismissing the dialog only finishes the splash; no other screen is started.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            backend = null;
        }
    }

    @Test
    public void laterStartWithoutBackendKeepsStoredMenuAndOpensNavigation() throws Exception {
        // runStart stores the menu first, which makes this a later start. Status 500 then fails
        // every request, yet navigation opens and the stored sections remain.
        runStart();
        backend.setForcedStatus(500);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(NavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(RepositoryFactory.getSectionRepository().findByIsInMenu(true).isEmpty());
    }

    @Test
    public void tooOldClientGetsTheUpdateDialog() {
        // A 426 answer leads to the update-required dialog, and the splash stays open behind it.
        backend.setForcedStatus(426);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(splash.getString(R.string.error_require_update),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void nonProductionEnvironmentShowsItsName() {
        System.setProperty(S2FApplication.SETTING_ENVIRONMENT, "Tawakkul");
        // the setting is read once, when the environment is first asked for
        ReflectionHelpers.setField(S2FApplication.getInstance(), "environment", null);
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            assertEquals("Tawakkul", ((TextView) splash.findViewById(R.id.tvEnvironmentName)).getText().toString());
            // The named environment's base URL is a local one.
            assertTrue(S2FApplication.getInstance().getEnvironment().getBaseUrl().startsWith("http://127.0.0.1"));
            waitFor(splash::isFinishing);
        } finally {
            // The property is removed so that a later environment lookup does not read it.
            System.clearProperty(S2FApplication.SETTING_ENVIRONMENT);
        }
    }
}
