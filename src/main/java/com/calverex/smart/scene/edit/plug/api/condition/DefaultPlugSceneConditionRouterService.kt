package com.calverex.smart.scene.edit.plug.api.condition

import com.calverex.smart.api.service.MicroService

/**
 * The service name the condition pages' router is registered and looked up under; the router
 * itself is [IPlugSceneConditionRouter].
 */
abstract class DefaultPlugSceneConditionRouterService : MicroService()
