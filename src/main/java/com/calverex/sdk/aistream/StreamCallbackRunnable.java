/*
 * A Runnable that forwards only its callback to one of three static handlers picked by kind: 0
 * goes to the notifyImageCompressFailed handler, 1 to the initAudioRecorder one, and any other
 * value to the onStreamAudioData one.
 */
package com.calverex.sdk.aistream;

public final class StreamCallbackRunnable implements Runnable {
    public final int kind;
    public final StreamResultCallback callback;

    public StreamCallbackRunnable(int i, StreamResultCallback streamResultCallback) {
        this.kind = i;
        this.callback = streamResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ThingAiStream.notifyImageCompressFailed$lambda$34(this.callback);
                break;
            case 1:
                ThingAiStream$initAudioRecorder$1.initAudioRecorder$lambda$4(this.callback);
                break;
            default:
                ThingAiStream$startAudioRecording$1$onStreamAudioData$1.onStreamAudioData$lambda$3(this.callback);
                break;
        }
    }
}
