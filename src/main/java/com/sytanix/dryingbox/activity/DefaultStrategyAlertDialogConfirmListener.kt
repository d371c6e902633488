/*
 * Confirm handler for a common dialog that does nothing but dismiss it.
 */
package com.sytanix.dryingbox.activity

import android.app.Dialog
import com.sytanix.baseui.view.CommonDialog

class DefaultStrategyAlertDialogConfirmListener :
    CommonDialog.OnConfirmListener {
    override fun onClick(dialog: Dialog) {
        dialog.dismiss()
    }
}
