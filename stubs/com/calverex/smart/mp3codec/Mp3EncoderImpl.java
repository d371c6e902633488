// Stands in for the maker's native MP3 codec's JNI encoder. No native library is here: initialize
// succeeds, and encoding yields no MP3 data.
package com.calverex.smart.mp3codec;

import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;

public class Mp3EncoderImpl implements ThingMP3EncoderInterface {
    @Override
    public int initialize(int sampleRate, int channels, int bitrate) {
        return 0;
    }

    @Override
    public byte[] encodeFrame(byte[] pcm, int length) {
        return null;
    }
}
