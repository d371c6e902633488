package com.calverex.smart.group.mvp.presenter

import android.app.Activity
import android.os.Bundle
import com.calverex.group_usecase_api.GroupRouterTarget
import com.calverex.group_usecase_api.core.GroupType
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
        GroupRouterTarget.EDIT_GENERAL_GROUP -> GeneralGroupPresenter(activity, view)
        GroupRouterTarget.ADD_WIFI_STANDARD_GROUP,
        GroupRouterTarget.EDIT_WIFI_STANDARD_GROUP -> GeneralGroupPresenter(activity, view, GroupType.STANDARD_WIFI)
        GroupRouterTarget.SIG_MESH_STANDARD_GROUP_ADD,
        GroupRouterTarget.SIG_MESH_STANDARD_GROUP_EDIT -> StandardSigMeshPresenter(activity, view)
        else -> null
    }
}
