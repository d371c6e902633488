/*
 * Handles the dialog clicks for managing device-share members and accepting share invites. Kind 0
 * handles the member's action list: position 0 updates the deadline directly, position 1 opens a
 * date picker for a new expiry, and position 2 opens a removal confirmation. Kind 1 is that
 * confirmation's positive button and removes the member. Any other kind accepts an invite code.
 * Kind decides how owner and payload are cast.
 */
package com.tuya.appsdk.sample.sharing;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sytanix.R;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.sharedevice.sdk.IThingDeviceShareManager;
import com.tuya.appsdk.sample.main.MainSampleListActivity;

import java.io.Serializable;
import java.util.Calendar;

public final class ShareMembersDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity owner;
    public final Serializable payload;

    public ShareMembersDialogListener(AppCompatActivity appCompatActivity, Serializable serializable, int i) {
        this.kind = i;
        this.owner = appCompatActivity;
        this.payload = serializable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                DeviceShareMembersActivity activity = (DeviceShareMembersActivity) this.owner;
                SharedUserInfoExtBean member = (SharedUserInfoExtBean) this.payload;
                // i is the position of the tapped item in the action list. A position other than
                // 0, 1 or 2 does nothing.
                if (i == 0) {
                    ((IDeviceShareManager) activity.shareManager.getValue())
                            .updateSharedDeadline(member.id, activity.deviceId.getValue(), 1, 0, 0L,
                                    new UpdateValidityCallback(activity));
                } else if (i == 1) {
                    Calendar calendar = Calendar.getInstance();
                    Long endTime = member.endTime;
                    long time;
                    // The picker opens on the stored expiry only while that expiry is still in the
                    // future. A null or past endTime falls back to now plus 2,592,000,000 ms,
                    // which is 30 × 86,400,000 ms.
                    if (endTime != null && endTime.longValue() > System.currentTimeMillis()) {
                        time = endTime;
                    } else {
                        // default to 30 days from now
                        time = System.currentTimeMillis() + 2592000000L;
                    }
                    calendar.setTimeInMillis(time);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                            new ExpiryDatePickerListener(activity, member),
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Setting the minimum date to now blocks the user from picking a date in the
                    // past.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } else if (i == 2) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                    builder.setTitle(R.string.device_share_remove_title);
                    builder.setMessage(activity.getString(R.string.device_share_remove_message,
                            activity.displayName(member)));
                    // The cancel button has no listener and only dismisses the dialog. The confirm
                    // button reuses this class with kind 1 and the same member, so removal happens
                    // only after the user confirms.
                    builder.setNegativeButton(R.string.common_cancel, null)
                            .setPositiveButton(R.string.device_share_remove, new ShareMembersDialogListener(activity, member, 1))
                            .show();
                }
                return;
            }
            case 1: {
                DeviceShareMembersActivity activity = (DeviceShareMembersActivity) this.owner;
                SharedUserInfoExtBean member = (SharedUserInfoExtBean) this.payload;
                ((IThingDeviceShareManager) activity.thingShareManager.getValue())
                        .removeReceiver(member.id, activity.deviceId.getValue(), 1,
                                new RemoveMemberCallback(activity));
                return;
            }
            default:
                // The invite in progress is released only after acceptShareCode returns; if that call
                // throws, it stays set.
                DeviceShareInviteCoordinator.acceptShareCode((MainSampleListActivity) this.owner, (String) this.payload);
                DeviceShareInviteCoordinator.INSTANCE.setActiveInviteCode(null);
                return;
        }
    }
}
