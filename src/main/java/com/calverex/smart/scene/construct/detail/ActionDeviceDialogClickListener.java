/*
 * Routes clicks from views in an action device dialog to one of four static handlers on
 * ActionDeviceDialogFragment. The handler is picked by a type code fixed at construction, so one
 * listener class serves several buttons.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class ActionDeviceDialogClickListener implements View.OnClickListener {
    /**
     * Type code: 0 calls close, 1 device and 2 group. Any other value, including a negative one,
     * falls to confirm.
     */
    public final int type;
    public final ActionDeviceDialogFragment target;

    public ActionDeviceDialogClickListener(ActionDeviceDialogFragment actionDeviceDialogFragment, int type) {
        this.type = type;
        this.target = actionDeviceDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActionDeviceDialogFragment.onCloseClick(this.target, view);
                return;
            case 1:
                ActionDeviceDialogFragment.onDeviceClick(this.target, view);
                return;
            case 2:
                ActionDeviceDialogFragment.onGroupClick(this.target, view);
                return;
            default:
                ActionDeviceDialogFragment.onConfirmClick(this.target, view);
                return;
        }
    }
}
