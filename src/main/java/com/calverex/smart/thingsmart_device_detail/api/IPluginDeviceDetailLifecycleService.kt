package com.calverex.smart.thingsmart_device_detail.api

import androidx.lifecycle.LifecycleObserver
import com.calverex.smart.api.service.MicroService

/** A host's observer of the device detail page's lifecycle, looked up as a service. */
abstract class IPluginDeviceDetailLifecycleService : MicroService() {
    abstract val lifecycle: LifecycleObserver?
}
