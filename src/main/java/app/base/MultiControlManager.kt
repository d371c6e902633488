package app.base

import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager

/**
 * The multi-control manager. Requests go through [business]; while it is null, nothing is sent.
 */
class MultiControlManager : IDeviceMultiControlManager {

    @JvmField
    var business: MultiControlBusiness? = null

    /**
     * Forwards teardown to the business; the field stays set.
     */
    override fun onDestroy() {
        business?.onDestroy()
    }
}
