/*
 * Handles the positive button of the share-link dialog. It parses the typed count and checks it
 * against the activity's remaining share allowance. If the count passes, it asks the device share
 * manager to create a share link, and the result goes to a ShareLinkResultListener. The activity's
 * linkCreating flag is shared state that keeps a second click from starting another request while
 * it is set.
 */
package com.tuya.appsdk.sample.sharing;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.sytanix.R;
import com.calverex.smart.device.share.IDeviceShareManager;

import kotlin.text.StringsKt;

public final class EmailSupportClickListener implements View.OnClickListener {
    public final TextInputEditText input;
    public final DeviceShareOptionsActivity activity;
    public final AlertDialog dialog;
    public final DeviceShareOptionsActivity.ShareKind shareKind;

    public EmailSupportClickListener(
            AlertDialog dialog,
            TextInputEditText input,
            DeviceShareOptionsActivity.ShareKind shareKind,
            DeviceShareOptionsActivity activity
    ) {
        this.input = input;
        this.activity = activity;
        this.dialog = dialog;
        this.shareKind = shareKind;
    }

    @Override
    public void onClick(View view) {
        Editable text = input.getText();
        // Stays null for empty or non-numeric text, so such input falls through to the
        // invalid-count error, as do zero and negative counts.
        Integer count = null;
        if (text != null) {
            String countText = text.toString();
            if (countText != null)
                count = StringsKt.toIntOrNull(countText);
        }

        Long remainingShareTimes = activity.remainingShareTimes;
        if (count != null && count.intValue() > 0) {
            // A null allowance means no upper bound; with an allowance of 3, a count of 5 is
            // rejected here and the dialog stays open with the error shown.
            if (remainingShareTimes != null && count.intValue() > remainingShareTimes) {
                input.setError(activity.getString(R.string.device_share_count_exceeds, remainingShareTimes));
                return;
            }

            DeviceShareOptionsActivity.setDialogButtonsEnabled(dialog, true);

            // Prevent multiple clicks
            if (!activity.linkCreating) {
                // Set before the request starts and not cleared anywhere in this class, so later
                // clicks do nothing until other code resets it.
                activity.linkCreating = true;

                // Create share link
                IDeviceShareManager deviceShareManager = activity.getDeviceShareManager();
                String deviceId = activity.getDeviceId();
                long homeId = activity.getHomeId();
                int shareSource = shareKind.getShareSource();
                DeviceShareOptionsActivity.ShareLinkResultListener callback = new DeviceShareOptionsActivity.ShareLinkResultListener(activity, dialog, shareKind);
                deviceShareManager.createShareLink(deviceId, 1, homeId, shareSource, count, callback);
            }
        } else
            input.setError(activity.getString(R.string.device_share_count_invalid));
    }
}
