/*
 * Wraps one of two AiChatActivity callbacks as a Function0: mode 0 runs runImageReady, and any
 * other mode runs onRecordingDiscarded. invoke() returns whatever that call returns.
 */
package com.calverex.sdk.aistream.ai;

import kotlin.jvm.functions.Function0;

public final class AiChatResultSupplier
implements Function0 {
    private final int mode;
    private final AiChatActivity activity;

    public AiChatResultSupplier(AiChatActivity aiChatActivity, int n2) {
        this.mode = n2;
        this.activity = aiChatActivity;
    }

    public final Object invoke() {
        switch (this.mode) {
            default: {
                return AiChatActivity$stopAndFinalizeAudioRecording$2.onRecordingDiscarded(this.activity);
            }
            case 0: 
        }
        return AiChatActivity$handleImageSelectionResult$1.runImageReady(this.activity);
    }
}
