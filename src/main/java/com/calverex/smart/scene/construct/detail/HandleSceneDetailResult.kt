/*
 * Publishes a scene-detail load result to the view model and reports its outcome once, as either
 * Success or Error.
 */
package com.calverex.smart.scene.construct.detail

import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.successOr

internal suspend fun NormalSceneDetailViewModel.handleSceneDetailResult(result: Result<NormalScene?>) {
    LogUtils.logInfoPair("loadEditSceneUseCase on collect, it.data: ", JSON.toJSONString(result.data), "EditScene")
    // The detail flow is updated before the outcome is sent, so it already holds the new value
    // when completion is signalled.
    _sceneDetail.emit(result.data)
    // successOr(null) gives null for both a failed result and a successful null, so both cases are
    // reported as an Error.
    val data = result.successOr(null)
    if (data == null) {
        L.e("EditScene", "loadSceneDetailUseCase return null.")
        sendOnceSceneDetailResultWhenComplete(
            Result.Error(
                Exception("loadSceneDetailUseCase return null.")
            )
        )
    } else {
        sendOnceSceneDetailResultWhenComplete(
            Result.Success(data)
        )
    }
}
