/*
 * A Runnable that forwards a result code, a stream id and a callback to one of four static
 * handlers chosen by kind. The handlers cover audio results, chat break results, recording results
 * and audio data results.
 */
package com.calverex.sdk.aistream;

public final class StreamTaskRunnable implements Runnable {
    public final int kind;
    public final StreamResultCallback callback;
    public final int code;
    public final String streamId;

    public StreamTaskRunnable(int code, String streamId, StreamResultCallback callback) {
        // With no kind given, the value is 3, which falls to the default branch and so calls
        // dispatchAudioDataResult.
        this.kind = 3;
        this.callback = callback;
        this.code = code;
        this.streamId = streamId;
    }

    /**
     * The argument order here is code, stream id, callback and kind; any kind above 3 behaves like
     * 3.
     */
    public StreamTaskRunnable(int code, String streamId, StreamResultCallback callback, int kind) {
        this.kind = kind;
        this.code = code;
        this.streamId = streamId;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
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
