/*
 * Close-button handler whose target type is fixed by mode. Mode 0 finishes any Activity, mode 1
 * finishes a DevicePanelRouterActivity, and any other mode dismisses a BottomSheetDialog.
 */
package com.tuya.appsdk.sample.main;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOrFinishClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * The mode must match the target's runtime type, or the cast in onClick throws
     * ClassCastException.
     */
    public DismissOrFinishClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> ((Activity) target).finish();
            case 1 -> ((DevicePanelRouterActivity) target).finish();
            default -> ((BottomSheetDialog) target).dismiss();
        }
    }
}
