package com.calverex.smart.scene.list.plug.api.recommend

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.list.plug.api.recommend.bean.RecommendDetailRouter
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse

/**
 * The recommend detail screen a plug-in may open in place of the default one: each answers
 * whether it handled the call (consumed), so the default router runs otherwise.
 */
interface IPlugSceneRecommendRouter {
    fun launchRecommendDetail(context: Context, param: RecommendDetailRouter): PlugSceneResponse<Boolean>

    fun launchRecommendDetailForResult(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        param: RecommendDetailRouter
    ): PlugSceneResponse<Boolean>

    fun onDestroy(activity: Activity?): PlugSceneResponse<Boolean>
}
