/*
 * Dispatches clicks in the subscribe service dialog to static handlers on
 * SubscribeServiceDialogFragment, passing the clicked view along. The type code set at
 * construction picks the handler.
 */
package com.calverex.smart.message.base.activity.remind.dialog;

import android.view.View;

public final class SubscribeServiceClickListener implements View.OnClickListener {
    public final int type;
    public final SubscribeServiceDialogFragment fragment;

    public SubscribeServiceClickListener(SubscribeServiceDialogFragment subscribeServiceDialogFragment, int i) {
        this.type = i;
        this.fragment = subscribeServiceDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 subscribes and 1 handles the root view; any other value finishes.
        switch (this.type) {
            case 0:
                SubscribeServiceDialogFragment.onSubscribeClick(this.fragment, view);
                return;
            case 1:
                SubscribeServiceDialogFragment.onRootClick(this.fragment, view);
                return;
            default:
                SubscribeServiceDialogFragment.onFinishClick(this.fragment, view);
                return;
        }
    }
}
