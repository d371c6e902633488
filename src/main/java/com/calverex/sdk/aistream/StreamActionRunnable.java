/*
 * A Runnable that, when run, calls one of eight static ThingAiStream handlers chosen by kind and
 * passes it the stored code and callback. One class can thus stand in for several dispatch and
 * notify calls.
 */
package com.calverex.sdk.aistream;

public final class StreamActionRunnable implements Runnable {
    public final int kind;
    public final StreamResultCallback callback;
    public final int code;

    /**
     * The first int is the code and the last is the kind, so the argument order matters; any kind
     * outside 0 to 6 runs the dispatchTextResult handler.
     */
    public StreamActionRunnable(int i, StreamResultCallback streamResultCallback, int i2) {
        this.kind = i2;
        this.code = i;
        this.callback = streamResultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ThingAiStream.dispatchFileResult$lambda$2$lambda$1(this.code, this.callback);
                break;
            case 1:
                ThingAiStream.notifyAudioResult$lambda$13(this.code, this.callback);
                break;
            case 2:
                ThingAiStream.dispatchChatBreakResult$lambda$15$lambda$14(this.code, this.callback);
                break;
            case 3:
                ThingAiStream.notifyTextResult$lambda$28(this.code, this.callback);
                break;
            case 4:
                ThingAiStream.dispatchChatBreakResult$lambda$0(this.code, this.callback);
                break;
            case 5:
                ThingAiStream.dispatchImageResult$lambda$11$lambda$10(this.code, this.callback);
                break;
            case 6:
                ThingAiStream.dispatchVideoResult$lambda$5$lambda$4(this.code, this.callback);
                break;
            default:
                ThingAiStream.dispatchTextResult$lambda$7$lambda$6(this.code, this.callback);
                break;
        }
    }
}
