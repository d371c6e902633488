/*
 * Adapts a cached all-scenes callback to a coroutine whose result type is non-null, so callers
 * always receive a list on success.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import kotlin.coroutines.Continuation

/**
 * @Description: 获取全部场景缓存结果的内部回调
 */
internal class SceneAllMemberCacheCallback(
    private val continuation: Continuation<List<NormalScene>>
) : IResultCallback<List<NormalScene>> {
    override fun onError(errorCode: String, errorMessage: String) {
        // The error code is discarded here.
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    override fun onSuccess(result: List<NormalScene>?) {
        // A null result is turned into an empty list to satisfy the non-null continuation type.
        continuation.resumeWith(Result.success(result ?: emptyList<NormalScene>()))
    }

}
