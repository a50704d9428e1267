// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.trackselection.TrackSelectionArray (not served here): only the type named by ExoPlayer.EventListener.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
