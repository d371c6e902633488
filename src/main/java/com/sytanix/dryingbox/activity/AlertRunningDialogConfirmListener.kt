/*
 * Confirm handler for a common dialog; it only dismisses the dialog.
 */
package com.sytanix.dryingbox.activity

import android.app.Dialog
import com.sytanix.baseui.view.CommonDialog

class AlertRunningDialogConfirmListener :
    CommonDialog.OnConfirmListener {
    override fun onClick(dialog: Dialog) {
        dialog.dismiss()
    }
}
