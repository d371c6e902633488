/*
 * Receives a ThingStreamManager.Completion result and hands the error code, together with the
 * captured ThingAiStream and callback, to one static ThingAiStream handler selected by kind. One
 * class thus serves the completions of seven operations: chat break, file send, image upload
 * session, video, text, image and image info. Unlike StreamCompletionAdapter, it carries no stream
 * id.
 */
package com.calverex.sdk.aistream;

import com.calverex.smart.android.aistream.ThingStreamManager;

public final class StreamResultCompletion implements ThingStreamManager.Completion {
    public final int kind;
    public final StreamResultCallback callback;
    public final ThingAiStream stream;

    /**
     * The arguments are the stream, the callback and then the kind; the kind is fixed at
     * construction, so an instance always routes to the same handler.
     */
    public StreamResultCompletion(ThingAiStream thingAiStream, StreamResultCallback streamResultCallback, int i) {
        this.kind = i;
        this.stream = thingAiStream;
        this.callback = streamResultCallback;
    }

    @Override // com.calverex.smart.android.aistream.ThingStreamManager.Completion
    public final void onResult(int errCode) {
        // Kinds 0 to 5 map in turn to the sendChatBreak, sendFile, createUploadImageSession,
        // postVideo, postText and postImage handlers; any other value, not only 6, reaches the
        // postImageInfo handler.
        switch (this.kind) {
            case 0:
                ThingAiStream thingAiStream = this.stream;
                StreamResultCallback streamResultCallback = this.callback;
                ThingAiStream.sendChatBreak$lambda$18$lambda$17(thingAiStream, streamResultCallback, errCode);
                break;
            case 1:
                ThingAiStream thingAiStream2 = this.stream;
                StreamResultCallback streamResultCallback2 = this.callback;
                ThingAiStream.sendFile$lambda$21$lambda$20(thingAiStream2, streamResultCallback2, errCode);
                break;
            case 2:
                ThingAiStream thingAiStream3 = this.stream;
                StreamResultCallback streamResultCallback3 = this.callback;
                ThingAiStream.createUploadImageSession$lambda$24$lambda$23(thingAiStream3, streamResultCallback3, errCode);
                break;
            case 3:
                ThingAiStream thingAiStream4 = this.stream;
                StreamResultCallback streamResultCallback4 = this.callback;
                ThingAiStream.postVideo$lambda$30$lambda$29(thingAiStream4, streamResultCallback4, errCode);
                break;
            case 4:
                ThingAiStream thingAiStream5 = this.stream;
                StreamResultCallback streamResultCallback5 = this.callback;
                ThingAiStream.postText$lambda$32$lambda$31(thingAiStream5, streamResultCallback5, errCode);
                break;
            case 5:
                ThingAiStream thingAiStream6 = this.stream;
                StreamResultCallback streamResultCallback6 = this.callback;
                ThingAiStream.postImage$lambda$27$lambda$26(thingAiStream6, streamResultCallback6, errCode);
                break;
            default:
                ThingAiStream thingAiStream7 = this.stream;
                StreamResultCallback streamResultCallback7 = this.callback;
                ThingAiStream.postImageInfo$lambda$27$lambda$25(thingAiStream7, streamResultCallback7, errCode);
                break;
        }
    }
}
