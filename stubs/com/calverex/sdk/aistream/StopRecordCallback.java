// Stands in for the AI stream SDK's stop-recording callback: the saved file (or null) and its audio format.
package com.calverex.sdk.aistream;

public interface StopRecordCallback {
    void onSuccess(String filePath, int codec, int sampleRate, int bitDepth, int channels);

    void onError(int errorCode, String errorMessage);
}
