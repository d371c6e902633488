/*
 * Forwards clicks in a condition device dialog to one of four static handlers on
 * ConditionDeviceDialogFragment. The handler is picked by a type code fixed when the listener is
 * built, and the stored fragment is passed along with the clicked view.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

public final class ConditionDeviceDialogClickListener implements View.OnClickListener {
    /**
     * Type code: 0 calls close, 1 device and 2 group. Every other value, negative ones included,
     * calls confirm.
     */
    public final int type;
    public final ConditionDeviceDialogFragment target;

    public ConditionDeviceDialogClickListener(ConditionDeviceDialogFragment conditionDeviceDialogFragment, int type) {
        this.type = type;
        this.target = conditionDeviceDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ConditionDeviceDialogFragment.onCloseClick(this.target, view);
                return;
            case 1:
                ConditionDeviceDialogFragment.onDeviceClick(this.target, view);
                return;
            case 2:
                ConditionDeviceDialogFragment.onGroupClick(this.target, view);
                return;
            default:
                ConditionDeviceDialogFragment.onConfirmClick(this.target, view);
                return;
        }
    }
}
