// Stands in for the AI stream SDK's adapter that reports a stop result to a plain result callback.
package com.calverex.sdk.aistream;

public class StopRecordCallbackAdapter implements StopRecordCallback {
    private final StreamResultCallback callback;

    public StopRecordCallbackAdapter(StreamResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String filePath, int codec, int sampleRate, int bitDepth, int channels) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
