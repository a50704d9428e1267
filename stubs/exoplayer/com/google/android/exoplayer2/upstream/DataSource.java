// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.upstream.DataSource (not served here): a source of media bytes.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    /** Returns the length of the media in bytes, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    /** Returns the number of bytes read, or -1 at the end of the media. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /** May be called from another thread to abort a blocked read. */
    void close() throws IOException;
}
