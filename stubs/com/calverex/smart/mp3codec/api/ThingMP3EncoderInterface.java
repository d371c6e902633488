// Stands in for the maker's native MP3 encoder API: PCM in, MP3 frames out.
package com.calverex.smart.mp3codec.api;

public interface ThingMP3EncoderInterface {
    int initialize(int sampleRate, int channels, int bitrate);

    byte[] encodeFrame(byte[] pcm, int length);
}
