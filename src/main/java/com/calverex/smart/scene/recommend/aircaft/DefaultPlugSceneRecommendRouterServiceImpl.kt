/*
 * Opens RecommendDetailActivity for a RecommendDetailRouter. It goes through an
 * ActivityResultLauncher when one is given and through startActivity otherwise. Every method
 * answers PROCESSED, so each call is reported as handled.
 */
package com.calverex.smart.scene.recommend.aircaft

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.list.plug.api.recommend.AbsPlugSceneRecommendRouterService
import com.calverex.smart.scene.list.plug.api.recommend.bean.RecommendDetailRouter
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity

/**
 * The app's own recommend detail screen, opened when no plug-in opens it.
 */
class DefaultPlugSceneRecommendRouterServiceImpl : AbsPlugSceneRecommendRouterService() {
    /**
     * Passing no launcher means the page is started directly and no result comes back.
     */
    override fun launchRecommendDetail(context: Context, param: RecommendDetailRouter): PlugSceneResponse<Boolean> =
        launchRecommendDetailForResult(context, null, param)

    override fun launchRecommendDetailForResult(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        param: RecommendDetailRouter
    ): PlugSceneResponse<Boolean> {
        // The String id wins over the Long one; the page shows the given scene at once if any.
        val recommendId = param.recommendStringId ?: param.recommendId?.toString() ?: ""
        // The home is the current relation from RelationUtil, not one taken from param. With
        // recommendStringId null and recommendId 42, the page gets "42"; with both null, it gets
        // an empty id.
        val intent = RecommendDetailActivity.intent(
            context, RelationUtil.getRelationId(), recommendId, param.source, param.recommendScene
        )
        if (resultLauncher != null) {
            // The launcher's owner receives the page's result, RESULT_OK once the scene was added.
            resultLauncher.launch(intent)
        } else {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        return PlugSceneResponse.PROCESSED
    }

    /**
     * Nothing is held per activity here, so the call is only acknowledged.
     */
    override fun onDestroy(activity: Activity?): PlugSceneResponse<Boolean> = PlugSceneResponse.PROCESSED
}
