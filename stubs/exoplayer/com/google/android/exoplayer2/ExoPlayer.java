// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.ExoPlayer (not served here): the player interface, its states and listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface ExoPlayer {

    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest);
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void onLoadingChanged(boolean isLoading);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPlayerError(ExoPlaybackException error);
        void onPositionDiscontinuity();
    }

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(EventListener listener);
    void prepare(MediaSource mediaSource);
    void setPlayWhenReady(boolean playWhenReady);
    void seekTo(long positionMs);
    void stop();
    void release();
    /** The duration in milliseconds, or C.TIME_UNSET (Long.MIN_VALUE + 1) while unknown. */
    long getDuration();
    long getCurrentPosition();
}
