/*
 * A bottom sheet dialog that opens fully expanded: each time the dialog starts, a hidden or
 * collapsed sheet is moved to the expanded state.
 */
package com.calverex.netdiagnosis.dialog

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class MyBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    override fun getBehavior(): BottomSheetBehavior<FrameLayout> {
        return super.getBehavior()
    }

    override fun onStart() {
        super.onStart()
        // Only hidden or collapsed states are forced open; a sheet that is already expanded,
        // dragging or settling keeps its state.
        if (behavior != null && (behavior.state == BottomSheetBehavior.STATE_HIDDEN || behavior.state == BottomSheetBehavior.STATE_COLLAPSED)) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
