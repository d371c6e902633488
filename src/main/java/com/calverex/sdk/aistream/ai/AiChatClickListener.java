/*
 * Routes a view click to one of three static handlers on AiChatActivity, chosen by the mode fixed
 * at construction, so one listener class can serve several different views.
 */
package com.calverex.sdk.aistream.ai;

import android.view.View;

public final class AiChatClickListener implements View.OnClickListener {
    private final int mode;
    private final AiChatActivity activity;

    public AiChatClickListener(AiChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Modes 0 and 1 have their own handlers; 2, or any other value, leaves the switch and
        // reaches handleIconClick.
        switch (this.mode) {
            case 0: {
                AiChatActivity.handleViewClick(this.activity, view);
                return;
            }
            case 1: {
                AiChatActivity.handleButtonClick(this.activity, view);
                return;
            }
            default: 
        }
        AiChatActivity.handleIconClick(this.activity, view);
    }
}
