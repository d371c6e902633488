/*
 * Confirm handler for a common dialog; confirming only dismisses the dialog.
 */
package com.sytanix.dryingbox.activity

import android.app.Dialog
import com.sytanix.baseui.view.CommonDialog

class CompletedDialogConfirmListener :
    CommonDialog.OnConfirmListener {
    override fun onClick(dialog: Dialog) {
        dialog.dismiss()
    }
}
