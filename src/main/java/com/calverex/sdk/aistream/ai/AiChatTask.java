/*
 * Runs one of four no-argument actions on an AiChatActivity, chosen by type: 0 refreshes the view
 * state, 1 resets it, 2 runs the recording-failure cleanup, and any other value resets the
 * recording UI.
 */
package com.calverex.sdk.aistream.ai;

public final class AiChatTask implements Runnable {
    private final int type;
    private final AiChatActivity activity;

    public AiChatTask(AiChatActivity aiChatActivity, int n2) {
        this.type = n2;
        this.activity = aiChatActivity;
    }

    public final void run() {
        // Negative values and values above 3 all reach runRecordingUiReset after the switch.
        switch (this.type) {
            case 0: {
                AiChatActivity.refreshViewState(this.activity);
                return;
            }
            case 1: {
                AiChatActivity.resetViewState(this.activity);
                return;
            }
            case 2: {
                AiChatActivity$proceedWithAudioRecordingInternal$1$onSuccess$1.runRecordingFailureCleanup(this.activity);
                return;
            }
            default: 
        }
        AiChatActivity$startAudioRecordingFlow$1.runRecordingUiReset(this.activity);
    }
}
