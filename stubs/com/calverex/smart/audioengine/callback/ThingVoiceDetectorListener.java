// Stands in for the maker's native voice detector listener: captured PCM and voice start/end.
package com.calverex.smart.audioengine.callback;

public interface ThingVoiceDetectorListener {
    void onVoiceData(byte[] voice, int voiceLength, int pcmType);

    void onVoiceDetected();

    void onVoiceEnd();

    void onErrorHappened(int errorCode);
}
