/*
 * Turns each save-as result into user feedback and an analytics event. An error message becomes an
 * error toast, and a success closes the activity through successFinish. Every emission, Loading
 * included, ends by reporting whatever was put into the map.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.FlowCollector

internal class SaveAsResultCollector(private val activity: SceneDetailActivity) : FlowCollector<Result<NormalScene?>> {
    override suspend fun emit(value: Result<NormalScene?>) {
        val eventMap: MutableMap<String, String?>  = mutableMapOf()
        when (value) {
            is Result.Error -> {
                // Only an exception with a message produces a toast and failure fields; a null
                // message leaves the reported map empty.
                value.exception.message?.let {
                    UIUtil.showToast(
                        activity, it, ThingCommonToastStyleEnum.ERROR
                    )
                    eventMap["save_as_result"] = "failed"
                    eventMap["errorReason"] = it
                }
            }

            is Result.Success -> {
                eventMap["save_as_result"] = "suc"
                // The second argument is true only when the saved scene is an automation; a null
                // scene gives false.
                activity.successFinish(
                    value.data?.id,
                    value.data?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                )
            }

            is Result.Loading -> {

            }
        }
        AnalysisUtil.eventMap("thing_fneqrjyz0dlqrb66zeggocbgr9s0ef4o", eventMap)
    }
}
