package com.calverex.smart.family.base.utils

import android.app.Activity
import android.app.Dialog
import android.text.InputType
import android.text.TextUtils
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** The family pages' input dialogs whose text is a secret, such as the account password. */
object FamilyInputDialogUtils {

    /**
     * A password prompt prefilled with text. Confirm hands the trimmed text to the listener and
     * closes; cancel (or closing it otherwise) tells the listener's onCancel.
     */
    @JvmStatic
    fun showInputDialog(
        activity: Activity,
        title: String?,
        message: String?,
        hint: String?,
        text: String?,
        confirm: String?,
        cancel: String?,
        listener: FamilyDialogUtils.SaveListener?,
    ): Dialog {
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            setHint(hint)
            setText(text)
        }
        val builder = AlertDialog.Builder(activity).setTitle(title).setView(input)
            .setPositiveButton(confirm) { _, _ -> listener?.onConfirm(input.text.toString().trim()) }
            .setNegativeButton(cancel) { _, _ -> listener?.onCancel() }
            .setOnCancelListener { listener?.onCancel() }
        if (!TextUtils.isEmpty(message)) builder.setMessage(message)
        return builder.show()
    }
}
