/*
 * Resolves the scene condition plugin service from MicroContext by interface name and exposes its
 * condition list container, both lazily and cached once, nulls included. The container is kept
 * only when the response result differs from that of a response built with false.
 */
package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.edit.plug.api.condition.AbsPlugSceneConditionService
import com.calverex.smart.scene.edit.plug.api.condition.protocol.IConditionListContainer
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/**
 * Tool util for scene condition plugin.
 *
 */
object SceneConditionExtPlugUtil {

    /**
     * Lazy, so the lookup runs on the first read of mConditionListContainer.
     */
    private val mPlugSceneConditionService: AbsPlugSceneConditionService? by lazy {
        resolvePlugSceneConditionService() }

    val mConditionListContainer: IConditionListContainer? by lazy {
        resolveConditionListContainer()
    }

    private fun resolveConditionListContainer(): IConditionListContainer? {
        return mPlugSceneConditionService?.conditionListContainer?.let {
            // Not an isConsume check: any result equal to the result carried by a response built
            // with false counts as no container and yields null.
            if (it.result != PlugSceneResponse<Any>(false).result) {
                it.result as IConditionListContainer?
            } else {
                null
            }
        }
    }

    private fun resolvePlugSceneConditionService(): AbsPlugSceneConditionService? {
        return MicroContext.findServiceByInterface(
            AbsPlugSceneConditionService::class.java.name
        ) as AbsPlugSceneConditionService?
    }
}
