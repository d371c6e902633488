/*
 * Carries an activity and a string to one of two calls: type 0 passes the text to applyText, and
 * every other type reports it through runConnectError.
 */
package com.calverex.sdk.aistream.ai;

public final class AiChatRunnable
implements Runnable {
    private final int type;
    private final AiChatActivity activity;
    private final String text;

    public AiChatRunnable(AiChatActivity aiChatActivity, int n2, String string2) {
        this.type = n2;
        this.activity = aiChatActivity;
        this.text = string2;
    }

    public final void run() {
        switch (this.type) {
            default: {
                AiChatActivity$connectToAiStream$1.runConnectError(this.activity, this.text);
                return;
            }
            case 0: 
        }
        AiChatActivity.applyText(this.activity, this.text);
    }
}
