/*
 * Handles the outcome of saving a scene on the recommendation detail screen. An error shows its
 * message as an error toast. A `true` success does several things in order: it logs an analytics
 * event built from the edited scene, sets the activity result, shows a success toast and finishes
 * the activity. It then posts the same scene as JSON to two router callbacks under one key. The
 * scene is always read from `activity.viewModel.editScene`, so that value must still hold the
 * saved scene when the result arrives.
 */
package com.calverex.smart.scene.recommend.detail

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.getSceneType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.RecommendCallbackBean
import com.calverex.smart.scene.recommend.service.RecommendAnalysisUtil
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.FlowCollector

class SaveResultCollector(private val activity: RecommendDetailActivity) :
    FlowCollector<Result<Boolean>> {
    override suspend fun emit(value: Result<Boolean>) {
        // An error whose exception has a null message shows no toast at all.
        if (value is Result.Error) {
            value.exception.message?.let {
                UIUtil.showToast(activity, it, ThingCommonToastStyleEnum.ERROR)
            }
        } else {
            // Only data equal to `true` counts as saved; `false` or null data ends the call with
            // no toast, result or callback.
            if (value.getData() == true) {
                val map = mutableMapOf<String, String>()
                // A missing scene does not skip the event: `sceneType` and `sceneId` fall back to
                // empty strings.
                val sceneType = (activity.viewModel.editScene.value.getData() as NormalScene?)
                    ?.getSceneType() ?: ""
                val sceneId =
                    (activity.viewModel.editScene.value.getData() as NormalScene?)?.id ?: ""

                map.put("sceneType", sceneType)
                map.put("sceneId", sceneId)
                map.put("homeId", RelationUtil.getRelationId().toString())
                // Only "home_device" is reported as "patch"; every other source, including
                // "home_dialog", is reported as "recommend".
                map.put("sceneSource", if (activity.source == "home_device") "patch" else "recommend")
                RecommendAnalysisUtil.recommendSaveSucSince5X0(map)

                // For these two sources, the `extra_recommend_string_id` that launched the
                // activity is echoed back in the result. This lets the caller tell which
                // recommendation was saved. `RecommendDialogFragment` launches with "home_dialog".
                if (activity.source == "home_device" || activity.source == "home_dialog") {
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra(
                                "extra_recommend_string_id",
                                activity.intent.getStringExtra("extra_recommend_string_id")
                            )
                        }
                    )
                } else {
                    activity.setResult(Activity.RESULT_OK)
                }
                UIUtil.showToast(
                    activity,
                    activity.getString(R.string.save_success),
                    ThingCommonToastStyleEnum.SUCCESS
                )
                // `finish` only schedules the close, so the reads of `activity.viewModel` below
                // still run within this call.
                activity.finish()

                // Either router service may be absent; a null service is skipped. When both exist,
                // both receive an identical payload.
                MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                    "key_recommend_detail_router",
                    JSON.toJSONString(
                        RecommendCallbackBean().apply {
                            status = true
                            type = 1
                            data = activity.viewModel.editScene.value.getData() as NormalScene?
                        }
                    )
                )

                MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
                    "key_recommend_detail_router",
                    JSON.toJSONString(
                        RecommendCallbackBean().apply {
                            status = true
                            type = 1
                            data = activity.viewModel.editScene.value.getData() as NormalScene?
                        }
                    )
                )
            }
        }
    }
}
