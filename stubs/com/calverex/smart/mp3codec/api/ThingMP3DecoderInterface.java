// Stands in for the maker's native MP3 decoder.
package com.calverex.smart.mp3codec.api;

public interface ThingMP3DecoderInterface {
    final class DecodeResult {
        public byte[] packetData;
    }

    int initialize();

    DecodeResult decodeData(byte[] data, int length);

    int destroy();
}
