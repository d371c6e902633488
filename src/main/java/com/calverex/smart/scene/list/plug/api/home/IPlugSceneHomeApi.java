package com.calverex.smart.scene.list.plug.api.home;

import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse;

/** The scene home side of the scene plug-in API, as a service proxy calls it. */
public interface IPlugSceneHomeApi {
    PlugSceneResponse<?> getSceneTabContainer();

    PlugSceneResponse<?> getSceneTabEmptyContainer();

    PlugSceneResponse<?> getSceneToolBarContainer();
}
