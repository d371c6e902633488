/*
 * Handles app-wide bus events raised against an Activity. For both "token_error" and "more_device"
 * it logs the user out through UserManager and opens the login page.
 */
package com.sytanix.common

import android.app.Activity
import android.app.Dialog
import com.sytanix.baseui.listener.OnBaseBusListener
import com.sytanix.baseui.view.CommonDialog
import com.sytanix.common.utils.UserManager

class DefaultBusListener : OnBaseBusListener {
    override fun onBaseBus(activity: Activity, busType: String) {
        if ("token_error" == busType) {
            // Acts only while an access token is stored; with an empty token the event does
            // nothing.
            if (UserManager.getInstance().getAccessToken().isNotEmpty()) {
                UserManager.getInstance().logout()
                UserManager.getInstance().startLoginPage(activity, true)
            }
        } else if ("more_device" == busType) {
            if (UserManager.getInstance().getAccessToken().isNotEmpty()) {
                UserManager.getInstance().logout()
                UserManager.getInstance().startLoginPage(activity, true)
            }
        }
    }

    /**
     * Events that carry a message are ignored.
     */
    override fun onBaseBus(activity: Activity, busType: String, message: String) {
    }

    /**
     * Shows msg in a dialog that cannot be cancelled by an outside tap; confirming dismisses it
     * and opens the login page.
     */
    private fun showLoginAlertDialog(activity: Activity, msg: String) {
        CommonDialog.Builder(activity)
            .setBackPress_2(false)
            .setCanceledOnTouchOutside(false)
            .setCancelIsVisibility_2(false)
            .setContent(msg)
            .setOnConfirmListener(object : CommonDialog.OnConfirmListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    UserManager.getInstance().startLoginPage(activity, true)
                }
            })
            .create().show()
    }
}
