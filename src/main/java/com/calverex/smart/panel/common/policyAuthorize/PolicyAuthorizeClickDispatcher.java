/*
 * Routes button clicks in the policy authorization dialog to its static close or continue handler.
 */
package com.calverex.smart.panel.common.policyAuthorize;

import android.view.View;

/**
 * Shared click listener; kind selects which handler runs.
 */
public final class PolicyAuthorizeClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final PolicyAuthorizeDialog dialog;

    public PolicyAuthorizeClickDispatcher(PolicyAuthorizeDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 closes; any other value, including an unexpected one, takes the continue path.
        if (kind == 0) {
            PolicyAuthorizeDialog.handleCloseClick(dialog, view);
        } else {
            PolicyAuthorizeDialog.handleContinueClick(dialog, view);
        }
    }
}
