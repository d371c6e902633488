package app.device.timer

import com.calverex.smart.device.timer.IDeviceTimerManager

/**
 * The timer manager. Requests go through [business]; while it is null, nothing is sent.
 */
class DeviceTimerManager : IDeviceTimerManager {

    @JvmField
    var business: TimerBusiness? = null

    /**
     * Forwards teardown to the business; the field stays set.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}
