package com.calverex.smart.scene.list.plug.api.log

import com.calverex.smart.api.service.MicroService

/**
 * The service a plug-in registers to open the scene log screens its own way.
 */
abstract class AbsPlugSceneLogRouterService : MicroService(), IPlugSceneLogRouter
