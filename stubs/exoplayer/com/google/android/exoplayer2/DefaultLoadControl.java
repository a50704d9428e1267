// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.DefaultLoadControl (not served here).
package com.google.android.exoplayer2;

public final class DefaultLoadControl implements LoadControl {
}
