package com.calverex.smart.scene.edit.plug.api.action;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;

/**
 * The service a plug-in registers to add scene actions: its action list and action linkage
 * containers, each in a response that says whether the plug-in handles it.
 */
public abstract class AbsPlugSceneActionService extends MicroService {
    public abstract PlugSceneResponse<?> getActionListContainer();

    public abstract PlugSceneResponse<?> geActionLinkageListContainer();
}
