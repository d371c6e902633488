/*
 * Adapts a FamilyDialogUtils.SaveListener to BooleanConfirmAndCancelListener: confirm casts data
 * to String and returns the listener's answer, cancel only notifies it, and without a listener
 * both return true.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.utils

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class ShowInputDialogListener(private val listener: FamilyDialogUtils.SaveListener?) :
    BooleanConfirmAndCancelListener {

    override fun onConfirm(data: Any): Boolean {
        return if (listener != null) {
            listener.onConfirm(data as String)
        } else true
    }

    override fun onCancel(data: Any): Boolean {
        if (listener != null) {
            listener.onCancel()
        }
        return true
    }
}
