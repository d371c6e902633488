/*
 * Collects nullable admin flags for a SceneDetailActivity and either offers the cancel-edit action
 * or closes the screen.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import kotlinx.coroutines.flow.FlowCollector

internal class AdminPermissionCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(isAdmin: Boolean?) {
        // A null emission is skipped without touching the activity.
        if (isAdmin == null) {
            return
        }

        if (isAdmin && !RelationUtil.isAdminPermissionRestricted()) {
            activity.showCancelEdit()
        } else {
            // Non-admins, and admins whose permission is restricted, report no operation for this
            // scene before the activity finishes.
            activity.viewModel.rnSaveCallback(activity.sceneId, RNCallbackActionEnum.TYPE_NO_OPERATE)
            activity.finish()
        }
    }
}
