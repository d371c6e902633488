// Stands in for the maker's native player pull callback: fills the buffer with PCM and returns the byte count.
package com.calverex.smart.audioengine.callback;

import java.nio.ByteBuffer;

public interface ThingPlayerListener {
    int onGetPlayerAudioData(ByteBuffer playAudio, int dataLen);
}
