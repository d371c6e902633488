package com.calverex.smart.scene.edit.plug.api.construct

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * The scene-construct pages a plug-in may open its own way; a response that is not consumed
 * leaves the page to the default routes.
 */
interface IPlugSceneConstructRouter {
    fun launchConstructGuideActivity(context: Context, router: ConstructGuideRouter): PlugSceneResponse<*>

    fun launchEffectivePeriodActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        router: EffectivePeriodRouter
    ): PlugSceneResponse<*>

    fun launchIconStyleActivity(context: Context, router: IconStyleRouter): PlugSceneResponse<*>

    fun launchSceneDetailActivity(context: Context, router: SceneDetailRouter): PlugSceneResponse<*>
}
