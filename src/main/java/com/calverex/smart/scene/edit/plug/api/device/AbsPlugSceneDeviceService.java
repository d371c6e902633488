package com.calverex.smart.scene.edit.plug.api.device;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;

/**
 * The service a plug-in registers to take part in choosing a scene's devices: its device choose
 * container, in a response that says whether the plug-in handles it.
 */
public abstract class AbsPlugSceneDeviceService extends MicroService implements IPlugSceneDeviceApi {
    public abstract PlugSceneResponse<?> getDeviceChooseContainer();
}
