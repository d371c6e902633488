package com.calverex.smart.scene.edit.plug.api.action

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.action.bean.ChooseActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.DelayActionRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.LinkageTypeListRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.MessagePushRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene action screens a plug-in may open in place of the default ones: each answers whether
 * it opened one (consumed), so the default router runs otherwise.
 */
interface IPlugSceneActionRouter {
    fun launchChooseLinkageActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: ChooseActionRouter
    ): PlugSceneResponse<Boolean>

    fun launchDelayActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: DelayActionRouter
    ): PlugSceneResponse<Boolean>

    fun launchLinkageTypeListActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: LinkageTypeListRouter
    ): PlugSceneResponse<Boolean>

    fun launchMessagePushActivity(
        context: Context, resultLauncher: ActivityResultLauncher<Intent>?, param: MessagePushRouter
    ): PlugSceneResponse<Boolean>
}
