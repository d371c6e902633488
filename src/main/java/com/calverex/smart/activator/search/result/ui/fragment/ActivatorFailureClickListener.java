/*
 * Sends a click to one of two static handlers on ActivatorFailureFragment. The action code fixed
 * at construction picks the handler, and the fragment and clicked view are passed on as they are.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.view.View;

public final class ActivatorFailureClickListener implements View.OnClickListener {
    public final int action;
    public final ActivatorFailureFragment fragment;

    public ActivatorFailureClickListener(ActivatorFailureFragment activatorFailureFragment, int action) {
        this.action = action;
        this.fragment = activatorFailureFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivatorFailureFragment.onCloseClicked(this.fragment, view);
                return;
            // Any code other than 0 goes to the active-again handler, so every value leads to one
            // of the two handlers.
            default:
                ActivatorFailureFragment.onActiveAgainClicked(this.fragment, view);
                return;
        }
    }
}
