/*
 * Bridges the full scene-list callback to a coroutine. It splits the returned scenes into manual
 * and automation groups, caches each group under its type key for relationId, and then resumes the
 * continuation with the complete list.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.repository.util.CacheLoaderUtil
import kotlin.coroutines.Continuation

/**
 * @Description: 获取场景列表结果的内部回调
 */
internal class RemoteSimpleSceneAllCallback(
    private val relationId: Long?,
    private val continuation: Continuation<Result<List<NormalScene>>>
) : IResultCallback<List<NormalScene>> {
    /**
     * The failure path skips caching and passes only errorMessage on.
     */
    override fun onError(errorCode: String, errorMessage: String) {
        LoginUtils.resumeWithFailure(errorMessage, continuation)
    }

    /**
     * Example: [M1, A1, X1] gives manual [M1] and automation [A1, X1]. Both lists are null when
     * result is null, and null is still handed to the cache.
     */
    override fun onSuccess(result: List<NormalScene>?) {
        // 根据 result 的 sceneType 的分类, 将不同类型的 NormalScene 保存在不同地方
        val manualList = result?.filter {
            it.sceneType() == SceneType.SCENE_TYPE_MANUAL
        }
        // 先从全部场景中移除手动场景, 移除失败时改为按自动化类型筛选
        var automationList = result?.toMutableList()
        // removeAll returns false when nothing was removed, and the list is then rebuilt by
        // automation type. On the normal path automationList holds every non-manual scene, and
        // with no manual scenes it is a full copy of result.
        if (!manualList.isNullOrEmpty() && automationList != null && !automationList.removeAll(manualList)) {
            automationList = result.orEmpty().filter { sc ->
                sc.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
            }.toMutableList()
        }
        L.d(
            "DefaultScenePedestalRepository",
            "getRemoteSimpleSceneAll success, manualList size: ${manualList?.size}, automationList size: ${automationList?.size}"
        )
        // 缓存
        CacheLoaderUtil.cacheSceneJsonByType(
            relationId,
            SceneType.SCENE_TYPE_MANUAL.type,
            manualList
        )
        // Manual scenes are cached first, then automation scenes.
        CacheLoaderUtil.cacheSceneJsonByType(
            relationId,
            SceneType.SCENE_TYPE_AUTOMATION.type,
            automationList
        )
        L.i("DefaultScenePedestalRepository", "getRemoteSimpleSceneAll, result cached succeed.")
        // kotlin.Result carries the module's own Result.Success, and a null result becomes an
        // empty list.
        continuation.resumeWith(kotlin.Result.success(Result.Success(result ?: emptyList<NormalScene>())))
    }

}
