package com.calverex.smart.scene.edit.plug.api.zigvalidate

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse

/** Makes the validator a scene editor uses; a plug-in may register its own. */
abstract class DefaultPlugZigbeeValidatorFactoryService : MicroService() {
    abstract fun create(hook: ZigbeeLocalSceneValidatorHook?): PlugSceneResponse<AbsZigbeeLocalSceneValidator>
}
