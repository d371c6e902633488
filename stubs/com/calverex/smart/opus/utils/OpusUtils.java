// Stands in for the maker's native Opus encoder. There is no native codec here: no encoder is created
// (handle 0), so callers fall back to PCM.
package com.calverex.smart.opus.utils;

public final class OpusUtils {
    private static final OpusUtils INSTANCE = new OpusUtils();

    public static OpusUtils getInstant() {
        return INSTANCE;
    }

    public long createEncoderRate(int sampleRate, int channels, int bitrate, int complexity, int application) {
        return 0L;
    }

    public int encode(long handle, short[] pcm, int offset, byte[] out) {
        return -1;
    }

    public void destroyEncoder(long handle) {
    }
}
