package com.calverex.smart.scene.edit.plug.api.condition.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter

/** Opens the screen of a scene condition a plug-in contributes, to create or edit it. */
interface IConditionListContainer {
    fun launchExternalSceneConditionActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>? = null,
        externalSceneConditionRouter: ExternalSceneConditionRouter
    )

    /** The add-condition list as the plug-in orders and extends it; null keeps the list as it is. */
    fun getSceneConditionList(list: List<com.calverex.smart.scene.model.condition.ConditionItem>): List<com.calverex.smart.scene.model.condition.ConditionItem>?
}
