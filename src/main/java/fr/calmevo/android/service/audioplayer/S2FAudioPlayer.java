/*
 * Wraps one ExoPlayer to play either a cours, which can be sought, bookmarked and played through a
 * playlist, or a radio stream. A single state value is read and changed by three things: the
 * commands, ExoPlayer's callbacks and a once-per-second ticker. Each command notifies every
 * registered Listener, and every event except durationInfo is preceded by a full
 * playerInformations snapshot. The ticker records a playing cours' position in
 * latestTickedProgress. That value is saved as a bookmark through StorageManager, drives the
 * resume point and end-of-item handling, and the playlist is loaded asynchronously from cours
 * sharing the item's parent section.
 */
package fr.calmevo.android.service.audioplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import fr.calmevo.android.S2FApplication;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.manager.StorageManager;
import fr.calmevo.android.model.S2FAudioPlayerItem;
import fr.calmevo.android.model.enums.S2FAudioPlayerSourceType;
import fr.calmevo.android.model.enums.S2FAudioPlayerState;
import fr.calmevo.android.task.GetCoursInParentSectionTask;
import fr.calmevo.android.task.TaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Generic AudioPlayer for S2F.
 *
 * Wrapper of ExoPlayer.
 *
 * Global instance is accessible using S2FAudioPlayer.getInstance().
 */
public class S2FAudioPlayer implements IS2FAudioPlayerCommander, ExoPlayer.EventListener {

    /**
     * Returns the player held by the application object, so every caller shares one player, one
     * listener list and one state.
     */
    public static S2FAudioPlayer getInstance() {
        return S2FApplication.getInstance().getAudioPlayer();
    }

    /**
     * Used to build ExoPlayer, the data source and its user agent, and the playlist loading task.
     */
    private Context context;

    /**
     * Cached copies of the persisted flags; the setters update both the cache and StorageManager.
     */
    private Boolean _isRepeatEnabled;
    private Boolean _isAutoPlaylistEnabled;

    private StorageManager storageManager;

    /**
     * registerPlayerListener keeps each listener object here once, compared by identity.
     */
    private List<Listener> listeners = new ArrayList<>();
    private SimpleExoPlayer exoPlayer;

    /**
     * Starts idle, or idleBookmark when the constructor finds a saved bookmark; the ticker acts
     * only while this is playing.
     */
    private S2FAudioPlayerState state = S2FAudioPlayerState.idle;

    private Boolean requestedPlayNewItem = false;
    private Long requestedPlayNewItemPosition = 0L;

    /**
     * Current or bookmarked item; replaced by play and resumeBookmark, and persistBookmark
     * overwrites its progress with latestTickedProgress before saving it.
     */
    private @Nullable
    S2FAudioPlayerItem playerItem;
    /**
     * Null when no playlist applies (radio, or a cours without a positive parent section id) and
     * until reloadPlaylist's async result arrives; playlistCurrentPosition indexes into it.
     */
    private List<S2FAudioPlayerItem> playlistItems;
    private Integer playlistCurrentPosition = 0;

    /**
     * True only when a radio is started while a bookmark is stored; for a cours it is always
     * false.
     */
    private Boolean _isBookmarkAccessible = false;

    private Thread tickerThread;
    /**
     * Shared by the ticker and the playlist loader to move their work onto the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds last sampled by the ticker for a playing cours; used as the resume point after
     * stop and as the progress written into the saved bookmark.
     */
    private Long latestTickedProgress = 0L;

    public S2FAudioPlayer(Context context) {
        super();
        this.context = context;

        storageManager = StorageManager.getInstance();

        _isRepeatEnabled  = storageManager.isS2FAudioPlayerRepeatEnabled();
        _isAutoPlaylistEnabled = storageManager.isS2FAudioPlayerAutoPlaylistEnabled();

        // FixedTrackSelection keeps the one track chosen and does not adapt between tracks.
        TrackSelection.Factory trackSelectionFactory = new FixedTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
        // ExoPlayer's callbacks below update state for loading and radio readiness and forward
        // errors to listeners.
        exoPlayer.addListener(this);

        // The ticker starts with the player and keeps running until unregisterTicker interrupts
        // it.
        registerTicker();

        // A stored bookmark becomes the current item without starting playback; playResume from
        // idleBookmark replays it from its saved progress.
        playerItem = storageManager.getS2FAudioPlayerBookmark();
        if(playerItem != null) {
            state = S2FAudioPlayerState.idleBookmark;
        }

        firePlayerInfoListener();
    }

    @Override
    protected void finalize() throws Throwable {
        if(exoPlayer != null) {
            exoPlayer.release();
        }

        unregisterTicker();

        super.finalize();
    }

    /**
     * Replaces the current item and prepares ExoPlayer again from scratch: listeners get
     * playerStop, then playerLoad with state loading, then playback is requested. A positive
     * progress seeks to that millisecond position, while null or 0 starts at the beginning. With
     * keepPlaylist false the playlist is rebuilt from the item's parent section; nextItem and
     * previousItem pass true, so the current list and index survive.
     */
    public void play(@NonNull String audioUrl, @Nullable String title, @Nullable String artistName, @NonNull S2FAudioPlayerSourceType type, @Nullable Long itemId, @Nullable Long parentSectionId, @Nullable Long progress, boolean keepPlaylist) {
        // Update S2FAudioPlayerItem
        playerItem = new S2FAudioPlayerItem()
                .setItemId(itemId)
                .setAudioUrl(audioUrl)
                .setAudioTitle(title)
                .setAudioArtist(artistName)
                .setSourceType(type)
                .setParentSectionId(parentSectionId);

        // Update player parameters
        requestedPlayNewItem = true;
        requestedPlayNewItemPosition = progress;

        // Evaluated before this item is ever saved, so any bookmark found belongs to an earlier
        // item.
        _isBookmarkAccessible = (type == S2FAudioPlayerSourceType.radio && storageManager.getS2FAudioPlayerBookmark() != null);

        // Reinitialize playlist position
        if(type == S2FAudioPlayerSourceType.radio) {
            // Radio does not support playlist/autoplay
            playlistItems = null;
            // With the list cleared, isNextItemAvailable and isPreviousItemAvailable both report
            // false.
            playlistCurrentPosition = 0;
        }

        // Notify stop listener
        firePlayerStopListener();

        // Set before exoPlayerPlay so that onLoadingChanged, which only maps a cours in loading or
        // playing, follows the new item; a synchronous failure in exoPlayerPlay replaces it with
        // playError.
        state = S2FAudioPlayerState.loading;
        firePlayerLoadListener();

        firePlayerInfoListener();

        // Start audio player
        exoPlayerPlay(audioUrl);

        // The seek is issued after prepare; null or 0 needs none, since playback starts at the
        // beginning.
        if(progress != null && progress > 0)
        {
            // Bookmark position
            exoPlayer.seekTo(progress);
        }

        requestedPlayNewItem = false;

        if(!keepPlaylist) {
            // Reload playlist
            reloadPlaylist();
        }
    }

    /**
     * Continues according to state. idleBookmark replays the stored item from its saved progress.
     * paused resumes where ExoPlayer is. stopped resumes a cours at latestTickedProgress, or
     * restarts a radio from scratch. Any other state, or a null item, does nothing.
     */
    public void playResume() {
        if(playerItem != null) {
            if(state == S2FAudioPlayerState.idleBookmark && playerItem != null) {
                play(playerItem.getAudioUrl(), playerItem.getAudioTitle(), playerItem.getAudioArtist(), playerItem.getSourceType(), playerItem.getItemId(), playerItem.getParentSectionId(), playerItem.getProgress(), false);
            }
            else if(state == S2FAudioPlayerState.paused) {
                // Resume paused playing
                exoPlayer.setPlayWhenReady(true);
                state = S2FAudioPlayerState.playing;
                firePlayerPlayListener();
            }
            else if(state == S2FAudioPlayerState.stopped) {
                // Stopping a cours only cleared play-when-ready and kept the prepared source, so a
                // seek and a play are enough; after stop(false) latestTickedProgress is 0 and this
                // restarts at the beginning.
                if(playerItem.getSourceType() == S2FAudioPlayerSourceType.cours) {
                    // Seek to the latest ticked progress
                    exoPlayer.seekTo(latestTickedProgress);

                    exoPlayer.setPlayWhenReady(true);
                    state = S2FAudioPlayerState.playing;
                    firePlayerPlayListener();
                }
                else if(playerItem.getSourceType() == S2FAudioPlayerSourceType.radio) {
                    // A stopped radio was halted with exoPlayer.stop(), so it has to be prepared
                    // again through play.
                    play(playerItem, false);
                }
            }
        }
    }

    /**
     * Only playing or loading actually pause. Other states except idle fall through to stop(true);
     * for example, pausing an already paused cours stops it and saves its bookmark.
     */
    public void pause() {
        if(state == S2FAudioPlayerState.playing || state == S2FAudioPlayerState.loading) {
            exoPlayer.setPlayWhenReady(false);
            state = S2FAudioPlayerState.paused;
            firePlayerPauseListener();
        }
        else if(state != S2FAudioPlayerState.idle) {
            stop(true);
        }
    }

    /**
     * An active cours (not idle, idleBookmark or already stopped) gets its bookmark saved and its
     * output halted, and it keeps the prepared source so playResume can seek and continue. A radio
     * in any state is stopped outright in ExoPlayer. Every other case changes nothing and fires no
     * event.
     */
    public void stop(boolean keepPosition) {
        if(state != S2FAudioPlayerState.idle && state != S2FAudioPlayerState.idleBookmark && state != S2FAudioPlayerState.stopped && playerItem != null && playerItem.getSourceType() == S2FAudioPlayerSourceType.cours) {
            if(!keepPosition) {
                latestTickedProgress = 0L;
            }

            // Comes after the reset above, so with keepPosition false the saved bookmark progress
            // is 0.
            persistBookmark();

            exoPlayer.setPlayWhenReady(false);
            state = S2FAudioPlayerState.stopped;
            firePlayerStopListener();
        }
        else if(playerItem != null && playerItem.getSourceType() == S2FAudioPlayerSourceType.radio) {
            exoPlayer.stop();

            state = S2FAudioPlayerState.stopped;
            firePlayerStopListener();
        }
    }

    /**
     * Passes the item's stored progress too, so an item with a positive progress starts at that
     * position.
     */
    public void play(@NonNull S2FAudioPlayerItem item, boolean keepPlaylist) {
        play(item.getAudioUrl(), item.getAudioTitle(), item.getAudioArtist(), item.getSourceType(), item.getItemId(), item.getParentSectionId(), item.getProgress(), keepPlaylist);
    }

    /**
     * Stops the current item and keeps its position, which saves a bookmark when it is an active
     * cours. Then it plays whatever bookmark storage returns and rebuilds the playlist. With no
     * stored bookmark, playerItem becomes null and nothing plays.
     */
    public void resumeBookmark() {
        stop(true);

        playerItem = storageManager.getS2FAudioPlayerBookmark();
        if(playerItem != null) {
            play(playerItem.getAudioUrl(), playerItem.getAudioTitle(), playerItem.getAudioArtist(), playerItem.getSourceType(), playerItem.getItemId(), playerItem.getParentSectionId(), playerItem.getProgress(), false);
        }
    }

    /**
     * Flips and persists the flag, then sends a snapshot so listeners show the new value.
     */
    public void toggleRepeat() {
        setRepeatEnabled(!isRepeatEnabled());
        firePlayerInfoListener();
    }

    public void toggleAutoPlaylist() {
        setAutoPlaylistEnabled(!isAutoPlaylistEnabled());
        firePlayerInfoListener();
    }

    /**
     * Stops the current item and keeps its position. If a later entry exists, it advances the
     * index and plays that entry with keepPlaylist true, so the list is not reloaded. At the end
     * only the stop happens: with three items at index 2, the check 2 < 2 fails.
     */
    public void nextItem() {
        stop(true);

        // Move next within listed items available
        if(isNextItemAvailable()){
            playlistCurrentPosition++;
            play(playlistItems.get(playlistCurrentPosition), true);
        }

        firePlayerInfoListener();
    }

    /**
     * Mirror of nextItem; at index 0 only the stop happens.
     */
    public void previousItem() {
        stop(true);

        // Move previous within listed items available
        if(isPreviousItemAvailable()){
            playlistCurrentPosition--;
            play(playlistItems.get(playlistCurrentPosition), true);
        }

        firePlayerInfoListener();
    }

    /**
     * Specify seek position in seek_time (milliseconds).
     *
     * @param seek_time seek position in milliseconds
     */
    public void setProgress(Long seek_time) {
        // Ignored while idle; in any other state ExoPlayer seeks, but the item's progress is
        // updated only while playing.
        if(state != S2FAudioPlayerState.idle) {
            if(state == S2FAudioPlayerState.playing && playerItem != null) {
                playerItem.setProgress(seek_time);
            }

            exoPlayer.seekTo(seek_time);
        }
    }

    // Getters / Setters

    public boolean isRepeatEnabled() {
        return _isRepeatEnabled;
    }

    /**
     * Persists immediately and does not notify listeners; toggleRepeat sends the snapshot itself.
     */
    public void setRepeatEnabled(boolean val) {
        this._isRepeatEnabled = val;
        storageManager.saveS2FAudioPlayerRepeatEnabled(this._isRepeatEnabled);
    }

    public boolean isAutoPlaylistEnabled() {
        return _isAutoPlaylistEnabled;
    }

    public void setAutoPlaylistEnabled(boolean val) {
        this._isAutoPlaylistEnabled = val;
        storageManager.saveS2FAudioPlayerAutoPlaylistEnabled(this._isAutoPlaylistEnabled);
    }

    public @Nullable S2FAudioPlayerItem getPlayerItem() {
        return playerItem;
    }

    public boolean isBookmarkAccessible() {
        return _isBookmarkAccessible;
    }

    /**
     * Repeat applies only to a cours; the snapshot reports repeat as enabled only when this also
     * holds.
     */
    public boolean isRepeatAccessible() {
        return playerItem != null && playerItem.getSourceType() == S2FAudioPlayerSourceType.cours;
    }

    /**
     * True when an entry follows the current index; for example, size 3 at position 1 gives 1 < 2,
     * true.
     */
    public boolean isNextItemAvailable() {
        return playlistItems != null && playlistItems.size() != 0 && playlistCurrentPosition < playlistItems.size() - 1;
    }

    public boolean isPreviousItemAvailable() {
        return playlistItems != null && playlistItems.size() != 0 && playlistCurrentPosition > 0;
    }

    /**
     * Seeking is offered only for a cours whose state is none of idle, idleBookmark, loading or
     * stopped.
     */
    public boolean isSeekAvailable() {
        return playerItem != null && playerItem.getSourceType() == S2FAudioPlayerSourceType.cours && state != S2FAudioPlayerState.idle && state != S2FAudioPlayerState.idleBookmark && state != S2FAudioPlayerState.loading && state != S2FAudioPlayerState.stopped;
    }

    public S2FAudioPlayerState getState() { return state; }

    // Listeners

    /* Register and unregister listeners */

    public void registerPlayerListener(Listener listener) {
        // Every call, including one for a listener that is already registered, pushes a full
        // snapshot to all listeners, so a newcomer gets the current state at once.
        boolean listenerAlreadyRegistered = false;
        for(Listener checkListener : listeners) {
            if(checkListener == listener) {
                listenerAlreadyRegistered = true;
            }
        }

        if (!listenerAlreadyRegistered) {
            listeners.add(listener);
        }

        firePlayerInfoListener();
    }

    public void unregisterPlayerListener(Listener listener) {
        // Removes by equals; a listener not in the list is ignored.
        listeners.remove(listener);
    }

    /* Fire listeners */

    private void firePlayerStopListener() {
        // The snapshot goes out first so listeners already see the new state when the event
        // arrives; the other fire methods follow the same order.
        firePlayerInfoListener();

        for(Listener listener : listeners) {
            listener.playerStop();
        }
    }

    private void firePlayerLoadListener() {
        firePlayerInfoListener();

        for(Listener listener : listeners) {
            listener.playerLoad();
        }
    }

    /**
     * A duration of 0 or less (unknown) is reported as 0. Repeat is reported enabled only when it
     * is also accessible, so a radio reports false even with repeat saved as on.
     */
    private void firePlayerInfoListener() {
        for(Listener listener : listeners) {
            listener.playerInformations(
                    (playerItem != null) ? playerItem.getAudioTitle() : null,
                    (playerItem != null) ? playerItem.getAudioArtist() : null,
                    exoPlayer.getCurrentPosition(),
                    (exoPlayer.getDuration() > 0) ? exoPlayer.getDuration() : 0L,
                    state,
                    (playerItem != null) ? playerItem.getSourceType() : S2FAudioPlayerSourceType.none,
                    isBookmarkAccessible(),
                    isRepeatAccessible(),
                    isRepeatAccessible() && isRepeatEnabled(),
                    isAutoPlaylistEnabled(),
                    isNextItemAvailable(),
                    isPreviousItemAvailable(),
                    isSeekAvailable()
            );
        }
    }

    private void fireOnPlayErrorListener(String errorMsg) {
        firePlayerInfoListener();
        for(Listener listener : listeners) {
            listener.playerPlayError(errorMsg);
        }
    }

    private void firePlayerPlayListener() {
        firePlayerInfoListener();
        for(Listener listener : listeners) {
            listener.playerPlay();
        }
    }

    private void firePlayerPauseListener() {
        firePlayerInfoListener();
        for(Listener listener : listeners) {
            listener.playerPause();
        }
    }

    private void fireDurationListener() {
        // Saves the bookmark on every call, which means once per ticker second for a playing
        // cours; no snapshot precedes durationInfo.
        persistBookmark();

        for(Listener listener : listeners) {
            listener.durationInfo(exoPlayer.getCurrentPosition(), (exoPlayer.getDuration() > 0) ? exoPlayer.getDuration() : 0L);
        }
    }

    // ExoPlayer control

    private void exoPlayerPlay(@NonNull String audioUrl) {
        // A new data source factory, extractors and media source are built for each play call.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "IslamAuthentique"), bandwidthMeter);

        // Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // A failure thrown here sets playError and reports the exception's class name and message;
        // failures during loading arrive later through onPlayerError.
        try {
            // This is the MediaSource that will actually play
            MediaSource audioSource = new ExtractorMediaSource(Uri.parse(audioUrl),
                    dataSourceFactory, extractorsFactory, null, null);

            // Prepare the player with the audio source
            exoPlayer.setPlayWhenReady(true);
            // Play-when-ready is set before prepare, so playback starts as soon as enough is
            // buffered.
            exoPlayer.prepare(audioSource);
        }
        catch(Exception ex) {
            ex.printStackTrace();
            state = S2FAudioPlayerState.playError;
            fireOnPlayErrorListener(ex.getClass().getSimpleName() + " - " + ex.getMessage());
        }
    }

    // Tools

    private void persistBookmark() {
        // Any progress passed to play or setProgress is replaced here by what the ticker last saw.
        if(playerItem != null) {
            playerItem.setProgress(latestTickedProgress);

            if(playerItem != null) {
                storageManager.saveS2FAudioPlayerBookmark(playerItem);
            }
        }
    }

    private void checkItemPlayFinished() {
        // Only reached from the ticker while a cours is playing. Priority: repeat first, then
        // auto-playlist if a next item exists, otherwise stop with the position reset. An unknown
        // duration is negative and never counts as reached.
        Boolean positionOutOfDuration = exoPlayer.getDuration() >= 0 && exoPlayer.getCurrentPosition() >= exoPlayer.getDuration();
        // For example, a duration of 180000 ms with the position at 180200 ms counts as finished.
        if(positionOutOfDuration) {
            if(isRepeatEnabled()) {
                // Repeat mode
                setProgress(0L);
                // setProgress(0L) above also reset the item's progress, since the state is
                // playing; play-when-ready is requested again so playback continues.
                exoPlayer.setPlayWhenReady(true);
            }
            else if(isNextItemAvailable() && isAutoPlaylistEnabled()) {
                // Playlist mode
                nextItem();
            }
            else {
                // Normal mode
                stop(false);
            }
        }
    }

    /**
     * Clears the list at once, so next and previous are unavailable until the load finishes. Only
     * for a cours with a positive parent section id does it fetch up to 2000 cours of that section
     * and keep those with a non-empty audio URL. If the current item's id is not among them,
     * playlistCurrentPosition keeps its previous value.
     */
    private void reloadPlaylist() {
        playlistItems = null;

        // Set if related to a cours
        if(playerItem != null && playerItem.getSourceType() != null && playerItem.getSourceType() == S2FAudioPlayerSourceType.cours && playerItem.getParentSectionId() != null && playerItem.getParentSectionId() > 0) {
            // Load all cours from the same category and compare on ID
            GetCoursInParentSectionTask getCoursTask = new GetCoursInParentSectionTask(context, playerItem.getParentSectionId());
            getCoursTask.setLimit(2000L);
            getCoursTask.executeAsync(new TaskListener<List<Cours>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinished(final List<Cours> toAddCourses) {
                    // Posted to the main thread, where the ticker's work and the commands run. It
                    // uses whatever playerItem is current then, not the one that started the load.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(toAddCourses != null && playerItem != null) {
                                playlistItems = new ArrayList<S2FAudioPlayerItem>();

                                // Because i counts only added cours, it matches the list index
                                // even when entries are skipped: with A (no URL), B and C, a
                                // current C gets position 1.
                                int i = 0;
                                for(Cours toAddCours : toAddCourses) {
                                    if(toAddCours.getAudio_url() != null && toAddCours.getAudio_url().length() > 0) {
                                        S2FAudioPlayerItem newPlayerItem = new S2FAudioPlayerItem();
                                        newPlayerItem.setParentSectionId(playerItem.getParentSectionId());
                                        newPlayerItem.setAudioUrl(toAddCours.getAudio_url());
                                        newPlayerItem.setAudioTitle(toAddCours.getTitle());
                                        newPlayerItem.setItemId(toAddCours.getId());
                                        newPlayerItem.setSourceType(S2FAudioPlayerSourceType.cours);
                                        playlistItems.add(newPlayerItem);

                                        // Both ids must be non-null; they are compared by their
                                        // int values.
                                        if(toAddCours.getId().intValue() == playerItem.getItemId().intValue()) {
                                            playlistCurrentPosition = i;
                                        }

                                        // Index of the next item within playlistItems
                                        i++;
                                    }
                                }

                                firePlayerInfoListener();
                            }
                        }
                    });
                }

                // A failed or cancelled load leaves playlistItems null.
                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Ticker thread for updating duration for listeners.
     */
    private void registerTicker() {
        // One tick per second for the player's whole lifetime. It acts only for a playing cours,
        // and posts durationInfo and end-of-item handling to the main thread, where commands and
        // ExoPlayer's callbacks run too.
        tickerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(!Thread.interrupted()) {
                    try {
                        Thread.sleep(1000);

                        // Sleep completed, fire listeners
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the main thread when the post runs, so a state change
                                // after the tick is respected.
                                if(getPlayerItem() != null && getPlayerItem().getSourceType() == S2FAudioPlayerSourceType.cours && getState() == S2FAudioPlayerState.playing) {
                                    // Update tick progress
                                    latestTickedProgress = exoPlayer.getCurrentPosition();

                                    // The position is stored first, so the bookmark saved by
                                    // fireDurationListener uses it.
                                    fireDurationListener();

                                    // Check case of finished
                                    checkItemPlayFinished();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Sleeping cleared the interrupt; setting it again ends the loop.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
        tickerThread.start();
    }

    /**
     * Interrupting ends the loop, either through the catch below or through the loop's test.
     */
    private void unregisterTicker() {
        if(tickerThread != null && !tickerThread.isInterrupted()) {
            tickerThread.interrupt();
        }
    }

    /**
     * Listener for exoPlayer events.
     */

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only a cours that is loading or playing maps loading onto its state, so a pause or stop
        // holds. A radio becomes playing in onPlayerStateChanged once ExoPlayer is ready.
        if(playerItem != null) {
            if (playerItem.getSourceType() == S2FAudioPlayerSourceType.cours && (state == S2FAudioPlayerState.loading || state == S2FAudioPlayerState.playing)) {
                state = loading ? S2FAudioPlayerState.loading : S2FAudioPlayerState.playing;
            }

            // A snapshot goes out for any item type, even when the state did not change.
            firePlayerInfoListener();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Set radio state to playing once ready and wanted (avoid play button to be displayed)
        if(playerItem != null && playerItem.getSourceType() == S2FAudioPlayerSourceType.radio && playbackState == ExoPlayer.STATE_READY && playWhenReady) {
            // The only place a radio moves to playing; a cours gets there through
            // onLoadingChanged.
            state = S2FAudioPlayerState.playing;
        }
        firePlayerInfoListener();
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // State is left as it is; only listeners learn of the error, whereas a failure thrown in
        // exoPlayerPlay also sets playError.
        fireOnPlayErrorListener(e.getClass().getSimpleName() + " - " + e.getMessage());
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    /**
     * Listeners for any application component.
     */
    public interface Listener {
        /**
         * Sent once per second for a playing cours; maxDuration is 0 when unknown.
         */
        void durationInfo(Long currentPosition, Long maxDuration);
        /**
         * Full snapshot sent before every event below and on each registration; the booleans
         * mirror the is... methods.
         */
        void playerInformations(@Nullable String title, @Nullable String artistName, Long currentPosition, Long maxDuration, S2FAudioPlayerState state, S2FAudioPlayerSourceType sourceType, Boolean isBookmarkAccessible, Boolean isRepeatAccessible, Boolean isRepeatEnabled, Boolean isAutoPlaylistEnabled, Boolean isNextItemAvailable, Boolean isPreviousItemAvailable, Boolean isSeekAvailable);
        void playerLoad();
        void playerPlay();
        void playerPause();
        void playerStop();
        void playerPlayError(@Nullable String msg);
    }

    /**
     * Formats milliseconds as minutes:seconds, truncating, and does not split out hours: 3725000
     * ms gives 3725 s, 62 minutes and 5 seconds, so "62:05". A null value fails on unboxing.
     */
    public static String timeFormat(Long value) {
        Integer seconds = (int) (value / 1000);
        int minutes = seconds / 60;
        seconds -= (minutes * 60);

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
