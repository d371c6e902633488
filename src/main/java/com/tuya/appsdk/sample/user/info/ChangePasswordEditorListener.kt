/*
 * Maps keyboard editor actions on the change-password screen to activity steps, chosen by the
 * action field. Action 0 verifies the current password on Done, action 1 handles Next by posting a
 * DelayedFocusTask for the new-password field, and any other value submits the reset on Done.
 * Returning true consumes the editor action, and false leaves any other IME action to the default
 * handling.
 */
package com.tuya.appsdk.sample.user.info

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Handles IME actions on the change-password fields, selected by [action]. */
class ChangePasswordEditorListener(
    private val activity: ChangePasswordActivity, private val action: Int
) : TextView.OnEditorActionListener {


    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (action) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.verifyCurrentPassword()
                    true
                } else {
                    false
                }
            }
            1 -> if (actionId == EditorInfo.IME_ACTION_NEXT) {
                activity.newPassword.post(DelayedFocusTask(3, activity.newPassword, activity))
                true
            } else {
                false
            }
            else -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.submitReset()
                    true
                } else {
                    false
                }
            }
        }
    }
}
