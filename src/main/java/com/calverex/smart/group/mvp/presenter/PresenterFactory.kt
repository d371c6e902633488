/*
 * Maps a group route target to its presenter: the general targets choose between the Thread and
 * the general presenter from the extras, the Wi-Fi standard targets reuse the general presenter
 * with STANDARD_WIFI, and the SIG mesh, BLE and mesh targets each get their own. An unknown or
 * null target gives null.
 */
package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import android.os.Bundle
import com.calverex.group_usecase_api.GroupRouterTarget
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.activity.GroupListActivity
import com.calverex.smart.group.mvp.contract.present.IGroupListPresenter
import com.calverex.smart.group.mvp.contract.view.IGroupListView

/**
 * The presenter of the group page's route target; null for a target this build has none for.
 */
object PresenterFactory {
    @JvmStatic
    fun generatePresenter(
        target: String?,
        extras: Bundle?,
        activity: Activity,
        view: IGroupListView
    ): IGroupListPresenter? = when (target) {
        GroupRouterTarget.ACTIVITY_GROUP,
        GroupRouterTarget.ADD_GENERAL_GROUP,
        GroupRouterTarget.EDIT_GENERAL_GROUP ->
            if (isThreadGroup(extras)) ThreadGroupPresenter(activity, view) else GeneralGroupPresenter(activity, view)
        GroupRouterTarget.ADD_WIFI_STANDARD_GROUP,
        GroupRouterTarget.EDIT_WIFI_STANDARD_GROUP -> GeneralGroupPresenter(activity, view, GroupType.STANDARD_WIFI)
        GroupRouterTarget.SIG_MESH_STANDARD_GROUP_ADD,
        GroupRouterTarget.SIG_MESH_STANDARD_GROUP_EDIT -> StandardSigMeshPresenter(activity, view)
        GroupRouterTarget.BLE_GROUP_ADD,
        GroupRouterTarget.BLE_GROUP_EDIT -> BleGroupListPresenter(activity as GroupListActivity, view)
        GroupRouterTarget.MESH_GROUP_ADD,
        GroupRouterTarget.MESH_GROUP_EDIT -> MeshGroupListPresenter(activity as GroupListActivity, view)
        else -> null
    }

    /** Thread sub-devices are grouped through their border gateway: the page's device, or the edited group's first, is one. */
    private fun isThreadGroup(extras: Bundle?): Boolean {
        // The page's device id comes first; without one, the first member of the group in
        // "extra_group_id" is used, and with no extras the group lookup gets -1.
        val devId = extras?.getString("extra_dev_id")
            ?: ThingGroupCoreKit.getGroupBean(extras?.getLong("extra_group_id", -1L) ?: -1L)?.devIds?.firstOrNull()
        // A null or unknown device counts as not Thread.
        return ThingGroupCoreKit.getDeviceBean(devId)?.isThreadSubDev == true
    }
}
