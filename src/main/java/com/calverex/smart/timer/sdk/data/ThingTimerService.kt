/*
 * Serves timer requests by handing every call to the TimerManagerHolder taken from
 * TimerManagerHolder.instance when the object is built. BLE connection, device, group, product and
 * schema lookups, timer lists, timer adds and status, category and time zone updates go to its
 * timerRepository. UTC timer lists, timer notice support, device time zone pushes and teardown go
 * to its timerManager. Caller callbacks are wrapped in an adapter callback before being passed
 * down, a different adapter for each method, and no state is kept besides the holder reference.
 */
package com.calverex.smart.timer.sdk.data

import androidx.annotation.Keep
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import timer.BleTimerUtcCallback
import timer.BooleanResultCallback
import timer.TimerListCallback
import timer.TimerManagerHolder
import timer.TimerResultCallback
import timer.SingleDataCallback
import timer.TimerResultCallbackAlt
import timer.TrueResultCallback
import timer.TrueResultCallbackAlt

@Keep
class ThingTimerService : AbsTimerService() {
    /**
     * Assigned only in the init block and never changed, so all methods share this one holder.
     */
    private val mModel: TimerManagerHolder

    override fun addTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<String>?) {
        mModel.timerRepository.addTimer2(builder, SingleDataCallback(callback))
    }

    override fun connectBleDevice(builderList: List<BleConnectBuilder>) {
        mModel.timerRepository.connectBleDevice(builderList)
    }

    override fun getBleManager(): IThingBleManager {
        return mModel.timerRepository.bleManager
    }

    override fun getDeviceBean(id: String): DeviceBean? {
        return mModel.timerRepository.getDeviceBean(id)
    }

    override fun getGroupBean(groupId: Long): GroupBean? {
        return mModel.timerRepository.getGroupBean(groupId)
    }

    override fun getIDevicePlugin(id: String): IThingDevice? {
        return mModel.timerRepository.getIDevicePlugin(id)
    }

    override fun getProductBean(id: String?): ProductBean? {
        return mModel.timerRepository.getProductBean(id)
    }

    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mModel.timerRepository.getSchema(id)
    }

    /**
     * taskName is not passed to getAllTimerList, which fetches by device id and type alone; it
     * reaches only the TimerListCallback adapter along with the caller's callback.
     */
    override fun getTimerList(taskName: String?, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, callback: IThingSmartResultCallback<List<AlarmTimerBean>>) {
        mModel.timerRepository.getAllTimerList(devId, deviceTimerTypeEnum, TimerListCallback(taskName, callback))
    }

    override fun getTimezoneId(): String {
        return mModel.timerRepository.timezoneId
    }

    override fun getUTCTimerList(devId: String, timerIds: List<String>?, callback: IThingSmartResultCallback<BleTimerUTCBean>?) {
        // timer ids are sent as one comma-separated string
        mModel.timerManager.getUTCTimerList(devId, StringBuilder().apply {
            // Example: ids ["a", "b", "c"] give "a,b,c", with a comma after every id but the last.
            // A single id gives "a", and a null or empty list leaves the string empty, which is
            // still sent.
            timerIds?.let {
                if (it.isNotEmpty()) {
                    for (i in it.indices) {
                        append(it[i])
                        if (i != it.size - 1) {
                            append(",")
                        }
                    }
                }
            }
        }.toString(), BleTimerUtcCallback(callback))
    }

    override fun isSupportTimerNotice(devId: String, timerTypeEnum: TimerTypeEnum, listener: IThingSmartResultCallback<Boolean>) {
        mModel.timerManager.isSupportTimerNotice(devId, timerTypeEnum, BooleanResultCallback(listener))
    }

    /**
     * Unlike the other public methods, this one overrides nothing; it forwards teardown to the
     * timerManager only, not to the repository.
     */
    fun onDestroy() {
        mModel.timerManager.onDestroy()
    }

    override fun updateCategoryTimerStatus(taskName: String, devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, timerUpdateEnum: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>?) {
        mModel.timerRepository.updateCategoryTimerStatus(taskName, devId, deviceTimerTypeEnum, timerUpdateEnum, TrueResultCallbackAlt(callback))
    }

    /**
     * No zone is taken from the caller: the device id is paired with the id returned by
     * ThingCommonUtil.getTimeZoneId(). There is no callback, so the outcome is not reported back.
     */
    override fun updateDevTimeZone(id: String) {
        mModel.timerManager.updateDeviceTimeZone(id, ThingCommonUtil.getTimeZoneId())
    }

    /**
     * Unlike updateDevTimeZone, this sends the caller's timezoneId to the repository rather than
     * to the timerManager, and it reports a Boolean result.
     */
    override fun updateTimeZone(timezoneId: String, callback: IThingSmartResultCallback<Boolean>?) {
        mModel.timerRepository.updateTimeZone(timezoneId, TrueResultCallback(callback))
    }

    override fun updateTimer(builder: ThingTimerBuilder, callback: IThingSmartResultCallback<Boolean>?) {
        mModel.timerRepository.updateTimer(builder, TimerResultCallback(callback))
    }

    override fun updateTimerStatus(devId: String, deviceTimerTypeEnum: TimerDeviceTypeEnum, ids: List<String>, timerUpdateEnum: TimerUpdateEnum, callback: IThingSmartResultCallback<Boolean>?) {
        mModel.timerRepository.updateTimerStatus(devId, deviceTimerTypeEnum, ids, timerUpdateEnum, TimerResultCallbackAlt(callback))
    }

    init {
        mModel = TimerManagerHolder.instance
    }
}
