/*
 * Exposes one IPlugSceneDeviceApi built through MicroServiceHelper, with
 * DefaultPlugSceneDeviceImpl set as the default service implementation.
 */
package com.calverex.smart.scene.device.aircaft

import com.calverex.smart.scene.edit.plug.api.device.AbsPlugSceneDeviceService
import com.calverex.smart.scene.edit.plug.api.device.IPlugSceneDeviceApi
import com.calverex.smart.scene.edit.plug.api.servicehook.MicroServiceHelper

object SceneDevicePlugUtil {

    /**
     * The lazy delegate builds the service on first access and returns that same instance on every
     * later read.
     */
    val mPlugSceneDeviceApi: IPlugSceneDeviceApi by lazy {
        MicroServiceHelper.create(AbsPlugSceneDeviceService::class.java)
            .setDefaultServiceImpl(DefaultPlugSceneDeviceImpl::class.java)
            .getService(IPlugSceneDeviceApi::class.java)
    }
}
