package com.calverex.smart.ota.ui.kit.stat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.panel.ota.listener.IOtaStatusListener

/**
 * Stands between the OTA plugin and the screen's listener: logs each status for the upgrade's
 * record and hands it on unchanged.
 */
class OtaDataStatistProxyCallback(private val target: IOtaStatusListener) : IOtaStatusListener {
    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        L.i(TAG, "ota status $otaStatus, type $otaType, device $devId")
        target.onStatusChanged(otaStatus, otaType, devId, obj)
    }

    companion object {
        const val TAG = "firmware_ota_stat"
    }
}
