/*
 * When the dialog shows, removes the default background from the bottom sheet container and opens
 * the sheet fully expanded. The collapsed state is skipped, so hiding goes straight from expanded.
 */
package com.tuya.appsdk.sample.main;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytanix.R;

public final class BottomSheetExpandListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetExpandListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        View sheet = dialog.findViewById(R.id.design_bottom_sheet);
        // The container is looked up by the Material library's id and may not be found, so the
        // null check is needed.
        if (sheet != null) {
            sheet.setBackground(null);
        }
        BottomSheetBehavior behavior = dialog.getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
