package com.calverex.smart.group.utils

import android.app.Activity
import com.calverex.group_usecase_api.bean.MeshGroupFailBean
import com.calverex.smart.group.R
import com.calverex.smart.widget.common.dialog.ThingCommonDialog

/**
 * The group page's dialogs.
 */
object DialogUtils {
    /** An offline device can't be moved in or out of a group: says so and how to bring it back. */
    @JvmStatic
    fun showMeshHelpPageDialog(activity: Activity) {
        if (activity.isFinishing) return
        ThingCommonDialog.Builder(activity)
            .setTitle(activity.getString(R.string.group_device_offline_title))
            .setMessage(activity.getString(R.string.group_device_offline_tip))
            .setPositiveButton(activity.getString(com.calverex.smart.base.R.string.done)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Lists the devices the group change failed on. Its button hands on whether any device of the
     * [total] operated made it (then the group's page may open).
     */
    @JvmStatic
    fun operateGroupFail(
        activity: Activity,
        failList: ArrayList<MeshGroupFailBean>,
        total: Int,
        callback: (Boolean) -> Unit
    ) {
        if (activity.isFinishing) return
        val message = failList.joinToString("\n") { "${it.name ?: ""}: ${it.errorTip ?: ""}" }
        ThingCommonDialog.Builder(activity)
            .setTitle(activity.getString(R.string.group_operate_fail_title, failList.size, total))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(activity.getString(com.calverex.smart.base.R.string.done)) { dialog, _ ->
                dialog.dismiss()
                callback(failList.size < total)
            }
            .show()
    }
}
