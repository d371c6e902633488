/*
 * Models what tapping an action item should lead to and carries it out in navigate. Each subclass
 * holds only the data its own branch reads, and navigate picks the branch by subclass. Extend
 * actions open their jump URL through the router, standard actions go to
 * SceneUtil.launchCreateAction with the caller's scene scheme, and the toast variant shows a
 * string resource.
 */
package com.calverex.smart.scene.construct.detail

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import logging.DebugLogger

sealed class ActionItemNavigation {

    /**
     * Toast提示
     */
    class NavigationToToast(
        val resId: Int
    ) : ActionItemNavigation()


    /**
     * 跳转到ActionDetail
     */
    class NavigationToCreateAction(
        val actionItem: ActionItem,
        val zigbeeDevId: String? = null,
    ) : ActionItemNavigation() {

        /**
         * Stays null unless a secondary constructor assigns it; the private setter keeps it fixed
         * after construction.
         */
        var editScene: NormalScene? = null
            private set

        /**
         * Same rule as editScene: null when built through the primary or three-argument
         * constructor, and passed on to launchCreateAction as is.
         */
        var isNested: Boolean? = null
            private set

        constructor(
            actionItem: ActionItem,
            zigbeeDevId: String?,
            editScene: NormalScene?,
        ) : this(actionItem, zigbeeDevId) {
            this.editScene = editScene
        }

        constructor(
            actionItem: ActionItem,
            zigbeeDevId: String?,
            editScene: NormalScene?,
            isNested: Boolean?,
        ) : this(actionItem, zigbeeDevId) {
            this.editScene = editScene
            this.isNested = isNested
        }
    }

    /**
     * 跳转到Extend Action Detail
     */
    class NavigationToCreateExtendAction(
        val actionItem: ActionItem
    ) : ActionItemNavigation()

    fun navigate(activity: Activity, operateSceneScheme: OperateSceneSchemeEnum) {
        when (this) {
            is NavigationToCreateExtendAction -> {
                val jumpUrl = this.actionItem.extendItem?.jumpUrl
                DebugLogger.d("ExtendActionType: ",
                    this.actionItem.extendItem?.actionExecutor,
                    " jumpUrl is null? ",
                    SCENE_DETAIL_TAG,
                    jumpUrl == null
                )
                // With no extendItem or no jumpUrl, nothing opens; the tap only produces the debug
                // log above.
                if (jumpUrl != null) {
                    var bundle: Bundle? = null
                    // Only the "spaceSnapshot" executor gets create-action params; any other
                    // executor launches its URL with a null bundle.
                    if (this.actionItem.extendItem?.actionExecutor == "spaceSnapshot") {
                        bundle = SceneUtil.buildCreateActionParams("spaceSnapshot")
                    }
                    RouterManager.launchUrlInUnified(activity, jumpUrl, bundle)
                }
            }
            is NavigationToCreateAction -> {
                // zigbeeDevId, editScene and isNested may each be null here and are passed on
                // unchanged.
                SceneUtil.launchCreateAction(
                    this.actionItem.actionType,
                    activity,
                    zigbeeDevId = this.zigbeeDevId,
                    operateSchema = operateSceneScheme,
                    editScene = this.editScene,
                    isNested = this.isNested
                )
            }
            is NavigationToToast -> {
                UIUtil.showToast(activity, activity.getString(this.resId))
            }
        }
    }

    companion object {
        /**
         * Used only as an argument to the debug log in the extend-action branch.
         */
        private const val SCENE_DETAIL_TAG = "EditScene_CreateAction"
    }
}
