// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.ExoPlaybackException (not served here): a playback failure and its cause.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }

    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
