/*
 * Reports the result of a share validity update to DeviceShareMembersActivity. Failure shows the
 * response's error text, or a fallback when it is null or blank. Success shows a confirmation and
 * reloads the list with the spinner on, and ignores the Boolean result.
 */
package com.tuya.appsdk.sample.sharing

import android.widget.Toast
import com.sytanix.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class UpdateValidityCallback(val activity: DeviceShareMembersActivity): Business.ResultListener<Boolean> {
    override fun onFailure(response: BusinessResponse?, bean: Boolean?, msg: String?) {
        Toast.makeText(activity, response?.errorMsg?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.device_share_validity_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(response: BusinessResponse?, bean: Boolean?, msg: String?) {
        Toast.makeText(activity, R.string.device_share_validity_updated, Toast.LENGTH_SHORT).show()
        activity.refreshLayout.isRefreshing = true
        activity.loadMembers()
    }
}
