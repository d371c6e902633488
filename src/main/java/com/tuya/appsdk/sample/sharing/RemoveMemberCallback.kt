/*
 * Reports the result of removing a share member: an error shows the given message, or a fallback
 * when that message is blank. Success shows a confirmation, turns the activity's spinner on and
 * reloads the member list.
 */
package com.tuya.appsdk.sample.sharing

import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.sdk.api.IResultCallback

class RemoveMemberCallback(val activity: DeviceShareMembersActivity): IResultCallback {
    override fun onError(code: String, error: String) {
        val errorMsg = error.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.device_share_remove_failed)
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
    }


    override fun onSuccess() {
        Toast.makeText(activity, R.string.device_share_remove_success, Toast.LENGTH_SHORT).show()
        activity.refreshLayout.isRefreshing = true
        activity.loadMembers()
    }
}
