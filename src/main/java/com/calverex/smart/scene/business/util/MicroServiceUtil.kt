/*
 * Resolves scene-related service interfaces from MicroContext and exposes each one as a lazily
 * cached singleton. Each property looks up its service by the interface's fully qualified class
 * name on first read. Later reads return the stored result without another lookup. Java reaches
 * each property as a static findXxx() getter; Kotlin reads the property or calls the matching
 * getXxx() function. Any result may be null, so callers must handle a missing service.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.service.CarAutoService
import com.calverex.smart.scene.business.service.RNRouterService
import com.calverex.smart.scene.business.service.SceneActionService
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.service.SceneEnergyService
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.scene.business.service.SceneLogService
import com.calverex.smart.scene.business.service.SceneRNRouterService
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.service.SceneWidgetService

/**
 * 服务实例获取入口
 */
object MicroServiceUtil {

    @JvmStatic
    @get:JvmName("findHomeService")
    val homeService by lazy {
       // The default lazy is synchronized, so the lookup runs once even when the first reads
       // happen at the same time. Its result, null included, is cached, so a service not
       // registered at first access is never looked up again. The nullable cast passes null
       // through but throws ClassCastException if the registered object does not implement the
       // interface.
       MicroContext.findServiceByInterface(SceneHomeService::class.java.name)
                as SceneHomeService?
    }

    @JvmStatic
    @get:JvmName("findRecommendService")
    val recommendService by lazy {
        // Same lookup-and-cache pattern as homeService; return@lazy only labels the lambda's
        // result and changes nothing.
        return@lazy MicroContext.findServiceByInterface(SceneRecommendService::class.java.name)
                as SceneRecommendService?
    }

    @JvmStatic
    @get:JvmName("findLogService")
    val logService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneLogService::class.java.name)
                as SceneLogService?
    }

    @JvmStatic
    @get:JvmName("findConstructService")
    val constructService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneConstructService::class.java.name)
                as SceneConstructService?
    }

    @JvmStatic
    @get:JvmName("findConditionService")
    val conditionService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneConditionService::class.java.name)
                as SceneConditionService?
    }

    @JvmStatic
    @get:JvmName("findDeviceService")
    val deviceService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneDeviceService::class.java.name)
                as SceneDeviceService?
    }

    @JvmStatic
    @get:JvmName("findActionService")
    val actionService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneActionService::class.java.name)
                as SceneActionService?
    }

    @JvmStatic
    @get:JvmName("findRnRouterService")
    val rnRouterService by lazy {
        // RNRouterService and SceneRNRouterService are distinct interfaces, so each has its own
        // lookup and its own cached result.
        return@lazy MicroContext.findServiceByInterface(RNRouterService::class.java.name)
                as RNRouterService?
    }

    @JvmStatic
    @get:JvmName("findSceneRnRouterService")
    val sceneRnRouterService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneRNRouterService::class.java.name)
                as SceneRNRouterService?
    }

    @JvmStatic
    @get:JvmName("findWidgetService")
    val widgetService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneWidgetService::class.java.name)
                as SceneWidgetService?
    }

    @JvmStatic
    @get:JvmName("findCarAutoService")
    val carAutoService by lazy {
        return@lazy MicroContext.findServiceByInterface(CarAutoService::class.java.name)
                as CarAutoService?
    }

    @JvmStatic
    @get:JvmName("findSceneEnergyService")
    val sceneEnergyService by lazy {
        return@lazy MicroContext.findServiceByInterface(SceneEnergyService::class.java.name)
            as SceneEnergyService?
    }

    /* Callers reach each service as getXxx(); Java callers use findXxx(). */
    @JvmStatic
    fun getHomeService() = homeService

    @JvmStatic
    fun getRecommendService() = recommendService

    @JvmStatic
    fun getLogService() = logService

    @JvmStatic
    fun getConstructService() = constructService

    @JvmStatic
    fun getConditionService() = conditionService

    @JvmStatic
    fun getDeviceService() = deviceService

    @JvmStatic
    fun getActionService() = actionService

    @JvmStatic
    fun getRnRouterService() = rnRouterService

    @JvmStatic
    fun getSceneRnRouterService() = sceneRnRouterService

    @JvmStatic
    fun getWidgetService() = widgetService

    @JvmStatic
    fun getCarAutoService() = carAutoService

    @JvmStatic
    fun getSceneEnergyService() = sceneEnergyService
}
