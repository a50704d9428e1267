// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.trackselection.TrackSelection (not served here).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
