/*
 * Drives the audio player end to end. Each test stores the menu, the courses of section 4 and the
 * radios of section 8, then binds the player service and opens the navigation screen with its mini
 * player. Tests control playback from the mini player, the full player and the notification
 * buttons. Advancing the main looper clock fires the player's once-a-second tick, which moves the
 * shown time. The tests cover repeat, auto-playlist, stopping at the end of the list and the
 * bookmark kept across a restart. The player is a process-wide instance, stopped after each test.
 */
package fr.calmevo.android.service.audioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import fr.calmevo.android.AppTestBase;
import fr.calmevo.android.R;
import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.activity.AudioPlayerActivity;
import fr.calmevo.android.activity.NavigationActivity;
import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.manager.StorageManager;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;
import fr.calmevo.android.task.UpdateCoursInParentSectionTask;
import fr.calmevo.android.task.UpdateRadiosInParentSectionTask;
import fr.calmevo.android.view.helper.AndroidActionKeyHelper;
import fr.calmevo.android.view.partial.MiniPlayerView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Section 4 holds two courses with audio: 11 "Breathing Count" (5 s) then 9 "One Minute Calm" (6 s). */
public class AudioPlayerTest extends AppTestBase {

    private S2FApplication app;
    /**
     * Kept so tests can read the service's last foreground notification and deliver notification
     * intents to the same instance.
     */
    private ServiceController<S2FAudioPlayerService> service;
    private NavigationActivity nav;
    private View mini;
    private AudioPlayerActivity fullPlayer;

    @Before
    public void openNavigation() throws Exception {
        app = S2FApplication.getInstance();
        runStart();
        // Loads section 4's courses and section 8's radios into the database; playCours and the
        // radio test look them up by id.
        new UpdateCoursInParentSectionTask(app, 4L).execute();
        new UpdateRadiosInParentSectionTask(app, 8L).execute();
        startApp();
    }

    @After
    public void stopPlayer() {
        // The player outlives the test, so it is stopped here to keep playback from reaching the
        // next test.
        player().stop(true);
    }

    /** The service as the system runs it, and the navigation screen with its mini player. */
    private void startApp() {
        service = Robolectric.buildService(S2FAudioPlayerService.class).create();
        // Registers the created service's binder for its component, so the mini player's
        // bindService connects to this instance instead of a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, S2FAudioPlayerService.class), service.get().onBind(null));
        nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // The first MiniPlayerView found in the window is the one the tests drive.
        mini = find(nav.getWindow().getDecorView(), MiniPlayerView.class).get(0);
        // Idling delivers the service connection to the mini player before any assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static S2FAudioPlayer player() {
        return S2FAudioPlayer.getInstance();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays cours id as the course list does, and returns once the player is loading it. */
    private void playCours(long id) throws Exception {
        AndroidActionKeyHelper.playCours(nav, RepositoryFactory.getCoursRepository().queryForId(id), 4L);
        // Runs main-looper tasks one at a time, at most 50, and stops as soon as the state is
        // loading. A full idle could move past loading to playing before the assertion.
        for (int i = 0; i < 50 && player().getState() != S2FAudioPlayerState.loading; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(S2FAudioPlayerState.loading, player().getState());
    }

    /** Moves the clock on, then waits for the player's once-a-second tick to act. */
    private static void elapse(long ms, BooleanSupplier until) {
        // idleFor moves the looper clock on and fires the ticks due in that span; waitFor then
        // also lets background threads finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        waitFor(until);
    }

    private BooleanSupplier shows(String miniStatus) {
        return () -> miniStatus.equals(text(mini, R.id.tvStatus));
    }

    private static BooleanSupplier is(S2FAudioPlayerState state) {
        return () -> player().getState() == state;
    }

    private Notification notification() {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    private String notificationText() {
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Taps a notification button: its intent starts the service. */
    private void tapNotification(int action) {
        // actions[0] is play/pause and actions[1] is stop, as the tests use them. The button's
        // saved intent goes to the same service controller.
        service.withIntent(shadowOf(notification().actions[action].actionIntent).getSavedIntent()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the full player as a tap on the mini player does; returns its views. */
    private View openFullPlayer() {
        mini.performClick();
        // Built from the intent that the tap on the mini player started.
        fullPlayer = Robolectric.buildActivity(AudioPlayerActivity.class, shadowOf(nav).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return fullPlayer.getWindow().getDecorView();
    }

    @Test
    public void coursPlaysAndIsControlledFromMiniPlayerFullPlayerAndNotification() throws Exception {
        assertEquals(app.getString(R.string.player_idle), text(mini, R.id.tvStatus));
        playCours(11);
        assertEquals("Breathing Count", text(mini, R.id.tvTitle));
        assertEquals(app.getString(R.string.player_loading), text(mini, R.id.tvStatus));
        assertEquals(app.getString(R.string.player_loading), notificationText());

        // Paused from the notification while loading, it stays paused once loaded
        tapNotification(0);
        // After about 1.5 s of real time the item has loaded, yet the pause made while loading
        // still holds.
        long loaded = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > loaded);
        assertEquals(S2FAudioPlayerState.paused, player().getState());
        tapNotification(0);
        waitFor(is(S2FAudioPlayerState.playing));
        // The status reads elapsed / duration in mm:ss; the 5 s course shows 00:05.
        assertEquals("00:00 / 00:05", text(mini, R.id.tvStatus));
        assertEquals(app.getString(R.string.player_playing), notificationText());
        List<Thread> tickThreads = new ArrayList<>();
        // A proxy listener records the thread of every durationInfo call. The assertion below then
        // requires at least one call, and every call on the main looper's thread.
        player().registerPlayerListener((S2FAudioPlayer.Listener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{S2FAudioPlayer.Listener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("durationInfo")) tickThreads.add(Thread.currentThread());
                    return null;
                }));
        elapse(2000, shows("00:02 / 00:05"));
        assertTrue(!tickThreads.isEmpty() && tickThreads.stream().allMatch(t -> t == Looper.getMainLooper().getThread()));

        // Pause from the mini player: time stands still; resume from the notification
        click(mini, R.id.btPlay);
        assertEquals(S2FAudioPlayerState.paused, player().getState());
        assertEquals(app.getString(R.string.player_paused), notificationText());
        // 3 s pass while paused. After resuming and 1 more second the status reads 00:03 (2 s
        // before the pause plus 1), not 00:06, because paused time is not counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        tapNotification(0);
        assertEquals(S2FAudioPlayerState.playing, player().getState());
        elapse(1000, shows("00:03 / 00:05"));

        // The full player: what is playing, pause/resume, seek, next and previous in the section
        View full = openFullPlayer();
        assertEquals("Breathing Count", text(full, R.id.tvTitle));
        assertEquals("00:05", text(full, R.id.tvDuration));
        click(full, R.id.btPlay);
        assertEquals(S2FAudioPlayerState.paused, player().getState());
        click(full, R.id.btPlay);
        assertEquals(S2FAudioPlayerState.playing, player().getState());
        SeekBar seekBar = full.findViewById(R.id.sbProgress);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Progress 1000 followed by onStopTrackingTouch leads to 00:01, so progress counts
        // milliseconds.
        seekBar.setProgress(1000);
        fullPlayer.onStopTrackingTouch(seekBar);
        elapse(0, shows("00:01 / 00:05"));
        waitFor(() -> full.findViewById(R.id.btNext).getVisibility() == View.VISIBLE);
        // Course 11 is first in the section, so previous is invisible while next is shown.
        assertEquals(View.INVISIBLE, full.findViewById(R.id.btPrevious).getVisibility());
        click(full, R.id.btNext);
        waitFor(is(S2FAudioPlayerState.playing));
        assertEquals("One Minute Calm", text(full, R.id.tvTitle));
        assertEquals("00:06", text(full, R.id.tvDuration));
        click(full, R.id.btPrevious);
        waitFor(is(S2FAudioPlayerState.playing));
        assertEquals("Breathing Count", text(mini, R.id.tvTitle));

        // Stop from the full player, resume from the mini player, stop from the notification
        click(full, R.id.btStop);
        assertEquals(S2FAudioPlayerState.stopped, player().getState());
        // Stopping also ends the service's foreground state.
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        click(mini, R.id.btPlay);
        assertEquals(S2FAudioPlayerState.playing, player().getState());
        tapNotification(1);
        assertEquals(S2FAudioPlayerState.stopped, player().getState());
    }

    @Test
    public void miniPlayerBindsAgainWhenAttachedAgainAndWithoutActivityListensToNothing() {
        ViewGroup parent = (ViewGroup) mini.getParent();
        // Bound connections with the mini player attached. Detaching unbinds one and reattaching
        // binds again, run twice to show the cycle repeats.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        for (int i = 0; i < 2; i++) {
            parent.removeView(mini);
            assertEquals(bound - 1, shadowOf(app).getBoundServiceConnections().size());
            parent.addView(mini);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
        }

        // A mini player created on the application instead of an activity still shows the
        // init-error status after attach, detach, reattach and a player change.
        MiniPlayerView plain = new MiniPlayerView(app);
        parent.addView(plain);
        parent.removeView(plain);
        parent.addView(plain);
        player().toggleRepeat();
        assertEquals(app.getString(R.string.player_init_error), text(plain, R.id.tvStatus));
    }

    @Test
    public void atTheEndRepeatReplaysAutoPlaylistGoesNextOtherwiseStops() throws Exception {
        playCours(11);
        // Repeat is turned on only once the next item is known and playback has started.
        waitFor(() -> player().isNextItemAvailable() && player().getState() == S2FAudioPlayerState.playing);
        click(mini, R.id.btRepeat);
        assertTrue(player().isRepeatEnabled());
        // 4 s then 1 s more reach the 5 s end; with repeat on, the time returns to 00:00 and
        // playing continues.
        elapse(4000, shows("00:04 / 00:05"));
        elapse(1000, shows("00:00 / 00:05"));
        assertEquals(S2FAudioPlayerState.playing, player().getState());

        click(mini, R.id.btRepeat);
        View full = openFullPlayer();
        click(full, R.id.btAutoPlaylist);
        assertTrue(player().isAutoPlaylistEnabled());
        // With auto-playlist on, the end of course 11 moves on to course 9, whose duration is 6 s.
        elapse(4000, shows("00:04 / 00:05"));
        elapse(1000, shows("00:00 / 00:06"));
        assertEquals(9L, (long) player().getPlayerItem().getItemId());

        // The last item of the section stops, even with auto-playlist
        elapse(6000, is(S2FAudioPlayerState.stopped));
        assertEquals(9L, (long) player().getPlayerItem().getItemId());

        // Without auto-playlist an item with a next one stops too, its bookmark back at the start
        click(full, R.id.btAutoPlaylist);
        click(full, R.id.btPrevious);
        waitFor(is(S2FAudioPlayerState.playing));
        elapse(4000, shows("00:04 / 00:05"));
        elapse(1000, is(S2FAudioPlayerState.stopped));
        assertEquals(11L, (long) player().getPlayerItem().getItemId());
        assertEquals(0L, (long) StorageManager.getInstance().getS2FAudioPlayerBookmark().getProgress());
    }

    @Test
    public void radioPlaysAndStopsAndTheBookmarkIsOfferedAfterRestart() throws Exception {
        playCours(11);
        waitFor(is(S2FAudioPlayerState.playing));
        elapse(3000, shows("00:03 / 00:05"));

        // The app is killed while playing, then started again
        player().pause();
        for (Object holder : new Object[]{app, null}) {
            // A null holder stands for the static field; the application instance holds
            // audioPlayer.
            Field f = holder == null ? StorageManager.class.getDeclaredField("_instance") : S2FApplication.class.getDeclaredField("audioPlayer");
            f.setAccessible(true);
            f.set(holder, null);
        }
        startApp();
        // The new player starts in idleBookmark, offering the saved course.
        assertEquals(S2FAudioPlayerState.idleBookmark, player().getState());
        assertEquals("Breathing Count", text(mini, R.id.tvTitle));
        assertEquals(app.getString(R.string.player_idleBookmark), text(mini, R.id.tvStatus));

        // Radio 1 of section 8, played as the radio list does.
        AndroidActionKeyHelper.playRadio(nav, RepositoryFactory.getRadioRepository().queryForId(1L), 8L);
        waitFor(is(S2FAudioPlayerState.playing));
        assertEquals("Calm Waves Radio", text(mini, R.id.tvTitle));
        assertEquals(app.getString(R.string.player_playing), notificationText());
        View full = openFullPlayer();
        assertEquals(View.VISIBLE, full.findViewById(R.id.btBookmark).getVisibility());
        tapNotification(0);
        assertEquals(S2FAudioPlayerState.paused, player().getState());
        assertEquals(app.getString(R.string.player_paused), notificationText());
        tapNotification(0);
        assertEquals(S2FAudioPlayerState.playing, player().getState());
        // For a radio, the mini player's play button stops instead of pausing.
        click(mini, R.id.btPlay);
        assertEquals(S2FAudioPlayerState.stopped, player().getState());
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        // The bookmark button resumes the saved course at 3 s.
        click(full, R.id.btBookmark);
        waitFor(is(S2FAudioPlayerState.playing));
        assertEquals("Breathing Count", text(full, R.id.tvTitle));
        assertEquals("00:03", text(full, R.id.tvProgress));
    }
}
