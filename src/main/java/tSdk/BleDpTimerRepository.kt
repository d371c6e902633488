/*
 * Extends the device-or-group timer repository with the two BLE operations. Both are forwarded
 * unchanged to the timer service: getting the BLE manager and getting the UTC timer list for the
 * given timer ids.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService

/**
 * Uses the same constructor arguments as the parent, so the group-versus-device choice of target
 * id still applies.
 */
class BleDpTimerRepository(service: AbsTimerService, taskName: String?, devId: String, groupId: Long) : DeviceOrGroupDpTimerRepository(service, taskName, devId, groupId) {

    override fun getBleManager(): IThingBleManager {
        return mService.getBleManager()
    }

    override fun getUTCTimerList(
        devId: String,
        timerIds: MutableList<String>?,
        callback: IThingSmartResultCallback<BleTimerUTCBean>
    ) {
        mService.getUTCTimerList(devId, timerIds, callback)
    }
}
