// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.LoadControl (not served here): buffering policy, not used by the stand-in player.
package com.google.android.exoplayer2;

public interface LoadControl {
}
