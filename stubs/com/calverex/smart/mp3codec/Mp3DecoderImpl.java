// Stands in for the maker's native MP3 codec's JNI decoder. No native library is here: initialize
// and destroy succeed, and decoding yields no PCM.
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3DecoderInterface;

public class Mp3DecoderImpl implements ThingMP3DecoderInterface {
    @Override
    public int initialize() {
        return 0;
    }

    @Override
    public DecodeResult decodeData(byte[] data, int length) {
        return null;
    }

    @Override
    public int destroy() {
        return 0;
    }
}
