/*
 * Dispatches clicks inside the reminder time dialog to static handlers on
 * RemindTimeDialogFragment, using the type code fixed at construction to decide which handler a
 * view gets.
 */
package com.calverex.smart.message.base.activity.remind.dialog;

import android.view.View;

public final class RemindTimeClickListener implements View.OnClickListener {
    public final int type;
    public final RemindTimeDialogFragment fragment;

    public RemindTimeClickListener(RemindTimeDialogFragment remindTimeDialogFragment, int i) {
        this.type = i;
        this.fragment = remindTimeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the root view and 1 is cancel; every other value falls through to save.
        switch (this.type) {
            case 0:
                RemindTimeDialogFragment.onRootClick(this.fragment, view);
                return;
            case 1:
                RemindTimeDialogFragment.onCancelClick(this.fragment, view);
                return;
            default:
                RemindTimeDialogFragment.onSaveClick(this.fragment, view);
                return;
        }
    }
}
