/*
 * Lets one click-listener class serve several views of BaseCaptureActivity: each instance stores
 * an index, and onClick passes the activity and the clicked view to the static handler that index
 * selects.
 */
package com.calverex.smart.multimedia.qrcode.api.base;

import android.view.View;

public final class ScanActionClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final BaseCaptureActivity activity;

    public ScanActionClickListener(BaseCaptureActivity baseCaptureActivity, int index) {
        this.actionIndex = index;
        this.activity = baseCaptureActivity;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 go to back, scan help, manual add and closing the permission dialog; any
        // other index opens the app settings.
        switch (this.actionIndex) {
            case 0:
                BaseCaptureActivity.onBackClick(this.activity, view);
                return;
            case 1:
                BaseCaptureActivity.openScanHelp(this.activity, view);
                return;
            case 2:
                BaseCaptureActivity.onManualAddClick(this.activity, view);
                return;
            case 3:
                BaseCaptureActivity.onPermissionDialogCloseClick(this.activity, view);
                return;
            default:
                BaseCaptureActivity.openAppSettings(this.activity, view);
                return;
        }
    }
}
