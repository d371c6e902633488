/*
 * Confirm handler for a common dialog that just dismisses the dialog.
 */
package com.sytanix.dryingbox.activity

import android.app.Dialog
import com.sytanix.baseui.view.CommonDialog

class AnfuAlertDialogConfirmListener :
    CommonDialog.OnConfirmListener {
    override fun onClick(dialog: Dialog) {
        dialog.dismiss()
    }
}
