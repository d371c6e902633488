package com.calverex.smart.scene.edit.plug.api.condition;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse;

/**
 * The service a plug-in registers to add scene conditions: its condition list container, in a
 * response that says whether the plug-in handles it.
 */
public abstract class AbsPlugSceneConditionService extends MicroService {
    public abstract PlugSceneResponse<?> getConditionListContainer();
}
