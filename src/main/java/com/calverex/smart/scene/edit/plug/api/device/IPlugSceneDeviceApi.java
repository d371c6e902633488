package com.calverex.smart.scene.edit.plug.api.device;

import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;

/** The device side of the scene plug-in API, as a service proxy calls it. */
public interface IPlugSceneDeviceApi {
    PlugSceneResponse<?> getDeviceChooseContainer();
}
