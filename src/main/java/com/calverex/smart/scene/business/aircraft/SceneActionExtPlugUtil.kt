/*
 * Looks up the scene action plugin service and the light scene linkage service from MicroContext
 * by interface class name, then exposes the containers carried in their responses. Each public
 * container is a lazy property whose resolver reads one of the private lazy service properties, so
 * a service lookup runs on the first read of any container that needs it. A container is returned
 * only when the plugin response reports isConsume; otherwise it is null, the same as when the
 * service is not found. Kotlin lazy caches a null result as well, so a service registered after
 * the first read is never picked up.
 */
package com.calverex.smart.scene.business.aircraft

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugLightSceneLinkageService
import com.calverex.smart.scene.edit.plug.api.action.AbsPlugSceneActionService
import com.calverex.smart.scene.edit.plug.api.action.protocol.IActionLinkageListContainer
import com.calverex.smart.scene.edit.plug.api.action.protocol.IActionListContainer
import com.calverex.smart.scene.edit.plug.api.action.protocol.ILightSceneLinkageListContainer
import com.calverex.smart.scene.edit.plug.api.action.protocol.ISceneLinkedNameGetterContainer

/**
 * Tool util for scene plugin
 *
 */
object SceneActionExtPlugUtil {

    /**
     * Shared by the action list and action linkage containers, so the lookup runs at most once for
     * both.
     */
    private val mPlugSceneActionService: AbsPlugSceneActionService? by lazy {
        resolvePlugSceneActionService()
    }

    /**
     * Null when the action service is absent or its linkage response is not consumed.
     */
    val mActionLinkageListContainer : IActionLinkageListContainer? by lazy {
        resolveActionLinkageListContainer()
    }

    val mActionListContainer : IActionListContainer? by lazy {
        resolveActionListContainer()
    }

    /**
     * Resolved through the light linkage service rather than the action service, sharing that
     * lookup with lightLinkedNameGetterContainer.
     */
    @Deprecated("Not recommend to use, light scene choose replace by miniapp since 5.11.0. However, any path coming from RN is retained and uses the native implementation.")
    val mLightLinkageListContainer : ILightSceneLinkageListContainer?  by lazy {
        resolveLightLinkageListContainer()
    }

    /**
     * Read by both light resolvers; a null here makes both light containers null.
     */
    private val mPlugLightSceneLinkageService: AbsPlugLightSceneLinkageService? by lazy {
        resolvePlugLightSceneLinkageService()
    }

    val lightLinkedNameGetterContainer : ISceneLinkedNameGetterContainer?  by lazy {
        resolveLightLinkedNameGetterContainer()
    }

    /**
     * The nullable cast lets a null lookup pass through, while a non-null service of another type
     * throws ClassCastException.
     */
    private fun resolvePlugLightSceneLinkageService(): AbsPlugLightSceneLinkageService? {
        return MicroContext.findServiceByInterface(
            AbsPlugLightSceneLinkageService::class.java.name
        ) as AbsPlugLightSceneLinkageService?
    }

    private fun resolveLightLinkedNameGetterContainer(): ISceneLinkedNameGetterContainer? {
        return mPlugLightSceneLinkageService?.sceneLinkedNameGetterContainer?.let {
            // Only a consumed response hands over its result; an unconsumed one is treated like a
            // missing service.
            if (it.isConsume) {
                it.result as ISceneLinkedNameGetterContainer?
            } else {
                null
            }
        }
    }

    private fun resolvePlugSceneActionService(): AbsPlugSceneActionService? {
        return MicroContext.findServiceByInterface(AbsPlugSceneActionService::class.java.name) as AbsPlugSceneActionService?
    }

    private fun resolveActionListContainer(): IActionListContainer? {
        return mPlugSceneActionService?.actionListContainer?.let {
            if (it.isConsume) {
                it.result as IActionListContainer?
            } else {
                null
            }
        }
    }

    private fun resolveLightLinkageListContainer(): ILightSceneLinkageListContainer? {
        return mPlugLightSceneLinkageService?.geActionLinkageListContainer()?.let {
            if (it.isConsume) it.result as ILightSceneLinkageListContainer? else null
        }
    }

    private fun resolveActionLinkageListContainer(): IActionLinkageListContainer? {
        return mPlugSceneActionService?.geActionLinkageListContainer()?.let {
            if (it.isConsume) it.result as IActionLinkageListContainer? else null
        }
    }


}
