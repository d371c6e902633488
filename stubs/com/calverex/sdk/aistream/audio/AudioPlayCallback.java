// Stands in for the AI stream SDK's audio playback callback: start, finish or error of one play.
package com.calverex.sdk.aistream.audio;

public interface AudioPlayCallback {
    void onPlayStart();

    void onPlayFinish();

    void onPlayError(int errorCode, String errorMessage);
}
