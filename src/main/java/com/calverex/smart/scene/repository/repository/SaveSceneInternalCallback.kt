/*
 * Adapts the result callback of a scene save to a suspended coroutine, resuming the continuation
 * once with the saved scene or a failure.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.SavedScene
import kotlin.coroutines.Continuation

/**
 * @Description: 保存场景后的内部回调
 */
internal class SaveSceneInternalCallback(
    private val continuation: Continuation<SavedScene?>
) : IResultCallback<SavedScene> {

    /**
     * Only errorMessage is forwarded to LoginUtils.resumeWithFailure.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    /**
     * A null result resumes as success with null, not as failure.
     */
    override fun onSuccess(result: SavedScene?) {
        continuation.resumeWith(Result.success(result))
    }

}
