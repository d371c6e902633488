/*
 * Finishes the scene management activity when its dialog is cancelled, for example by the back key
 * or an outside touch. A plain dismiss does not fire onCancel.
 */
package com.tuya.appsdk.sample.scene;

import android.content.DialogInterface;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final SceneManagementActivity activity;

    public FinishOnCancelListener(SceneManagementActivity sceneManagementActivity) {
        this.activity = sceneManagementActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
