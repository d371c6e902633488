package com.calverex.smart.scene.edit.plug.api.action

import com.calverex.smart.api.service.MicroService

/**
 * The service a plug-in registers to open the scene action screens its own way.
 */
abstract class AbsPlugSceneActionRouterService : MicroService(), IPlugSceneActionRouter
