// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.SimpleExoPlayer (not served here): no renderer. prepare() loads the
// media off the calling thread; once its header is read the player is ready and, while playWhenReady, the position follows
// SystemClock.elapsedRealtime() up to the duration, where the player ends. Listener calls go to the creating thread's Looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs its state changes under the instance lock and posts every listener call to the handler;
 * each load carries the generation it began in, so a loader thread that outlives a later
 * cancelLoad is ignored, and a delayed endRunnable, rescheduled whenever the position, state or
 * play flag changes, moves the player to ended. Unlike the real player, it never calls
 * onTimelineChanged, onTracksChanged or onPositionDiscontinuity.
 */
public class SimpleExoPlayer implements ExoPlayer {

    /** C.TIME_UNSET in the real library. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    private ExtractorMediaSource source;
    /** Bumped on every prepare, stop and release so that a superseded load reports nothing. */
    private int loadGeneration;
    private boolean loading;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long durationMs = TIME_UNSET;
    /** The position is positionMs at clockMs, plus the time elapsed since while it advances. */
    private long positionMs;
    private long clockMs;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (SimpleExoPlayer.this) {
                if (!isAdvancing()) {
                    return;
                }
                if (getCurrentPosition() < durationMs) {
                    scheduleEnd();
                    return;
                }
                setPosition(durationMs);
                playbackState = STATE_ENDED;
                notifyStateChanged();
            }
        }
    };

    SimpleExoPlayer() {
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        // A listener added twice is called twice here, whereas the real player keeps its listeners
        // in a set.
        listeners.add(listener);
    }

    @Override
    public synchronized void prepare(MediaSource mediaSource) {
        cancelLoad();
        // Any MediaSource other than ExtractorMediaSource fails this cast with ClassCastException,
        // whereas the real player accepts any MediaSource.
        final ExtractorMediaSource newSource = (ExtractorMediaSource) mediaSource;
        final int generation = loadGeneration;
        source = newSource;
        durationMs = TIME_UNSET;
        setPosition(0);
        playbackState = STATE_BUFFERING;
        setLoading(true);
        notifyStateChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IOException error = null;
                try {
                    newSource.load(new ExtractorMediaSource.LoadCallback() {
                        @Override
                        public void onPrepared(long duration) {
                            onSourcePrepared(generation, duration);
                        }
                    });
                } catch (IOException e) {
                    error = e;
                }
                onLoadFinished(generation, error);
            }
        }, "ExoPlayer stand-in loader").start();
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            setPosition(getCurrentPosition());
            this.playWhenReady = playWhenReady;
            scheduleEnd();
            notifyStateChanged();
        }
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        setPosition(durationMs == TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, durationMs)));
        if (playbackState == STATE_ENDED) {
            playbackState = STATE_READY;
            notifyStateChanged();
        }
        scheduleEnd();
    }

    @Override
    public synchronized void stop() {
        cancelLoad();
        setLoading(false);
        setPosition(getCurrentPosition());
        durationMs = TIME_UNSET;
        if (playbackState != STATE_IDLE) {
            playbackState = STATE_IDLE;
            notifyStateChanged();
        }
    }

    @Override
    public synchronized void release() {
        stop();
        listeners.clear();
    }

    @Override
    public synchronized long getDuration() {
        return durationMs;
    }

    @Override
    public synchronized long getCurrentPosition() {
        long position = isAdvancing() ? positionMs + SystemClock.elapsedRealtime() - clockMs : positionMs;
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    private synchronized void onSourcePrepared(int generation, long duration) {
        if (generation != loadGeneration) {
            return;
        }
        if (duration >= 0) {
            durationMs = duration;
            positionMs = Math.min(positionMs, duration);
        }
        clockMs = SystemClock.elapsedRealtime();
        playbackState = STATE_READY;
        scheduleEnd();
        notifyStateChanged();
    }

    private synchronized void onLoadFinished(int generation, final IOException error) {
        if (generation != loadGeneration) {
            return;
        }
        if (error == null) {
            setLoading(false);
            return;
        }
        // As the real player: the error first, then loading stops and the player goes idle.
        setPosition(getCurrentPosition());
        handler.removeCallbacks(endRunnable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerError(ExoPlaybackException.createForSource(error));
                }
            }
        });
        setLoading(false);
        playbackState = STATE_IDLE;
        notifyStateChanged();
    }

    private void cancelLoad() {
        loadGeneration++;
        handler.removeCallbacks(endRunnable);
        if (source != null) {
            try {
                source.cancelLoad();
            } catch (IOException ignored) {
            }
            source = null;
        }
    }

    private boolean isAdvancing() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void setPosition(long position) {
        positionMs = position;
        clockMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (isAdvancing() && durationMs != TIME_UNSET) {
            handler.postDelayed(endRunnable, durationMs - getCurrentPosition());
        }
    }

    private void setLoading(final boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onLoadingChanged(loading);
                    }
                }
            });
        }
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int playbackState = this.playbackState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
            }
        });
    }
}
