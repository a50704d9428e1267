// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter (not served here): measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
