package app.base

import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager

/**
 * The double-control manager. Requests go through [business]; while it is null, nothing is sent.
 */
class DoubleControlManager : IDeviceDoubleControlManager {

    @JvmField
    var business: DoubleControlBusiness? = null

    /**
     * Forwards teardown to the business; the field stays set.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}
