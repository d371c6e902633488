package com.calverex.smart.ota.ui.kit.util

import android.content.Context
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * The dialogs of the OTA screens.
 */
object OtaDialogUtils {

    /** The content with two buttons; each answer goes to the listener. */
    @JvmStatic
    fun showConfirmAndCancelDialog(
        context: Context, content: String, cancelText: String, confirmText: String,
        listener: BooleanConfirmAndCancelListener
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, null, content, confirmText, cancelText, listener)
    }

    /** The content with one button that closes it; a title above it when one is given. */
    @JvmStatic
    fun showTipDialog(
        context: Context,
        content: String,
        confirmText: String,
        title: String?,
        onConfirmCallback: (() -> Unit)?,
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, title, content, confirmText, null,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    onConfirmCallback?.invoke()
                    return true
                }

                override fun onCancel(data: Any?): Boolean = true
            })
    }

    /** The content with one button that closes it. */
    @JvmStatic
    fun showTipDialog(
        context: Context,
        content: String,
        confirmText: String,
        onConfirmCallback: (() -> Unit)? = null,
    ) {
        FamilyDialogUtils.showConfirmAndCancelDialog(context, null, content, confirmText, null,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    onConfirmCallback?.invoke()
                    return true
                }

                override fun onCancel(data: Any?): Boolean = true
            })
    }
}
