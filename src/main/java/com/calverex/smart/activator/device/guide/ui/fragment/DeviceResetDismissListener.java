/*
 * Dismiss listener for two unrelated screens, chosen by case id. Id 0 calls the device reset
 * fragment's onEzTipsDismiss, and any other id calls the effective period picker's dismiss
 * handler. Each handler gets only the dismissed dialog and no owning object.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.DialogInterface;

import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;

public final class DeviceResetDismissListener implements DialogInterface.OnDismissListener {
    public final int caseId;

    public DeviceResetDismissListener(int constructorId) {
        this.caseId = constructorId;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                DeviceResetFragment.onEzTipsDismiss(dialogInterface);
                return;
            default:
                EffectivePeriodActivity.onPickerDismissed(dialogInterface);
                return;
        }
    }
}
