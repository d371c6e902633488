/*
 * Adapts a ThingStreamManager.Completion result to a static ThingAiStream handler, passing on the
 * stream, the stream id, the callback and the reported error code.
 */
package com.calverex.sdk.aistream;

import com.calverex.smart.android.aistream.ThingStreamManager;

public final class StreamCompletionAdapter implements ThingStreamManager.Completion {
    public final int kind;
    public final StreamResultCallback callback;
    public final String streamId;
    public final ThingAiStream stream;

    public StreamCompletionAdapter(ThingAiStream stream, String streamId, StreamResultCallback callback, int kind) {
        this.kind = kind;
        this.stream = stream;
        this.streamId = streamId;
        this.callback = callback;
    }

    @Override // com.calverex.smart.android.aistream.ThingStreamManager.Completion
    public final void onResult(int errCode) {
        // Kind 0 routes to the endEvent handler; every other value routes to the closeSession
        // handler.
        switch (this.kind) {
            case 0:
                ThingAiStream.endEvent$lambda$5$lambda$4(this.stream, this.streamId, this.callback, errCode);
                break;
            default:
                ThingAiStream.closeSession$lambda$7$lambda$6(this.stream, this.streamId, this.callback, errCode);
                break;
        }
    }
}
