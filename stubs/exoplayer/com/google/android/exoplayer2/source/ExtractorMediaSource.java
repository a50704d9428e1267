// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.source.ExtractorMediaSource (not served here): loads WAV media
// (PCM in a RIFF container) through its DataSource and learns the duration from the header.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.EOFException;
import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    public interface EventListener {
    }

    /** Told by load, on the loading thread. */
    public interface LoadCallback {
        /** The header was read: the duration in milliseconds, or -1 for a stream of unknown length. */
        void onPrepared(long durationMs);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private volatile DataSource dataSource;
    private volatile boolean canceled;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Reads the media to its end on the calling thread; throws if it cannot be read or cancelLoad was called. */
    public void load(LoadCallback callback) throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        dataSource = source;
        try {
            if (canceled) {
                throw new IOException("Canceled");
            }
            source.open(uri);
            byte[] buffer = new byte[8192];
            readFully(source, buffer, 12);
            if (!"RIFF".equals(new String(buffer, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(buffer, 8, 4, "US-ASCII"))) {
                throw new IOException("None of the available extractors could read the stream.");
            }
            long byteRate = 0;
            long dataSize;
            while (true) {
                readFully(source, buffer, 8);
                String chunkId = new String(buffer, 0, 4, "US-ASCII");
                long chunkSize = littleEndianInt(buffer, 4);
                if (chunkId.equals("data")) {
                    dataSize = chunkSize;
                    break;
                }
                if (chunkSize > buffer.length) {
                    throw new IOException("Unsupported WAV chunk " + chunkId);
                }
                readFully(source, buffer, (int) (chunkSize + (chunkSize & 1)));
                if (chunkId.equals("fmt ")) {
                    byteRate = littleEndianInt(buffer, 8);
                }
            }
            if (byteRate <= 0) {
                throw new IOException("WAV without format chunk");
            }
            // A live stream writes 0 or 0xFFFFFFFF as its data size.
            callback.onPrepared(dataSize == 0 || dataSize == 0xFFFFFFFFL ? -1 : dataSize * 1000 / byteRate);
            while (source.read(buffer, 0, buffer.length) != -1) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
            }
        } finally {
            source.close();
        }
    }

    /** Aborts load from any thread. */
    public void cancelLoad() throws IOException {
        canceled = true;
        DataSource source = dataSource;
        if (source != null) {
            source.close();
        }
    }

    private static void readFully(DataSource source, byte[] buffer, int length) throws IOException {
        int done = 0;
        while (done < length) {
            int read = source.read(buffer, done, length - done);
            if (read == -1) {
                throw new EOFException("Truncated WAV header");
            }
            done += read;
        }
    }

    private static long littleEndianInt(byte[] b, int offset) {
        return (b[offset] & 0xFFL) | (b[offset + 1] & 0xFFL) << 8 | (b[offset + 2] & 0xFFL) << 16 | (b[offset + 3] & 0xFFL) << 24;
    }
}
