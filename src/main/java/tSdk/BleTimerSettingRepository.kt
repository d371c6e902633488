/*
 * Adds the two BLE operations to the timer setting repository, both forwarded to the timer
 * service. Both are final, so subclasses cannot change them.
 */
package tSdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.timer.sdk.callback.IThingSmartResultCallback
import com.calverex.smart.timer.sdk.data.AbsTimerService

open class BleTimerSettingRepository(service: AbsTimerService) : TimerSettingRepository(service) {

        final override fun getUTCTimerList(
            devId: String,
            list: List<AlarmTimerBean>?,
            callback: IThingSmartResultCallback<BleTimerUTCBean>
        ) {
            // Each AlarmTimerBean becomes its groupId, so the service gets a list of ids. A null
            // list is passed on as null.
            mService.getUTCTimerList(devId, list?.map { it.groupId }, callback)
        }

        final override fun getBleManager(): IThingBleManager {
            return mService.getBleManager()
        }



    }
