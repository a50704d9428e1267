/*
 * Keeps a foreground media notification in step with the shared S2FAudioPlayer singleton, and
 * turns taps on that notification's buttons back into player commands. The service registers
 * itself as a player listener when it is started or bound. Each playerInformations callback caches
 * the title, state and source type, then rebuilds the notification through updateNotification,
 * generateNotification and addPlayPauseStopButtonToNotificationBuilder. Button taps come back as
 * start intents, and onStartCommand maps their action to a commander call. Bound clients reach the
 * service through the binder and drive playback with getCommander, whose overrides refresh or
 * remove the notification right after each command.
 */
package fr.calmevo.android.service.audioplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import fr.calmevo.android.R;
import fr.calmevo.android.activity.SplashScreenActivity;
import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;

public class S2FAudioPlayerService extends Service implements S2FAudioPlayer.Listener
{

    /**
     * Local binder: clients in the same process cast the IBinder from onBind to this type and call
     * getService to reach the running instance directly.
     */
    public class S2FAudioPlayerServiceBinder extends Binder
    {
        public S2FAudioPlayerService getService()
        {
            return S2FAudioPlayerService.this;
        }
    }

    /**
     * Action strings carried by the notification's PendingIntents; onStartCommand matches on them
     * to choose the command.
     */
    private static final String ACTION_START = "playerStart";
    private static final String ACTION_STOP = "playerStop";
    private static final String ACTION_PAUSE = "playerPause";

    private static final int NOTIFICATION_ID = -2055995389;

    /**
     * One binder instance, handed to every client by onBind.
     */
    private IBinder mBinder = new S2FAudioPlayerServiceBinder();
    private IS2FAudioPlayerCommander _commander;
    /**
     * Cache of the last player information. The starting values make updateNotification skip
     * foreground mode until the first callback reports a real source and an active state.
     */
    private String currentTitle = "";
    private S2FAudioPlayerState currentState = S2FAudioPlayerState.idle;
    private S2FAudioPlayerSourceType currentSourceType = S2FAudioPlayerSourceType.none;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent or an intent without an action, such as the first plain start, skips the
        // command switch and goes straight to the listener registration below.
        if (intent != null && intent.getAction() != null)
        {
            // Actions other than the three constants fall through the switch without effect.
            switch (intent.getAction())
            {
                case ACTION_START:
                    getCommander().playResume();
                    break;
                case ACTION_STOP:
                    getCommander().stop(true);
                    break;
                case ACTION_PAUSE:
                    getCommander().pause();
                    break;
            }
        }

        // Only the first start (startId 1) registers the listener and returns the default Service
        // mode. Later starts, such as notification button taps, run their command and return
        // START_NOT_STICKY.
        if(startId > 1)
            return START_NOT_STICKY;

        S2FAudioPlayer.getInstance().registerPlayerListener(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        // Unregistering stops the singleton player from calling back into a destroyed service.
        S2FAudioPlayer.getInstance().unregisterPlayerListener(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding also registers the listener, so a client that binds without starting the service
        // still gets notification updates.
        S2FAudioPlayer.getInstance().registerPlayerListener(this);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        // Returning true makes Android call onRebind instead of onBind for later clients, so the
        // registration made in the first onBind stays in place.
        return true;
    }

    /**
     * The commander is created lazily around the singleton player. Its inner subclass makes play,
     * playResume and stop also refresh or drop the notification.
     */
    public IS2FAudioPlayerCommander getCommander()
    {
        if (_commander == null)
            _commander = new S2FAudioPlayerServiceCommander(S2FAudioPlayer.getInstance());
        return _commander;
    }

    private void updateNotification()
    {
        // Only an active session with a real source goes to the foreground: source type none and
        // the states idle, idleBookmark and stopped all skip it. Calling startForeground again
        // with the same NOTIFICATION_ID replaces the shown notification, so each state change
        // redraws it.
        if (currentSourceType != S2FAudioPlayerSourceType.none && currentState != S2FAudioPlayerState.idle && currentState != S2FAudioPlayerState.idleBookmark && currentState != S2FAudioPlayerState.stopped)
        {
            startForeground(NOTIFICATION_ID, generateNotification());
        }
    }

    private Notification generateNotification()
    {
        NotificationCompat.Builder builder;
        // Tapping the notification body opens SplashScreenActivity.
        PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, SplashScreenActivity.class),PendingIntent.FLAG_UPDATE_CURRENT);

        // Compact view index 0 is the play or pause action, because
        // addPlayPauseStopButtonToNotificationBuilder adds it before stop.
        android.support.v7.app.NotificationCompat.MediaStyle style = new android.support.v7.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0);
        builder = new android.support.v7.app.NotificationCompat.Builder(this).setStyle(style);

        builder = addPlayPauseStopButtonToNotificationBuilder(builder);

        return builder
                .setContentTitle(currentTitle)
                .setContentText(getNotificationContentText())
                .setSmallIcon(currentSourceType == S2FAudioPlayerSourceType.radio ? R.mipmap.ic_radio_notif : R.mipmap.ic_player_notif)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pi)
                .setShowWhen(false)
                .build();
    }

    private String getNotificationContentText()
    {
        // Maps state to text: playing, loading, playError and paused each have their own string,
        // and idle gives an empty string. Any other state, for example idleBookmark, shows the
        // playing text.
        return currentState == S2FAudioPlayerState.playing ? getString(R.string.player_playing) : currentState == S2FAudioPlayerState.loading ? getString(R.string.player_loading) :
                currentState == S2FAudioPlayerState.playError ? getString(R.string.player_error) : currentState == S2FAudioPlayerState.paused ? getString(R.string.player_paused) : currentState == S2FAudioPlayerState.idle ? "" : getString(R.string.player_playing);
    }

    private NotificationCompat.Builder addPlayPauseStopButtonToNotificationBuilder(NotificationCompat.Builder builder)
    {
        // Only the paused state shows a play button; playing, loading and error states all show
        // pause.
        boolean displayPlayButton = currentState == S2FAudioPlayerState.paused;

        Intent actionIntent = new Intent(this, S2FAudioPlayerService.class);
        // When not paused, the pause button gets ACTION_PAUSE, whatever the source.
        if(displayPlayButton)
            actionIntent.setAction(ACTION_START);
        else
            actionIntent.setAction(ACTION_PAUSE);
        // Request code 0 is also used for the stop intent below, but the two intents have
        // different actions, so they give distinct PendingIntents and neither overwrites the
        // other.
        PendingIntent actionPendingIntent = PendingIntent.getService(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if(displayPlayButton)
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_play_arrow_white_36dp, getResources().getString(R.string.play), actionPendingIntent));
        else
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_pause_white_36dp, getResources().getString(R.string.pause), actionPendingIntent));

        actionIntent = new Intent(this, S2FAudioPlayerService.class);
        actionIntent.setAction(ACTION_STOP);
        actionPendingIntent = PendingIntent.getService(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return builder.addAction(new NotificationCompat.Action(
                R.drawable.ic_stop_white_36dp, getResources().getString(R.string.stop), actionPendingIntent));
    }

    /**
     * This and the other empty callbacks need no work, because playerInformations carries the
     * title, state and source type that the notification shows.
     */
    @Override
    public void durationInfo(Long progress, Long duration)
    {

    }

    @Override
    public void playerLoad()
    {

    }

    @Override
    public void playerPlay()
    {

    }

    @Override
    public void playerPause()
    {

    }

    @Override
    public void playerStop()
    {
        // Runs when the player reports a stop; stopForeground(true) leaves foreground mode and
        // removes the notification.
        stopForeground(true);
    }

    @Override
    public void playerPlayError(@Nullable String errorMessage)
    {

    }

    @Override
    public void playerInformations(@Nullable String title, @Nullable String artist, Long progress, Long duration, S2FAudioPlayerState state, S2FAudioPlayerSourceType sourceType, Boolean isBookmarkAccessible, Boolean isRepeatAccessible, Boolean isRepeatEnabled, Boolean isAutoPlaylistEnabled, Boolean isNextItemAvailable, Boolean isPreviousItemAvailable, Boolean isSeekAvailable)
    {
        // Stores only the three values the notification uses, then redraws it; the remaining flags
        // are ignored by this service.
        currentTitle = title;
        currentState = state;
        currentSourceType = sourceType;
        updateNotification();
    }

    /**
     * Commander that adds a notification step after player commands. pause is inherited without a
     * notification step here.
     */
    private class S2FAudioPlayerServiceCommander extends S2FAudioPlayerInstanceCommander
    {
        public S2FAudioPlayerServiceCommander(S2FAudioPlayer audioPlayer)
        {
            super(audioPlayer);
        }

        @Override
        public void play(@NonNull String audioUrl, @Nullable String title, @Nullable String artistName, @NonNull S2FAudioPlayerSourceType type, @Nullable Long itemId, @Nullable Long parentSectionId, @NonNull Long progress, boolean keepPlaylist)
        {
            super.play(audioUrl, title, artistName, type, itemId, parentSectionId, progress, keepPlaylist);
            // updateNotification reads the cached title, state and source type, which change only
            // through playerInformations.
            updateNotification();
        }

        @Override
        public void play(@NonNull final S2FAudioPlayerItem audio, boolean keepPlaylist)
        {
            super.play(audio, keepPlaylist);
            updateNotification();
        }

        @Override
        public void playResume()
        {
            super.playResume();
            updateNotification();
        }

        @Override
        public void stop(boolean keepPosition)
        {
            super.stop(keepPosition);
            // The notification is removed whether or not the position is kept.
            stopForeground(true);
        }
    }
}
