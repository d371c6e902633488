// Stands in for the maker's native MP3 codec. There is no native decoder here: decoding yields no PCM.
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;

public final class ThingMP3CodecManager {
    private ThingMP3CodecManager() {
    }

    public static void init() {
    }

    public static ThingMP3DecoderInterface createMP3Decoder() {
        return new ThingMP3DecoderInterface() {
            @Override public int initialize() { return 0; }
            @Override public DecodeResult decodeData(byte[] data, int length) { return null; }
            @Override public int destroy() { return 0; }
        };
    }
}
