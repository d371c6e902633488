/*
 * Forwards a view click to one of three static handlers on DelayExecutionSettingDialogFragment,
 * passing the stored fragment and the clicked view. The handler is picked by the action code fixed
 * at construction.
 */
package com.calverex.smart.scene.home.manual;

import android.view.View;

public final class DelayExecutionSettingClickListener implements View.OnClickListener {
    // Selects which fragment handler the click is forwarded to.
    public final int action;
    /**
     * The fragment that each static handler acts on; the listener keeps this reference for as long
     * as the listener itself is held.
     */
    public final DelayExecutionSettingDialogFragment fragment;

    public DelayExecutionSettingClickListener(DelayExecutionSettingDialogFragment delayExecutionSettingDialogFragment, int action) {
        this.action = action;
        this.fragment = delayExecutionSettingDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DelayExecutionSettingDialogFragment.onDismissClick(this.fragment, view);
                return;
            case 1:
                DelayExecutionSettingDialogFragment.onBackClick(this.fragment, view);
                return;
            // Every action other than 0 or 1 reaches the save handler, negative values included;
            // for example, action 2 or action 7 both save.
            default:
                DelayExecutionSettingDialogFragment.onSaveClick(this.fragment, view);
                return;
        }
    }
}
