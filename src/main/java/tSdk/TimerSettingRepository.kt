/*
 * Lets the timer settings screen add, update and delete timers and read device, group, product,
 * schema and timezone data. Each call is forwarded directly to the timer service. Most methods are
 * final. getBleManager and getUTCTimerList stay open so a BLE subclass can supply them.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService
import com.calverex.smart.timer.sdk.repository.api.AbsTimerRepository
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository

/**
 * Holds no state of its own; every result comes from mService.
 */
open class TimerSettingRepository(service: AbsTimerService) : AbsTimerRepository(service), ITimerSettingRepository {


    /**
     * Only sends the device id; the service decides which timezone is applied.
     */
    final override fun updateDevTimeZone(devId: String) {
        mService.updateDevTimeZone(devId)
    }

    /**
     * The builder carries the whole timer definition, and the callback receives a String result
     * from the service.
     */
    final override fun addNewTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>) {
        mService.addTimer(builder, callback)
    }

    final override fun getProductBean(productId: String?): ProductBean? {
        return mService.getProductBean(productId)
    }

    final override fun getDeviceBean(id: String): DeviceBean? {
        return mService.getDeviceBean(id)
    }

    final override fun getCacheGroupBean(groupId: Long): GroupBean? {
        return mService.getGroupBean(groupId)
    }

    /**
     * Uses the same builder as addNewTimer, but the callback reports only a Boolean.
     */
    final override fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>) {
        mService.updateTimer(builder, callback)
    }

    override fun getBleManager(): IThingBleManager {
        TODO("not implemented")
    }

    override fun getUTCTimerList(
        devId: String,
        list: List<AlarmTimerBean>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    ) {
        TODO("not implemented")
    }

    final override fun isSupportTimerNotice(devId: String, callback: IThingSmartResultCallback<Boolean>) {
        // Unlike the other device calls, this one works out a timer type with getTimerTypeEnum
        // rather than a device type.
        mService.isSupportTimerNotice(devId, getTimerTypeEnum(devId), callback)
    }

    /**
     * Reads the timezone id from the service, which gives the current user's setting.
     */
    final override fun getTimezoneId(): String {
        return mService.getTimezoneId()
    }

    /**
     * The callback may be null, in which case the result is not reported.
     */
    final override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?) {
        mService.updateTimeZone(timezoneId, callback)
    }

    /**
     * The schema map is returned as the service gives it, or null.
     */
    final override fun getSchema(id: String): Map<String, SchemaBean?>? {
        return mService.getSchema(id)
    }

    /**
     * A single delete goes through updateTimerStatus with a one-element id list and DELETE status;
     * there is no separate delete call.
     */
    final override fun deleteTimer(devId: String, timerId: String, callback: IThingSmartResultCallback<Boolean>) {
        mService.updateTimerStatus(
            devId, getDeviceTypeEnum(devId), listOf(timerId),
            TimerUpdateEnum.DELETE, callback
        )
    }


}
