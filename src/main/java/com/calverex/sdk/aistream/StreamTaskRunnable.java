package com.calverex.sdk.aistream;

/**
 * Carries a result code and stream id to a callback on whatever thread runs it.
 */
public final class StreamTaskRunnable implements Runnable {
    public final int kind;
    public final StreamResultCallback callback;
    public final int code;
    public final String streamId;

    /**
     * This constructor fixes kind at 3, which falls to the default audio-data handler.
     */
    public StreamTaskRunnable(int i, String str, StreamResultCallback streamResultCallback) {
        this.kind = 3;
        this.callback = streamResultCallback;
        this.code = i;
        this.streamId = str;
    }

    public StreamTaskRunnable(int i, String str, StreamResultCallback streamResultCallback, int i2) {
        this.kind = i2;
        this.code = i;
        this.streamId = str;
        this.callback = streamResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 2 go to named handlers; any other value, including 3, goes to
        // dispatchAudioDataResult.
        switch (this.kind) {
            case 0:
                ThingAiStream.notifyAudioResult$lambda$16(this.code, this.streamId, this.callback);
                break;
            case 1:
                ThingAiStream.notifyChatBreakResult$lambda$19(this.code, this.streamId, this.callback);
                break;
            case 2:
                ThingAiStream$startAudioRecording$1.dispatchRecordResult(this.code, this.streamId, this.callback);
                break;
            default:
                ThingAiStream$startAudioRecording$1$onStreamAudioData$1.dispatchAudioDataResult(this.code, this.streamId, this.callback);
                break;
        }
    }
}
