/*
 * Routes a view click to one of two static MessageFragment handlers, chosen by an integer fixed at
 * construction.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.View;

public final class MessageFragmentClickListener implements View.OnClickListener {
    public final int type;
    public final MessageFragment fragment;

    public MessageFragmentClickListener(MessageFragment messageFragment, int n) {
        this.type = n;
        this.fragment = messageFragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 means delete, and any other value, such as 1, means read.
        if (this.type != 0) {
            MessageFragment.onReadClick(this.fragment, view);
            return;
        }
        MessageFragment.onDeleteClick(this.fragment, view);
    }
}
