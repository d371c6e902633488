/*
 * Opens the scene-construct pages when no plug-in takes them. Each method passes its router bean's
 * fields to a static launcher on the target activity and returns PlugSceneResponse.PROCESSED. That
 * return value tells the caller the request was handled. The methods share no state and can be
 * called in any order.
 */
package com.calverex.smart.scene.construct.aircaft

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity
import com.calverex.smart.scene.construct.extension.IconStyleActivity
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity
import com.calverex.smart.scene.edit.plug.api.construct.IPlugSceneConstructRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.ConstructGuideRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.EffectivePeriodRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.IconStyleRouter
import com.calverex.smart.scene.edit.plug.api.construct.bean.SceneDetailRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The scene-construct pages when no plug-in takes them: each opens its own screen. */
class DefaultPlugSceneConstructRouterServiceImpl : IPlugSceneConstructRouter {

    /**
     * The Hilt entry point the application component implements for this router; the pages it
     * opens need nothing from it.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RouterEntryPoint

    override fun launchConstructGuideActivity(context: Context, router: ConstructGuideRouter): PlugSceneResponse<*> {
        // Only router.extBundle reaches the guide page.
        ConstructGuideActivity.launchConstructGuide(context, router.extBundle)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchEffectivePeriodActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        router: EffectivePeriodRouter
    ): PlugSceneResponse<*> {
        // The result launcher may be null and is passed on unchanged, so whether the period page
        // sends a result back is up to EffectivePeriodActivity.
        EffectivePeriodActivity.launchEffectivePeriodActivity(context, router.preConditionString, router.isFromRn, resultLauncher)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchIconStyleActivity(context: Context, router: IconStyleRouter): PlugSceneResponse<*> {
        // Colour, icon and isFromRn are passed on as they are; nothing checks them for empty
        // values here.
        IconStyleActivity.launch(context, router.color, router.icon, router.isFromRn)
        return PlugSceneResponse.PROCESSED
    }

    override fun launchSceneDetailActivity(context: Context, router: SceneDetailRouter): PlugSceneResponse<*> {
        // All seven values go through in the launcher's parameter order. Here requestCode travels
        // with them, while the period page uses an ActivityResultLauncher instead.
        SceneDetailActivity.launchSceneDetail(
            context, router.sceneId, router.source, router.param, router.requestCode, router.bizType, router.bizAction
        )
        // PROCESSED is returned right after the launch call, whatever the opened page does next.
        return PlugSceneResponse.PROCESSED
    }
}
