package com.calverex.smart.scene.edit.plug.api.device

import com.calverex.smart.api.service.MicroService

/** The service name the device pages' router is registered and looked up under. */
abstract class DefaultPlugSceneDeviceRouterService : MicroService(), IPlugSceneDeviceRouter
