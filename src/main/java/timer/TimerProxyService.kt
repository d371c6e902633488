/*
 * Implements the timer proxy by forwarding each call to a platform plugin found through
 * PluginManager. Timer operations go to the timer plugin's timer instance. Device, product and
 * schema lookups go to the device plugin, and group lookups go to the group cache. Timezone reads
 * and updates go to the user aggregation plugin, and BLE connection and data sending go to the BLE
 * plugin. Nothing is cached or stored, so each call repeats the plugin lookup.
 */
package timer

import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.user.api.IThingUserAggregationPlugin
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.OnBleSendChannelListener
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.components.annotation.ThingComponentsService
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingGroupPlugin
import com.calverex.smart.interior.api.IThingTimerPlugin
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.sdk.bean.TimerTask
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

/**
 * Registers this class as the component service behind IThingTimerProxy.
 */
@ThingComponentsService(IThingTimerProxy::class)
class TimerProxyService : IThingTimerProxy {
    /**
     * These getters return null when a plugin is not registered. Callers chain with ?. so a
     * missing plugin or instance makes the call do nothing.
     */
    private fun getDevicePlugin(): IThingDevicePlugin? =
        PluginManager.service(IThingDevicePlugin::class.java)

    private fun getGroupPlugin(): IThingGroupPlugin? =
        PluginManager.service(IThingGroupPlugin::class.java)

    private fun getTimerPlugin(): IThingTimerPlugin? =
        PluginManager.service(IThingTimerPlugin::class.java)

    private fun getUserAggregationPlugin(): IThingUserAggregationPlugin? =
        PluginManager.service(IThingUserAggregationPlugin::class.java)

    private fun getBlePlugin(): IThingBlePlugin? =
        PluginManager.service(IThingBlePlugin::class.java)

    /**
     * When the plugin or its timer instance is null nothing runs and the callback is never
     * invoked, so a caller waiting on it gets no answer.
     */
    override fun addTimer(builder: ThingTimerBuilder, callback: IResultCallback) {
        getTimerPlugin()?.getTimerInstance()?.addTimer(builder, callback)
    }

    /**
     * Same forwarding as addTimer, but it reports through an IThingDataCallback<String>.
     */
    override fun addTimer2(builder: ThingTimerBuilder, callback: IThingDataCallback<String>) {
        getTimerPlugin()?.getTimerInstance()?.addTimer2(builder, callback)
    }

    override fun connectBleDevice(builderList: List<BleConnectBuilder>) {
        getBlePlugin()?.getThingBleManager()?.connectBleDevice(builderList)
    }

    override fun getAllTimerList(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        callback: IThingDataCallback<List<TimerTask>>
    ) {
        // Delivers the device's timers as a list, with no task name filter.
        getTimerPlugin()?.getTimerInstance()?.getAllTimerList(devId, deviceTimerTypeEnum, callback)
    }

    override fun getBleManager(): IThingBleManager {
        // Unlike the other methods, this one dereferences the plugin directly because the return
        // type is non-null. A missing plugin shows up as an exception, not a null.
        return PluginManager.service(IThingBlePlugin::class.java).getThingBleManager()
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        // Returns null if the plugin, its device instance or the device itself is missing.
        return getDevicePlugin()?.getThingSmartDeviceInstance()?.getDev(id)
    }

    override fun getGroupBean(groupId: Long): GroupBean? =
        getGroupPlugin()?.getGroupCacheInstance()?.getGroupBean(groupId)

    override fun getIDevicePlugin(id: String): IThingDevice? {
        // Asks the device plugin for a device object for this id; null without the plugin.
        return getDevicePlugin()?.newDeviceInstance(id)
    }

    override fun getProductBean(id: String?): ProductBean? =
        getDevicePlugin()?.getThingSmartDeviceInstance()?.getProductBean(id)

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return getDevicePlugin()?.getThingSmartDeviceInstance()?.getSchema(id)
    }

    /**
     * Passes taskName through and delivers a single TimerTask, where getAllTimerList delivers a
     * list.
     */
    override fun getTimerList(
        taskName: String?,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        callback: IThingDataCallback<TimerTask>
    ) {
        getTimerPlugin()?.getTimerInstance()?.getTimerList(taskName, devId, deviceTimerTypeEnum, callback)
    }

    override fun getTimezoneId(): String {
        // Falls back to an empty string when the plugin, core manager or user is missing.
        return getUserAggregationPlugin()?.userCoreManager?.user?.timezoneId ?: ""
    }

    override fun publishTransparentData(
        deviceId: String,
        data: ByteArray,
        listener: OnBleSendChannelListener
    ) {
        // Sends the raw bytes to the device over the BLE manager; the listener gets the outcome
        // only if the BLE plugin is present.
        getBlePlugin()?.getThingBleManager()?.publishTransparentData(deviceId, data, listener)
    }

    override fun updateCategoryTimerStatus(
        taskName: String,
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        timerUpdateEnum: TimerUpdateEnum,
        callback: IResultCallback?
    ) {
        // Applies timerUpdateEnum to the timers under taskName for the device, rather than to a
        // list of ids as updateTimerStatus does.
        getTimerPlugin()?.getTimerInstance()
            ?.updateCategoryTimerStatus(taskName, devId, deviceTimerTypeEnum, timerUpdateEnum, callback)
    }

    override fun updateTimeZone(timezoneId: String, callback: IResultCallback?) {
        // Updates go through the common manager, while getTimezoneId reads from the core manager's
        // user.
        getUserAggregationPlugin()?.getUserCommonManager()?.updateTimeZone(timezoneId, callback)
    }

    override fun updateTimer(builder: ThingTimerBuilder, callback: IResultCallback) {
        getTimerPlugin()?.getTimerInstance()?.updateTimer(builder, callback)
    }

    override fun updateTimerStatus(
        devId: String,
        deviceTimerTypeEnum: TimerDeviceTypeEnum,
        ids: List<String>,
        timerUpdateEnum: TimerUpdateEnum,
        callback: IResultCallback?
    ) {
        // Applies one status, such as DELETE, to every timer id in the list in a single call.
        getTimerPlugin()?.getTimerInstance()?.updateTimerStatus(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, callback)
    }
}
