/*
 * Once its dialog is showing, rewires the positive button to a DeviceShareAccountClickListener
 * carrying the dialog, its input field and layout, the activity and the limited flag.
 */
package com.tuya.appsdk.sample.sharing;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ShareCountDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final TextInputEditText input;
    public final boolean limited;
    public final TextInputLayout layout;
    public final DeviceShareOptionsActivity activity;

    public ShareCountDialogShowListener(
            AlertDialog dialog,
            TextInputEditText input,
            TextInputLayout layout,
            DeviceShareOptionsActivity activity,
            boolean limited
    ) {
        this.dialog = dialog;
        this.input = input;
        this.limited = limited;
        this.layout = layout;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton only returns the button after the dialog is shown, which is why this runs from
        // onShow; a listener set straight on the button also replaces the default one that
        // dismisses the dialog on every click, so the dialog closes only if the new handler closes
        // it.
        Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setOnClickListener(new DeviceShareAccountClickListener(
                dialog,
                input,
                layout,
                activity,
                limited
        ));
    }
}
