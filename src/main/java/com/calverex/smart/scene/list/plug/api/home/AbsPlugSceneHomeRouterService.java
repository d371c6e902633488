package com.calverex.smart.scene.list.plug.api.home;

import com.calverex.smart.api.service.MicroService;

/** The service a plug-in registers to open the scene home's pages its own way. */
public abstract class AbsPlugSceneHomeRouterService extends MicroService implements IPlugSceneHomeRouter {
}
