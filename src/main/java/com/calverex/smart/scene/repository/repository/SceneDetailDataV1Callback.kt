/*
 * Adapts the V1 scene-detail callback to a coroutine and marks the returned scene as holding full
 * data before resuming.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation

/**
 * @Description: 拉取场景详情数据 (V1) 成功后的内部回调
 */
internal class SceneDetailDataV1Callback(
    private val continuation: Continuation<NormalScene?>
) : IResultCallback<NormalScene> {
    /**
     * Only errorMessage reaches the failure handler.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    override fun onSuccess(result: NormalScene?) {
        // The flag is set before resuming, so the caller sees it. A null result skips it and
        // resumes with null.
        result?.fullData = true
        continuation.resumeWith(Result.success(result))
    }

}
