package com.calverex.smart.scene.edit.plug.api.construct;

import com.calverex.smart.api.service.MicroService;

/** The service a plug-in registers to open the scene-construct pages its own way. */
public abstract class AbsPlugSceneConstructRouterService extends MicroService implements IPlugSceneConstructRouter {
}
