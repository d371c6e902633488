/*
 * Defers one of three calls into a Runnable, so the call can be posted to a handler or thread and
 * run later with the arguments captured here. Two constructors fill the same five fields. The
 * first stores an AiChatActivity, a String and an int, and takes its mode from the caller. The
 * second stores a ViewGroup, a Window and an int, and always sets mode 2.
 */
package com.calverex.sdk.aistream.ai;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.calverex.smart.panel.common.policyAuthorize.PolicyAuthorizeDialog;

public final class AiChatDispatchRunnable implements Runnable {
    private final int mode;
    private final int index;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement that interface, so one
     * field can hold either target.
     */
    private final KeyEvent.Callback target;
    private final Object data;
    private final int extra;

    public AiChatDispatchRunnable(int i, AiChatActivity aiChatActivity, String string2, int n2, int n3) {
        // The last parameter becomes the mode and the one before it becomes extra; swapping them
        // at a call site changes which listener method runs.
        this.mode = n3;
        this.index = i;
        this.target = aiChatActivity;
        this.data = string2;
        this.extra = n2;
    }

    public AiChatDispatchRunnable(ViewGroup helper, int i, Window transitionListener, int n) {
        this.mode = 2;
        this.target = helper;
        this.index = i;
        this.data = transitionListener;
        this.extra = n;
    }

    @Override
    public final void run() {
        // Mode 2, or any value other than 0 or 1, applies the dialog layout; mode 0 falls out of
        // the switch to the connect-state call below.
        switch (this.mode) {
            default: {
                ViewGroup helper = (ViewGroup) this.target;
                Window transitionListener = (Window) this.data;
                int n = this.extra;
                PolicyAuthorizeDialog.applyDialogLayout(helper, this.index, transitionListener, n);
                return;
            }
            case 1: {
                AiChatActivity activity = (AiChatActivity) this.target;
                String detail = (String) this.data;
                int n = this.extra;
                AiChatActivity$aiStreamListener$1.runSessionStateChange(this.index, activity, detail, n);
                return;
            }
            case 0: 
        }
        AiChatActivity activity = (AiChatActivity) this.target;
        String detail = (String) this.data;
        int n = this.extra;
        AiChatActivity$aiStreamListener$1.runConnectStateChange(this.index, activity, detail, n);
    }
}
