/*
 * Handles clicks on the BLE unlock-mode detail screen, choosing the behaviour from an action code.
 * Code 0 goes back, 1 fills the passcode field with a generated code, 2 submits the form, and any
 * other code opens a screen showing the mode data as JSON. Submitting reads and changes the
 * activity's fields directly and hands the lock call a callback built around the same activity.
 */
package app.device

import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.sytanix.R
import com.calverex.smart.login.core.impl.a_2
import com.tuya.lock.demo.ble.activity.OpModeDetailActivity
import com.tuya.lock.demo.ble.activity.OpModeDetailAddUnlockModeCallback
import com.tuya.lock.demo.ble.activity.OpModeDetailValidatePasswordCallback
import com.tuya.lock.demo.ble.activity.ShowCodeActivity
import com.tuya.lock.demo.common.utils.PasscodeUtils

class OpModeDetailClickListener(
    val activity: OpModeDetailActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.passcodeView!!.setText(PasscodeUtils.createPasscode())
            }
            2 -> {
                val request = activity.request
                val  lock = activity.lock!!
                // Only non-pro devices require a name for the unlock mode
                if (!lock.isProDevice && TextUtils.isEmpty(activity.nameEdit!!.text)) {
                    val str = activity.resources.getString(R.string.enter_unlock_mode_name)
                    activity.showMessage(
                        str, false
                    )
                    return
                }
                // The submit button shows a progress label and is disabled before the asynchronous
                // lock call, so further taps cannot send a second request while one is pending.
                val hint = a_2.k(activity.prefix, "...")
                activity.submitButton!!.text = hint
                activity.submitButton!!.isEnabled = false
                // Password mode only validates the password. Otherwise modeType 0 marks adding and
                // adds a new mode for the member, and any other modeType updates the existing
                // mode.
                if (TextUtils.equals(activity.mode, "unlock_password")) {
                    activity.lock!!.validateOpModePassword(
                        request.password,  OpModeDetailValidatePasswordCallback(activity)
                    )
                } else {
                    if (activity.modeType == 0) {
                        activity.adding = true
                        activity.lock!!.addProUnlockOpModeForMember(request,  OpModeDetailAddUnlockModeCallback(activity))
                    } else {
                        activity.updateUnlockMode()
                    }
                }
            }
            else -> {
                ShowCodeActivity.start(v!!.context, JSON.toJSONString(activity.modeData))
            }
        }
    }

}
