/*
 * Wires the verification dialog once it is shown, when its buttons exist. The positive button and
 * the send button get VerificationClickHandler actions 0 and 1, and the keyboard's done action
 * triggers the positive button.
 */
package com.tuya.appsdk.sample.user.info

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class VerificationDialogShowListener(
    private val dialog: AlertDialog,
    private val sendButton: MaterialButton,
    private val input: TextInputEditText,
    private val activity: MultiDeviceLoginActivity,
    private val ui: MultiDeviceLoginActivity.VerificationDialogUi,
    private val initialPasswordMode: Boolean,
    private val account: MultiDeviceLoginActivity.VerificationAccount
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Replacing the positive button's listener after show keeps the dialog open when
        // validation fails, since the default dismiss no longer runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(VerificationClickHandler(activity, account, ui, 0))
        sendButton.setOnClickListener(VerificationClickHandler(activity, account, ui, 1))
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                true
            } else {
                false
            }
        }
        activity.updateVerificationButtons(ui)
        // A code is sent automatically only in code mode, and only when none is pending for this
        // account.
        if (!initialPasswordMode && activity.pendingMessage != account.value) {
            activity.sendSecurityCode(account, ui)
        }
        // Posting defers the focus request until the dialog's views are attached.
        input.post { input.requestFocus() }
    }
}
