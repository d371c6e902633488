package timer

import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.timer.IDeviceTimerManager

class TimerManagerHolder(
    val timerManager: IDeviceTimerManager,
    val timerProxy: TimerProxy
) {
    companion object {
        /**
         * Created on first companion access; all callers share this one manager and proxy.
         */
        val instance: TimerManagerHolder =
            TimerManagerHolder(
                DeviceBusinessDataManager.getInstance().deviceTimerManager,
                TimerProxy()
            )
    }
}
