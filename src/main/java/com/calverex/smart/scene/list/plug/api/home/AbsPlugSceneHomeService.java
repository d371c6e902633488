package com.calverex.smart.scene.list.plug.api.home;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.list.plug.api.servicehook.PlugSceneResponse;

/**
 * The service a plug-in registers to shape the scene home page: its tabs, the empty tab images and
 * the tool bar, each in a response that says whether the plug-in handles it.
 */
public abstract class AbsPlugSceneHomeService extends MicroService implements IPlugSceneHomeApi {
    public abstract PlugSceneResponse<?> getSceneTabContainer();

    public abstract PlugSceneResponse<?> getSceneTabEmptyContainer();

    public abstract PlugSceneResponse<?> getSceneToolBarContainer();
}
