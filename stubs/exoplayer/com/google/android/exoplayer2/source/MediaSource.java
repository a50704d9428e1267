// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.source.MediaSource (not served here).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
