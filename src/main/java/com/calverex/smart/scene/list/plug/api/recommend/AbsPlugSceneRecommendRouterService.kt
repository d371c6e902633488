package com.calverex.smart.scene.list.plug.api.recommend

import com.calverex.smart.api.service.MicroService

/**
 * The service a plug-in registers to open the recommend detail screen its own way.
 */
abstract class AbsPlugSceneRecommendRouterService : MicroService(), IPlugSceneRecommendRouter
