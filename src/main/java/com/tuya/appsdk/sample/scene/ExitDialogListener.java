/*
 * Dialog button listener that finishes the scene management activity. It ignores both the dialog
 * and the button index, so any button wired to it closes the screen.
 */
package com.tuya.appsdk.sample.scene;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final SceneManagementActivity activity;

    public ExitDialogListener(SceneManagementActivity sceneManagementActivity) {
        this.activity = sceneManagementActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
