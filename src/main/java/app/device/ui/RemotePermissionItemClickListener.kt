/*
 * Maps a tapped row in the remote permission list to one of four RemotePermissionEnum values,
 * hands that value to the SettingActivity, and then closes the popup that holds the list.
 */
package app.device.ui

import android.view.View
import android.widget.AdapterView
import com.calverex.smart.optimus.lock.api.zigbee.request.RemotePermissionEnum
import com.tuya.lock.demo.zigbee.activity.SettingActivity

class RemotePermissionItemClickListener(
    private val activity: SettingActivity
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Row positions 0 to 3 must match the list order; any other position sets nothing but
        // still reaches the dismiss below.
        when (position) {
            0 -> {
                activity.setRemotePermission(RemotePermissionEnum.REMOTE_NOT_DP_KEY_ADMIN)
            }

            1 -> {
                activity.setRemotePermission(RemotePermissionEnum.REMOTE_NOT_DP_KEY_ALL)
            }

            2 -> {
                activity.setRemotePermission(RemotePermissionEnum.REMOTE_UNLOCK_ADMIN)
            }

            3 -> {
                activity.setRemotePermission(RemotePermissionEnum.REMOTE_UNLOCK_ALL)
            }
        }
        // Runs after every tap, so the popup closes even when no permission was set;
        // permissionPopupWindow must be non-null here.
        activity.permissionPopupWindow!!.dismiss()
    }
}
