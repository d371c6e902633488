package com.calverex.sdk.aistream;

import com.calverex.smart.android.aistream.ThingStreamManager;

/**
 * One Completion type serves two calls; kind, fixed at construction, picks the handler.
 */
public final class StreamCompletionAdapter implements ThingStreamManager.Completion {
    public final int kind;
    public final StreamResultCallback callback;
    public final String streamId;
    public final ThingAiStream stream;

    public StreamCompletionAdapter(ThingAiStream thingAiStream, String str, StreamResultCallback streamResultCallback, int i) {
        this.kind = i;
        this.stream = thingAiStream;
        this.streamId = str;
        this.callback = streamResultCallback;
    }

    @Override // com.calverex.smart.android.aistream.ThingStreamManager.Completion
    public final void onResult(int errCode) {
        // Kind 0 routes to the endEvent handler; any other value goes to the closeSession handler.
        switch (this.kind) {
            case 0:
                ThingAiStream thingAiStream = this.stream;
                String str = this.streamId;
                StreamResultCallback streamResultCallback = this.callback;
                // Stream, stream id and callback are passed through unchanged, with errCode last.
                ThingAiStream.endEvent$lambda$5$lambda$4(thingAiStream, str, streamResultCallback, errCode);
                break;
            default:
                ThingAiStream thingAiStream2 = this.stream;
                String str2 = this.streamId;
                StreamResultCallback streamResultCallback2 = this.callback;
                ThingAiStream.closeSession$lambda$7$lambda$6(thingAiStream2, str2, streamResultCallback2, errCode);
                break;
        }
    }
}
