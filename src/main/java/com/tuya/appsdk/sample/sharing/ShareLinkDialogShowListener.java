/*
 * Once the share-link dialog is showing, points its positive button at an
 * EmailSupportClickListener, which validates the typed count and creates the link for the given
 * share kind.
 */
package com.tuya.appsdk.sample.sharing;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

public final class ShareLinkDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputEditText input;
    public final DeviceShareOptionsActivity activity;
    public final DeviceShareOptionsActivity.ShareKind shareKind;

    public ShareLinkDialogShowListener(
            AlertDialog dialog,
            TextInputEditText input,
            DeviceShareOptionsActivity.ShareKind shareKind,
            DeviceShareOptionsActivity activity
    ) {
        this.dialog = dialog;
        this.input = input;
        this.activity = activity;
        this.shareKind = shareKind;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Done in onShow because the button exists only then; replacing its click listener drops
        // the built-in dismiss, so invalid input leaves the dialog open with its error.
        Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setOnClickListener(new EmailSupportClickListener(dialog, input, shareKind, activity));
    }
}
