/*
 * One dismiss listener for seven unrelated dialog owners. The case id sets the type that target is
 * cast to when the dialog is dismissed, so a wrong pairing throws ClassCastException then, not at
 * construction. Ids 0 to 3 and 5 give the target and the dialog to that owner's static handler.
 * Any id outside 0 to 5 goes to the time picker dialog.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.content.DialogInterface;

import com.calverex.smart.activator.device.guide.viewmodel.RouterActivateViewModel;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.timepicker.ThingCommonTimePickerDialog;
import com.tuya.appsdk.sample.ui.NotificationPermissionReminder;

// The type of target depends on the case id given at construction
public final class MultiTargetDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int caseId;
    public final Object target;

    public MultiTargetDialogDismissListener(Object obj, int constructorId) {
        this.caseId = constructorId;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.caseId) {
            case 0:
                HomeWifiChooseFragment.onWifiTipDialogDismiss((HomeWifiChooseFragment) this.target, dialogInterface);
                return;
            case 1:
                HotspotConnectFragment.onBlueDialogDismiss((HotspotConnectFragment) this.target, dialogInterface);
                return;
            case 2:
                WifiInputFragment.onWifiTipDialogDismissed((WifiInputFragment) this.target, dialogInterface);
                return;
            case 3:
                RouterActivateViewModel.onLoadingDismissed((RouterActivateViewModel) this.target, dialogInterface);
                return;
            case 4:
                // Id 4 calls no handler: it clears the reminder's dialog reference and showing
                // flag in place and ignores the dialog passed in.
                NotificationPermissionReminder reminder = (NotificationPermissionReminder) this.target;
                reminder.dialog = null;
                reminder.dialogShowing = false;
                return;
            case 5:
                ThingCommonDialog.onDialogDismiss((ThingCommonDialog) this.target, dialogInterface);
                return;
            default:
                ThingCommonTimePickerDialog.onDialogDismiss((ThingCommonTimePickerDialog) this.target, dialogInterface);
                return;
        }
    }
}
