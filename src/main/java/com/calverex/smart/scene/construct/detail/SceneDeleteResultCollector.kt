/*
 * Handles the outcome of a scene deletion. It first reports the result to the scene panel. On
 * success it calls sceneDelete, shows a success toast, sends the delete callback and finishes the
 * activity; on error it shows the exception message.
 */
package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.service.SceneEventAction
import com.calverex.smart.scene.business.service.sceneDelete
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除场景操作结果处理
 */
internal class SceneDeleteResultCollector(
    private val activity: SceneDetailActivity
) : FlowCollector<Result<Boolean>> {

    /**
     * The panel is told only when a scene detail is loaded, and any result whose data is not
     * exactly true, including null, is reported as a failure.
     */
    override suspend fun emit(value: Result<Boolean>) {
        // 通知场景面板删除结果
        activity.viewModel.sceneDetail.value?.also { scene ->
            activity.sendScenePanelAction(
                scene,
                SceneEventAction.SCENE_EVENT_TYPE_DELETE.getAction(),
                value.data == true
            )
        }

        if (value.data == true) {
            activity.sceneId.also {
                sceneDelete(activity, it)
            }
            activity.getString(R.string.thing_del_scene_succ).also {
                UIUtil.showToast(activity, it, ThingCommonToastStyleEnum.SUCCESS)
            }
            activity.viewModel.rnSaveCallback(
                activity.sceneId,
                RNCallbackActionEnum.TYPE_DELETE_SCENE
            )
            activity.finish()

        } else if (value is Result.Error) {
            // An error with a null message shows nothing, and a Success carrying false goes no
            // further than the panel notice.
            value.exception.message?.also {
                UIUtil.showToast(activity, it, ThingCommonToastStyleEnum.ERROR)
            }
        }
    }
}
