/*
 * Bridges a paged, typed scene query to a coroutine. It caches the page under sceneType and
 * relationId only when that page is known to hold the whole set, then resumes with the page's
 * scenes.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.FusionPageNormalScenes
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import kotlin.coroutines.Continuation

/**
 * @Description: 场景分页结果的内部回调
 */
internal class RemoteSimpleScenesByTypeCallback(
    private val sceneType: Int,
    private val pageSize: Int?,
    private val page: Int?,
    private val relationId: Long?,
    private val continuation: Continuation<Result<List<NormalScene>>>
) : IResultCallback<FusionPageNormalScenes> {
    /**
     * Failures resume without caching, and errorCode is not passed on.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    override fun onSuccess(result: FusionPageNormalScenes?) {
        L.d(
            "DefaultScenePedestalRepository",
            "getRemoteSimpleScenesByType: $sceneType" + ", totalCount: ${result?.totalCount}"
        )
        // 仅当请求第一页且一页即可容纳全部数据时缓存
        if (pageSize != null && page != null && page == 0 && pageSize.toLong() >= (result?.totalCount
                ?: 0L)
        ) {
            CacheLoaderUtil.cacheSceneJsonByType(
                relationId,
                sceneType,
                result?.datas
            )
            L.i(
                "DefaultScenePedestalRepository",
                "getRemoteSimpleScenesByType, sceneType: $sceneType result cached succeed."
            )
        }
        // The custom Result.Success is wrapped in kotlin.Result; a null page yields an empty list.
        continuation.resumeWith(kotlin.Result.success(Result.Success(result?.datas ?: emptyList<NormalScene>())))
    }

}
