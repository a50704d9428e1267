package fr.calmevo.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.database.DatabaseHelper;
import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.manager.StorageManager;
import fr.calmevo.android.task.BaseTask;
import fr.calmevo.android.task.StartTask;
import fr.calmevo.stubs.backend.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test against the backend stand-in on this machine, at the address the setting
 * calmevo.backend.url gives, with the app's process-wide singletons reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @Before
    public void resetAppState() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(URI.create(System.getProperty(S2FApplication.SETTING_BACKEND_URL)).getPort());
        }
        backend.reset();
        clearStatics(StorageManager.class, DatabaseHelper.class, RepositoryFactory.class);
    }

    /** Lets the app's background tasks end, so that none reaches into the next test. */
    @After
    public void finishTasks() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().startsWith(BaseTask.class.getName()))));
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    private static void clearStatics(Class<?>... classes) throws IllegalAccessException {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getType().isPrimitive() && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds (tasks run on real threads), 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The navigation screen showing the component view of the key, as navigateTo opens it. */
    protected static NavigationActivity openNavigation(String key) {
        Intent intent = new Intent(S2FApplication.getInstance(), NavigationActivity.class).putExtra(NavigationActivity.EXTRA_VIEW_KEY, key);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    /** Every view of the type in the tree under root, root included. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add((V) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Whether the backend stand-in received a request containing part. */
    protected static boolean requested(String part) {
        return backend.getRequests().stream().anyMatch(r -> r.contains(part));
    }

    /** Runs the app's start task, as the splash screen does, so the menu sections are stored. */
    protected static void runStart() throws Exception {
        new StartTask(S2FApplication.getInstance()).execute();
    }
}
