package com.calverex.smart.scene.list.plug.api.log

import android.content.Context
import com.calverex.smart.scene.list.plug.api.log.bean.LogDetailRouter
import com.calverex.smart.scene.list.plug.api.log.bean.SceneLogRouter
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse

/**
 * The scene log screens a plug-in may open in place of the default ones: each answers whether it
 * opened one (consumed), so the default router runs otherwise.
 */
interface IPlugSceneLogRouter {
    fun goSceneLogActivity(context: Context, param: SceneLogRouter): PlugSceneResponse<Boolean>

    fun launchLogDetail(context: Context, param: LogDetailRouter): PlugSceneResponse<Boolean>
}
