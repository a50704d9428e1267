// Stand-in for ExoPlayer r2.3's com.google.android.exoplayer2.extractor.DefaultExtractorsFactory (not served here): the stand-in reads WAV only (ExtractorMediaSource).
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
