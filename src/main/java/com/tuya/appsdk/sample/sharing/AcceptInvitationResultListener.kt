/*
 * Handles the server's answer to accepting a device-share invitation from the open invite dialog.
 * A true result dismisses the dialog, drops the stored pending code, frees
 * DeviceShareInviteCoordinator.activeInviteCode, shows a toast and runs onAccepted. A failure or a
 * non-true result re-enables the dialog buttons and shows a toast, leaving the dialog and the
 * invite slot in place so the user can retry or reject.
 */
package com.tuya.appsdk.sample.sharing

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.sytanix.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.appsdk.sample.main.MainPageAction
import com.tuya.appsdk.sample.main.MainSampleListActivity

class AcceptInvitationResultListener(
    val dialog: AlertDialog,
    val onAccepted: MainPageAction,
    val activity: MainSampleListActivity,
    val inviteCode: String
) : Business.ResultListener<Boolean> {

    override fun onFailure(businessResponse: BusinessResponse?, accepted: Boolean?, errorMsg: String?) {
        // The server's own message is used first; a null response or a blank message falls back to
        // the generic accept-failed string.
        val message = businessResponse?.errorMsg.orEmpty()
            .ifBlank { activity.getString(R.string.device_share_invite_accept_failed) }
        // With the activity gone there is no dialog to restore, so only the invite slot is freed
        // for a later invite.
        if (!DeviceShareInviteCoordinator.isActivityAlive(activity)) {
            DeviceShareInviteCoordinator.activeInviteCode = null
        } else {
            DeviceShareInviteCoordinator.setAcceptingState(dialog, false)
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onSuccess(businessResponse: BusinessResponse?, accepted: Boolean?, httpApiVersion: String?) {
        // A null or false result counts as a failure and gets the same handling as onFailure.
        if (accepted != true) {
            val message = activity.getString(R.string.device_share_invite_accept_failed)
            if (!DeviceShareInviteCoordinator.isActivityAlive(activity)) {
                DeviceShareInviteCoordinator.activeInviteCode = null
            } else {
                DeviceShareInviteCoordinator.setAcceptingState(dialog, false)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
            return
        }
        if (dialog.isShowing) dialog.dismiss()
        DeviceShareInviteCoordinator.clearPendingCode(activity, inviteCode)
        DeviceShareInviteCoordinator.activeInviteCode = null
        Toast.makeText(activity, R.string.device_share_invite_accepted, Toast.LENGTH_SHORT).show()
        onAccepted()
    }
}
