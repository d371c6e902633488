package com.calverex.smart.scene.edit.plug.api.action;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;

/**
 * The service a plug-in registers for light-scene actions: naming the linked light scene and
 * picking it, each in a response that says whether the plug-in handles it.
 */
public abstract class AbsPlugLightSceneLinkageService extends MicroService {
    public abstract PlugSceneResponse<?> getSceneLinkedNameGetterContainer();

    public abstract PlugSceneResponse<?> geActionLinkageListContainer();
}
