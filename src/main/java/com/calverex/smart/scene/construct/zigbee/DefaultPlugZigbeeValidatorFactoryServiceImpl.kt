/*
 * Builds Zigbee local scene validators for callers of the plug service: create puts the caller's
 * hook and a ValidateSceneUseCase from the Hilt singleton graph into a new
 * ThingZigbeeLocalSceneValidator, returned in a PlugSceneResponse whose flag is true. The use case
 * comes through a Hilt entry point that is resolved lazily on the first create call, so mBase must
 * hold a context by then.
 */
package com.calverex.smart.scene.construct.zigbee

import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.thingmodule_annotation.ThingService

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@ThingService("com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService")
class DefaultPlugZigbeeValidatorFactoryServiceImpl : DefaultPlugZigbeeValidatorFactoryService() {

    /**
     * Resolved once from the application context; every later create call reuses the same accessor
     * and so gets the use case from the singleton component.
     */
    private val epa by lazy {
        EntryPointAccessors.fromApplication(
            mBase.applicationContext,
            ZigbeeLocalSceneValidateUCEntryPoint::class.java
        )
    }

    override fun create(hook: ZigbeeLocalSceneValidatorHook?): PlugSceneResponse<AbsZigbeeLocalSceneValidator> {
        return PlugSceneResponse(true, ThingZigbeeLocalSceneValidator(epa.validateUC, hook))
    }

    /**
     * Hilt entry point that exposes the singleton-scoped validation use case to this non-injected
     * service.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ZigbeeLocalSceneValidateUCEntryPoint {
        val validateUC: ValidateSceneUseCase
    }

}
