// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.trackselection.FixedTrackSelection (not served here): the stand-in player plays the one audio track.
package com.google.android.exoplayer2.trackselection;

public final class FixedTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {
    }
}
