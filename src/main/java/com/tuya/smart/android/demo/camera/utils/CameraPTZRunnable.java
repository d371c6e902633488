/*
 * Runs one of two jobs on the helper, chosen by the id given at construction, reading the helper's
 * view, manager and dialog fields directly. The default branch requests the point list with a
 * callback object built around the helper, then dismisses the helper's dialog if one exists.
 */
package com.tuya.smart.android.demo.camera.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

// Posted work for the PTZ helper: action 0 hides the control view, any other value reloads the collection points.
public final class CameraPTZRunnable implements Runnable {

    public final int actionId;

    public final CameraPTZHelper helper;

    public CameraPTZRunnable(CameraPTZHelper cameraPTZHelper, int i) {
        this.actionId = i;
        this.helper = cameraPTZHelper;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        CameraPTZHelper cameraPTZHelper = this.helper;
        switch (i) {
            case 0: {
                View ptzView = cameraPTZHelper.ptzView;
                if (ptzView != null) {
                    // INVISIBLE keeps the control's space in the layout, unlike GONE; a null view
                    // makes this branch do nothing.
                    ptzView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            default: {
                cameraPTZHelper.ptzManager.requestCollectionPointList((IThingResultCallback) new CameraPTZHelper$requestCollectionPointList$1(cameraPTZHelper));
                AppCompatDialog dialog = cameraPTZHelper.dialog;
                if (dialog != null) {
                    // The dialog is dismissed as soon as requestCollectionPointList returns, not
                    // from inside the callback.
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
