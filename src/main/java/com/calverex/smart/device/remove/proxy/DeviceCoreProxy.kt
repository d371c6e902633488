/*
 * Static lookups that hand the remove-device code its device data, plugins and micro-services from
 * one place. Device and group beans come from the injected core cache or the group loader, plugins
 * come from PluginManager, and services come from MicroServiceManager keyed by interface class
 * name. Every getter returns a nullable value, so callers must check for null when the item is
 * absent or unregistered.
 */
package com.calverex.smart.device.remove.proxy

import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.remove.api.custom.AbsCustomUnbindService
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDeviceSharePlugin
import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService

class DeviceCoreProxy {
    companion object {
        /**
         * 获取thingDevice
         */
        fun getDevice(devId: String): IThingDevice? {
            // Reads only the cache and starts no network fetch here, so a device not yet in the
            // cache gives null.
            return BusinessInjectManager.getInstance().deviceCoreCache.getThingDevice(devId)
        }

        /**
         * 获取DeviceBean
         */
        fun getDeviceInfo(devId: String): DeviceBean? {
            return BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
        }

        /**
         * 获取GroupBean
         */
        fun getGroupInfo(groupId: Long): GroupBean? {
            // Group data comes from LogUtils rather than the device core cache used by the two
            // getters above.
            return LogUtils.loadGroupBean(groupId)
        }

        fun getThingBlePlugin(): IThingBlePlugin? {
            // The nullable cast lets a null from PluginManager pass through as null instead of
            // throwing.
            return PluginManager.service(IThingBlePlugin::class.java) as IThingBlePlugin?
        }

        fun getThingDeviceSharePlugin(): IThingDeviceSharePlugin? {
            return PluginManager.service(IThingDeviceSharePlugin::class.java) as IThingDeviceSharePlugin?
        }

        fun getDeviceService(): AbsDeviceService? {
            // The lookup key is the fully qualified interface name, so the service must be
            // registered under exactly that name.
            return MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceService>(
                AbsDeviceService::class.java.name
            )
        }

        fun getNetworkErrorHandlerService(): AbsNetworkErrorHandlerService? {
            // The type argument is inferred here from the declared return type.
            return MicroServiceManager.getInstance().findServiceByInterface(
                AbsNetworkErrorHandlerService::class.java.name
            )
        }

        fun getCustomUnBindService(): AbsCustomUnbindService? {
            return MicroServiceManager.getInstance().findServiceByInterface<AbsCustomUnbindService>(
                AbsCustomUnbindService::class.java.name
            )
        }

        fun getStatService(): StatService? {
            return MicroServiceManager.getInstance().findServiceByInterface<StatService>(StatService::class.java.name)

        }
    }
}
