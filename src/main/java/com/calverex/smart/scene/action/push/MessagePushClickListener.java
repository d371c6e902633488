/*
 * Routes a click on a view to one of two MessagePushActivity handlers, chosen by an integer fixed
 * when the listener is built.
 */
package com.calverex.smart.scene.action.push;

import android.view.View;

/** Click listener that dispatches to a MessagePushActivity handler chosen by selector. */
public final class MessagePushClickListener implements View.OnClickListener {
    public final int selector;
    public final MessagePushActivity pushActivity;

    public MessagePushClickListener(MessagePushActivity messagePushActivity, int i) {
        this.selector = i;
        this.pushActivity = messagePushActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special and calls onBackClick. Any other value, such as 1 or -3, falls to the
        // default branch and calls onSaveClick.
        switch (this.selector) {
            case 0:
                this.pushActivity.onBackClick(view);
                return;
            default:
                this.pushActivity.onSaveClick(view);
                return;
        }
    }
}
