/*
 * Routes a dialog button press to one of several screens or helpers, chosen by an integer action
 * code fixed at construction. The target is stored as Any and cast to the type each action
 * expects, so pairing a code with a target of another type throws ClassCastException on click.
 * When an input field is supplied through the secondary constructor, every click just copies its
 * text into the long-press callback and the action code is never consulted.
 */
package app.device

import android.content.DialogInterface
import android.widget.EditText
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEJSBridgeJavaApiImpl
import com.zenlanex.smart.gzlminiapp.widget.debug.MiniWidgetActivity
import com.sytanix.R
import com.calverex.smart.rnplugin.trctencryptimagedownloadmanager.util.DialogHelper
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity
import com.tuya.lock.demo.ble.activity.OpModeDetailActivity
import com.tuya.lock.demo.common.view.LockButtonProgressView
import com.tuya.lock.demo.zigbee.activity.DeviceDetailDoLongPressCallback
import com.tuya.lock.demo.zigbee.activity.OpModeDetailCancelUnlockCallback
import com.tuya.lock.demo.zigbee.activity.PasswordInvalidClearDataCallback
import com.tuya.lock.demo.zigbee.activity.PasswordInvalidListActivity
import com.tuya.smart.android.demo.camera.utils.CameraPTZHelper

class DialogClickListener(
    val target: Any,
    val action: Int
) : DialogInterface.OnClickListener {
    /** The dialog's text field, whose text a submit hands to the long-press callback. */
    private var input: EditText? = null

    /**
     * This constructor takes the action before the target, and because it sets input, every
     * listener built here takes the input branch in onClick.
     */
    constructor(action: Int, target: Any, input: EditText) : this(target, action) {
        this.input = input
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The input branch returns early, so the action switch is skipped and the dialog is not
        // dismissed here.
        input?.let {
            (target as DeviceDetailDoLongPressCallback).password = it.text.toString()
            return
        }
        // Codes 0 to 8 each expect their own target type; any other value, negative ones included,
        // finishes the target as a NewHomeActivity.
        when (action) {
            0 -> {
                OpModeDetailActivity.onDialogConfirmed(target as OpModeDetailActivity)
            }
            // Puts the unlock button back to its idle state (open title, zero progress, enabled),
            // reading progressButton again before each step, and then dismisses the dialog; a null
            // dialog throws at the !!.
            1 -> {
                val detail = (target as DeviceDetailDoLongPressCallback).detail
                var button: LockButtonProgressView? = detail.progressButton
                if (button != null) {
                    button.setTitle(detail.getString(R.string.zigbee_unlock_open))
                }
                button = detail.progressButton
                button?.setProgress(0)
                button = detail.progressButton
                button?.isEnabled = true
                dialog!!.dismiss()
            }
            2 -> {
                val miniApp = (target as GZLMoreDelegate).miniApp
                GZLMiniAppUtil.restartMiniApp(miniApp)
            }
            3 -> {
                (target as GZLIDEJSBridgeJavaApiImpl).exitOnConfirm(dialog!!, which)
            }
            4 -> {
                val hepler = target as CameraPTZHelper
                // Option 0 turns timed cruise off, option 1 sets a fixed cruise window
                when (which) {
                    0 -> hepler.camera
                        .publishDps("cruise_time_mode", "0", hepler.ResultCallback("cruise_time_mode 0"))
                    1 -> hepler.camera.setCruiseTiming("09:00", "16:00", hepler.ResultCallback("cruise_time_mode 1"))
                }
            }
            5 -> {
                (target as DialogHelper).openAppSetting(which)
            }
            // Cancels the unlock mode described by the activity's request (unlock type, lock user
            // id and user type), and lockOpMode must be non-null or the !! throws.
            6 -> {
                val activity = target as com.tuya.lock.demo.zigbee.activity.OpModeDetailActivity
                activity.lockOpMode!!.cancelUnlockOpMode(
                    activity.request.unlockType, activity.request.lockUserId, activity.request.userType,  OpModeDetailCancelUnlockCallback(activity)
                )
            }
            7 -> {
                val activity = target as PasswordInvalidListActivity
                activity.lockPassword?.removeInvalidPassword( PasswordInvalidClearDataCallback(activity))
            }
            // The activity's own dialog is dismissed before going back.
            8 -> {
                val activity = target as MiniWidgetActivity
                activity.dialog.dismiss()
                activity.onBackPressed()
            }
            else -> {
                (target as NewHomeActivity).finish()
            }
        }
    }

}
