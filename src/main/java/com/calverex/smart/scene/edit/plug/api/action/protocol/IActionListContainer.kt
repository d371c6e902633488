package com.calverex.smart.scene.edit.plug.api.action.protocol

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter

/** Lists and adds the scene actions a plug-in contributes. */
interface IActionListContainer {
    fun launchExternalSceneActionActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>? = null,
        externalSceneActionRouter: ExternalSceneActionRouter
    )

    /** The add-action list as the plug-in orders and extends it; null keeps the list as it is. */
    fun getSceneActionList(list: List<com.calverex.smart.scene.model.action.ActionItem>): List<com.calverex.smart.scene.model.action.ActionItem>?
}
