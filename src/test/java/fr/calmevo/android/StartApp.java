/*
 * Launches the splash screen against the test backend and waits for it to finish. It then opens
 * the navigation screen the splash started and waits for the drawer to fill and open. Finally it
 * draws the window into target/screenshot.png and prints every visible text, one per line.
 */
package fr.calmevo.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.activity.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would (README: mvn -B test -Dtest=StartApp): the launcher activity
 * against the backend stand-in, until the navigation screen shows; writes target/screenshot.png and
 * prints the screen's visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
        // setup runs create, start and resume. The splash finishes once its start work is done, so
        // the intent it started is read only after isFinishing holds.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(splash::isFinishing);

        // Built from the exact intent the splash started, so the navigation screen gets the same
        // extras as in the real flow.
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ListView drawer = (ListView) navigation.findViewById(R.id.lvDrawer);
        // getCount counts adapter items, which exist once the sections load. getChildCount counts
        // laid-out rows, which appear only after the drawer opens, hence the second wait.
        waitFor(() -> drawer.getCount() > 0);
        ((DrawerLayout) navigation.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        waitFor(() -> drawer.getChildCount() > 0);

        View root = navigation.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which the w360dp-h640dp qualifiers fix, and
        // native graphics mode makes draw render real pixels.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        File file = new File("target/screenshot.png");
        // The missing target directory is created first; mkdirs' result is not checked, since the
        // directory may already exist.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("Visible texts of " + navigation.getClass().getSimpleName() + ":");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        if (!text.isEmpty()) {
            // Newlines become spaces so that a multi-line text prints on a single line.
            System.out.println("  " + text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
