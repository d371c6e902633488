/*
 * Holds one process-wide pair made of a device timer manager and a timer proxy. The pair is built
 * in the companion when it is first accessed, from DeviceBusinessDataManager's singleton and a new
 * TimerProxyService.
 */
package timer

import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.timer.IDeviceTimerManager
import com.calverex.smart.timer.sdk.data.IThingTimerProxy

class TimerManagerHolder(
    val timerManager: IDeviceTimerManager,
    val timerRepository: IThingTimerProxy
) {
    companion object {
        val instance: TimerManagerHolder =
            TimerManagerHolder(
                DeviceBusinessDataManager.getInstance().deviceTimerManager,
                TimerProxyService()
            )
    }
}
